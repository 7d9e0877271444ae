/*
 * Collects device and package details into JSON, forwards login and payment requests to VegaLogin
 * and VegaPay, and wraps Android services such as vibration, clipboard, storage paths, APK
 * installation and image sharing behind static methods. Methods reach Android through
 * ActivityHelper's current context, activity or GL view, so these calls assume it has already been
 * set up. Results come back either as return values (JSON strings, paths, byte counts) or, for
 * asynchronous work, through LuaCallback with an integer callback id. Clipboard and feedback work
 * is posted to the UI thread, while the rest runs on the caller's thread.
 */
package com.altetix.pokertime.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.altetix.device.Device;
import com.altetix.lzlib.ActivityHelper;
import com.altetix.lzlib.LuaCallback;
import com.altetix.pokertime.FeedbackActivity;
import com.altetix.sdk.VegaLogin;
import com.altetix.sdk.VegaPay;

import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * Builds and returns the registration JSON string, shaped as
     * {"version":{"appVersion","commVersion"},"timezone","deviceId","deviceInfo","osInfo","netInfo","extra","afUid"}.
     * A JSONException while filling it is printed, and the partly filled object is still returned.
     */
    public static String getRegInfo() {

        JSONObject info = new JSONObject();
        JSONObject version = new JSONObject();

        ApplicationInfo aInfo = null;
        int commVersion = 0;
        String appVersion="";
        String appsFlyerUID="";

        Context context = ActivityHelper.getContext();
        PackageManager pm = context.getPackageManager();
        try {
            aInfo = pm.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),0);
            appVersion = pi.versionName;
            commVersion = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // getRawOffset is the standard offset in milliseconds, without daylight saving. Dividing
        // down to hours truncates toward zero, so UTC+5:30 (19800000 ms) gives 5 and UTC-3:30
        // (-12600000 ms) gives -3.
        int timezone = TimeZone.getDefault().getRawOffset() / 1000 / 60 / 60;
        String deviceId = getDeviceId();
        String deviceInfo = Build.MODEL;
        int osInfo = Build.VERSION.SDK_INT;
        String netInfo = Device.getNetName();
        // Reads the string meta-data entry "EXTRA" from the manifest, which is why the lookup
        // above asks for GET_META_DATA. org.json drops a key whose value is null, so a missing
        // entry leaves "extra" out of the output.
        String extra = aInfo.metaData.getString("EXTRA");

        try {
            version.put("appVersion", appVersion);
            version.put("commVersion", commVersion);

            info.put("version", version);
            info.put("timezone", timezone);
            info.put("deviceId", deviceId);
            info.put("deviceInfo", deviceInfo);
            info.put("osInfo", osInfo);
            info.put("netInfo", netInfo);
            info.put("extra", extra);
            info.put("afUid",appsFlyerUID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    /**
     * Returns the telephony device id. It falls back to Build.SERIAL when that id is null or
     * empty, and to "" after that, so the result is never null.
     */
    private static String getDeviceId() {
        String deviceId = null;
        TelephonyManager telephonyManager = (TelephonyManager)ActivityHelper.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            deviceId = telephonyManager.getDeviceId();
        }

        if (deviceId == null || deviceId.length() == 0) {
            deviceId = Build.SERIAL;
        }

        if (deviceId == null) {
            deviceId = "";
        }

        return deviceId;
    }

    /**
     * Only the callback id is used; loginType, consumerKey and secretKey are ignored. The login
     * result arrives later from VegaLogin through that id.
     */
    public static void getAccountInfo(int loginType,
                                      String consumerKey,
                                      String secretKey,
                                      final int callback) {
		VegaLogin.login(callback);

    }

    public static String FBGetCurrentAccessToken() { return ""; }

    public static String TWGetCurrentAccessToken() { return ""; }

    public static void FBResetCurrentAccessToken() { }

    public static void TWResetCurrentAccessToken() { }


    public static void getPayInfo(final int type, final String data, final int callback) {
    	VegaPay.PayCallback(type,data);
    }


    public static void GooglePayQueryInventory(int calback) { }

    public static void GooglePayRemoveBill(String billId) { }


    /**
     * Type 1 passes the callback id to Device.getPhoneLighten, and type 2 passes light to
     * Device.setPhoneLighten. Any other type does nothing.
     */
    public static void getPhoneLighten(final int type, final int light, final int callback) {
    	if(type==1){
    		Device.getPhoneLighten(callback);
        }
    	else if(type==2){
    		Device.setPhoneLighten(light);
    	}
    }

    public static void getHelp(String uid) { }

    public static void openFeedback(final String uid) { 
    	// uid carries JSON object text, not a bare id. The length check skips empty and
    	// one-character input, so "{}" is the shortest text that passes. A malformed string is
    	// only printed on the UI thread, and Feedback is not called.
    	if (uid.length() > 1) {
            ActivityHelper.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        JSONObject json=new JSONObject(uid);
                        FeedbackActivity.Feedback(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Answers synchronously on the caller's thread: the callback receives {"sim1": operator}, or
     * "{}" if the put failed.
     */
    public static void getOperators(final int callback) {
        JSONObject info = new JSONObject();
        try {
            info.put("sim1",Device.getOperator());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LuaCallback.doCallback(callback, info.toString());

    }

    public static void AppFlyerData(String name,String data,String uid){ }

    public static void installApk(String filepath){
    	Intent intent = new Intent();
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	intent.setAction("android.intent.action.VIEW");
    	intent.setDataAndType(Uri.parse("file://"+filepath),"application/vnd.android.package-archive");
    	Log.d("","before install apk at java, "+Uri.parse("file://"+filepath).toString());
    	ActivityHelper.getActivity().startActivity(intent);
    }

    public static void playVibrate(int time) {
		final Vibrator vib = (Vibrator) ActivityHelper.getActivity().
				getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(time);
    }

    public static void Copy(final String text) {
        ActivityHelper.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // The newer clipboard is used only above HONEYCOMB (API 11), so API 11 itself
                    // takes the legacy android.text branch. "code" is only the clip label. Because
                    // the copy runs later on the UI thread, the caller never learns of a failure.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                        android.content.ClipboardManager c
                                = (android.content.ClipboardManager) ActivityHelper.getContext()
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        c.setPrimaryClip(android.content.ClipData.newPlainText("code", text));
                    } else {
                        android.text.ClipboardManager c
                                = (android.text.ClipboardManager) ActivityHelper.getContext()
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        c.setText(text);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public static String SysLanguage() {
        return Locale.getDefault().getLanguage()==null?"":Locale.getDefault().getLanguage();
    }

    public static void setCustomerUId(final String uid) { }

    public static boolean externalStorageExists(){
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            return true ;
        }
        return false ;
    }

    /**
     * Free external space in bytes, computed as free blocks times block size; for example, 1000
     * blocks of 4096 bytes gives 4096000. Both factors are long, so the product is not limited to
     * int range. Returns 0 when storage is unmounted or StatFs throws.
     */
    public static long refreshAvailableExternalStorage(){
        try{
            if(externalStorageExists()){
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                return availableBlocks * blockSize ;
            }
        }catch(Exception e){
            e.printStackTrace() ;
        }
        return 0 ;
    }

    /**
     * cate picks the path: 1 the APK file, 2 the internal files dir, 3 the internal cache dir, 4
     * the external root, 5 the app's external files dir, 6 the app's external cache dir. Codes 4
     * to 6 need mounted storage. Unmounted storage, an unknown code or an exception gives "".
     */
    public static String getAndroidPath(int cate)
    {
        try{
            if(cate==1){
                return ActivityHelper.getActivity().getPackageResourcePath();
            }else if(cate==2){
                return ActivityHelper.getActivity().getFilesDir().getAbsolutePath();
            }else if(cate==3){
                return ActivityHelper.getActivity().getCacheDir().getAbsolutePath();
            }else if(cate==4){
                if(externalStorageExists()){
                    return Environment.getExternalStorageDirectory().getAbsolutePath();
                }
            }else if(cate==5){
                if(externalStorageExists()){
                    return ActivityHelper.getActivity().getExternalFilesDir(null).getAbsolutePath();
                }
            }else if(cate==6){
                if(externalStorageExists()){
                    return ActivityHelper.getActivity().getExternalCacheDir().getAbsolutePath();
                }
            }
            return "";
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }


    public static void umengPageStart(final String pageName) { }

    public static void umengPageEnd(final String pageName) { }

    public static void umengTrackEvent(final String eventName, final String eventJsonString) { }

    public static void umengTrackPay(final int money, final int coin, final int source) { }


    public static void setGLRenderMode(int mode) {
    	ActivityHelper.getGLSurfaceView().setRenderMode(mode);
    }

    public static void showCallComfirm(final String telstr){
    	Device.CallTelephone(telstr);
    }

    /**
     * Returns a new file name <external root>/Pictures/Screenshots/<yyyyMMddHHmmss>.jpg, creating
     * the folder but not the file. Names have one-second resolution, so calls within the same
     * second get the same path. With storage unmounted the root is "", and the path starts at
     * /Pictures.
     */
    public static String getScreenshotsPath(){
        Date date=new Date();
        long currentTime=date.getTime();
        final SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss");
        String str=sdf.format(new Timestamp(currentTime));
        // ---------save pics---------------
        String savePath = getSDCardPath() + "/Pictures/Screenshots/";
        Log.i("savePath", savePath);
        try {
            File savedir = new File(savePath);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
        } catch (Exception e) {
            return "";
        }
        str=savePath+str+".jpg";
        Log.i("getScreenshotsPath",str);
        return str;
    }
    
    public static void shareImg(String imgPath,String title) {    
       //本地图片地址    
       File f=new File(imgPath);
       Intent share = new Intent(Intent.ACTION_SEND);
       Uri uri = Uri.fromFile(f);     
       share.putExtra(Intent.EXTRA_STREAM,uri);
       share.setType("image/*");
       Log.i("shareImg","----------");
       ActivityHelper.getActivity().startActivityForResult(Intent.createChooser(share,title),20160628);
    }
    
    /**
     * Returns the external storage root, or "" when storage is not mounted. getScreenshotsPath
     * appends to this value directly.
     */
    private static String getSDCardPath() {
        // 外部存储器是否存在
        boolean sdcardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        return sdcardExist ?Environment.getExternalStorageDirectory().toString() : "";
    }
}
