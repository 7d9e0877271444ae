/*
 * Exercises the pokertime Utils and Device helpers on a running GameActivity, with Robolectric
 * shadows setting up telephony, connectivity, storage and settings. Calls that report to Lua are
 * read back with lua() after idle(), and calls that start activities are read from the shadow
 * activity. Global state that a test changes, such as the default time zone or locale, is restored
 * in finally.
 */
package com.altetix.pokertime.utils;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.altetix.GameHarness;
import com.altetix.device.Device;
import com.altetix.lzlib.ActivityHelper;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest extends GameHarness {
    /**
     * Shadowed by Robolectric, so tests can set its device and subscriber ids.
     */
    private TelephonyManager telephony() {
        return (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Test
    public void regInfoReportsVersionTimezoneDeviceAndManifestExtra() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // An offset of -3:30 is expected as timezone -3, so the half hour is dropped toward zero
        // rather than rounded to -4.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-03:30"));
        try {
            JSONObject info = new JSONObject(Utils.getRegInfo());
            assertEquals("1.5.18", info.getJSONObject("version").getString("appVersion"));
            assertEquals(18, info.getJSONObject("version").getInt("commVersion"));
            assertEquals(-3, info.getInt("timezone"));
            // With no telephony device id set, deviceId falls back to Build.SERIAL; once one is
            // set below, that id is reported instead.
            assertEquals(Build.SERIAL, info.getString("deviceId"));
            assertEquals(Build.MODEL, info.getString("deviceInfo"));
            assertEquals(35, info.getInt("osInfo"));
            assertEquals(Device.getNetName(), info.getString("netInfo"));
            assertEquals("comm", info.getString("extra"));
            // afUid is present but empty here.
            assertEquals("", info.getString("afUid"));

            shadowOf(telephony()).setDeviceId("356938035643809");
            assertEquals("356938035643809", new JSONObject(Utils.getRegInfo()).getString("deviceId"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void phoneLightenReportsTheSettingForType1AndSetsTheWindowForType2() throws Exception {
        // A setting of 51 out of 255 is 20 percent, which type 1 sends to function 51 as value
        // 20.0.
        Settings.System.putInt(game.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        Utils.getPhoneLighten(1, 0, 51);
        // Type 2 with 50 sets the window to 127/255, half of 255 being 127.5 kept as 127, and
        // sends nothing to 52.
        Utils.getPhoneLighten(2, 50, 52);
        idle();
        assertEquals(20.0, new JSONObject(lua(51).get(0)).getDouble("value"), 1e-9);
        assertEquals(127 / 255.0f, game.getWindow().getAttributes().screenBrightness, 1e-6);

        // Type 3 leaves the brightness as it was and sends nothing.
        Utils.getPhoneLighten(3, 90, 53);
        idle();
        assertEquals(127 / 255.0f, game.getWindow().getAttributes().screenBrightness, 1e-6);
        assertTrue(lua(52).isEmpty() && lua(53).isEmpty());
    }

    @Test
    public void openFeedbackOpensItWithTheJsonAsAppInfoAndIgnoresShortOrBadText() {
        // Only the JSON object opens feedback; x and uid=42 add no log lines.
        Utils.openFeedback("{\"uid\":\"42\"}");
        Utils.openFeedback("x");
        Utils.openFeedback("uid=42");
        idle();
        assertEquals(asList("feedback opened for YOUR_FEEDBACK_APP_KEY", "app info {\"uid\":\"42\"}"),
                logged("FeedbackAPI"));
    }

    @Test
    public void operatorsSendsTheCodeOfTheImsiPrefix() throws Exception {
        // This subscriber id is expected to give code 2 for sim1, while the other id and a null id
        // both give 0.
        shadowOf(telephony()).setSubscriberId("510111234567890");
        Utils.getOperators(61);
        idle();
        assertEquals(2, new JSONObject(lua(61).get(0)).getInt("sim1"));

        shadowOf(telephony()).setSubscriberId("452041234567890");
        assertEquals(0, Device.getOperator());
        shadowOf(telephony()).setSubscriberId(null);
        assertEquals(0, Device.getOperator());
    }

    @Test
    public void installApkViewsTheFileAsAnApkInANewTask() {
        // A bare path is turned into a file: URI and viewed as an APK in a new task.
        Utils.installApk("/sdcard/update.apk");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("file:///sdcard/update.apk"), intent.getData());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void playVibrateVibratesForTheTime() {
        Utils.playVibrate(300);
        assertEquals(300, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() {
        // The clipboard write is posted, so it shows only after idle().
        Utils.Copy("CODE-42");
        idle();
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void sysLanguageIsTheLocaleLanguage() {
        Locale locale = Locale.getDefault();
        // Only the language part of the locale is returned.
        Locale.setDefault(new Locale("vi", "VN"));
        try {
            assertEquals("vi", Utils.SysLanguage());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void externalStorageCountsOnlyWhenMounted() {
        // With storage removed the free space is 0; when mounted, it is the available blocks times
        // the block size.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(Utils.externalStorageExists());
        assertEquals(0, Utils.refreshAvailableExternalStorage());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(Utils.externalStorageExists());
        File root = Environment.getExternalStorageDirectory();
        android.os.StatFs stat = new android.os.StatFs(root.getPath());
        assertEquals((long) stat.getAvailableBlocks() * stat.getBlockSize(), Utils.refreshAvailableExternalStorage());
    }

    @Test
    public void androidPathGivesEachCateAndEmptyForOthersOrUnmountedStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Codes 1 to 6 give the package path and the files, cache, external root, external files
        // and external cache directories; any other code, and code 5 with storage removed, gives
        // an empty string.
        assertEquals(game.getPackageResourcePath(), Utils.getAndroidPath(1));
        assertEquals(game.getFilesDir().getAbsolutePath(), Utils.getAndroidPath(2));
        assertEquals(game.getCacheDir().getAbsolutePath(), Utils.getAndroidPath(3));
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), Utils.getAndroidPath(4));
        assertEquals(game.getExternalFilesDir(null).getAbsolutePath(), Utils.getAndroidPath(5));
        assertEquals(game.getExternalCacheDir().getAbsolutePath(), Utils.getAndroidPath(6));
        assertEquals("", Utils.getAndroidPath(7));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals("", Utils.getAndroidPath(5));
    }

    @Test
    public void glRenderModeReachesTheGlView() {
        // Passed straight through to the GL view's render mode.
        Utils.setGLRenderMode(0);
        assertEquals(0, ActivityHelper.getGLSurfaceView().getRenderMode());
    }

    @Test
    public void showCallComfirmCallsTheNumber() {
        // ACTION_CALL dials with no confirm screen; the harness grants CALL_PHONE for this.
        Utils.showCallComfirm("0912345678");
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals(Uri.parse("tel:0912345678"), intent.getData());
    }

    @Test
    public void screenshotsPathIsATimestampedJpegInAMadeDirectory() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The name is fourteen digits plus .jpg, and the Pictures/Screenshots folder is made if it
        // is missing.
        String path = Utils.getScreenshotsPath();
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots");
        assertTrue(path, path.matches(dir.getPath() + "/\\d{14}\\.jpg"));
        assertTrue(dir.isDirectory());
    }

    @Test
    public void shareImgOpensAChooserForResult20160628() {
        Utils.shareImg("/sdcard/shot.jpg", "Share");
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(20160628, started.requestCode);
        Intent share = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File("/sdcard/shot.jpg")), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/*", share.getType());
    }

    @Test
    public void deviceReportsNetworkAndAScreenTenth() {
        ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default connection counts as reachable, and Device.getHeight is a tenth of
        // the screen height, rounded down by integer division.
        assertTrue(Device.networkReachable());
        assertEquals(game.getResources().getDisplayMetrics().heightPixels / 10, Device.getHeight());
        // A connected mobile LTE network is named 4G; with no active network the device is
        // unreachable and the network is named unknown.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals("4G", Device.getNetName());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(Device.networkReachable());
        assertEquals("unknown", Device.getNetName());
    }
}
