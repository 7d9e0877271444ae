/*
 * Exposes static device queries and actions for a Lua-scripted game layer, each reaching the
 * current activity or context through ActivityHelper. Brightness reads and writes run on the UI
 * thread, and the read delivers its result asynchronously through LuaCallback as JSON rather than
 * as a return value. Network and subscriber lookups catch their exceptions and fall back to a
 * default value instead of throwing.
 */
package com.altetix.device;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.altetix.lzlib.ActivityHelper;
import com.altetix.lzlib.Logger;
import com.altetix.lzlib.LuaCallback;
import com.altetix.pokertime.GameActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class Device {

	/**
	 * Maps the subscriber ID prefix to a small code; a null ID or an unmatched prefix yields 0,
	 * and several prefixes share a code, e.g. "51011…" and "51008…" both give 2.
	 */
	public static int getOperator() {
		int operator = 0;
		String imsi = GetIMSI();
		if (imsi != null) {
			if (imsi.startsWith("51010")) {
				operator = 1;
			} else if (imsi.startsWith("51011")) {
				operator = 2;
			} else if (imsi.startsWith("51008")) {
				operator = 2;
			} else if (imsi.startsWith("51021")) {
				operator = 3;
			} else if (imsi.startsWith("51001")) {
				operator = 3;
			}else if (imsi.startsWith("51089")) {
				operator = 4;
			}
		}
		return operator;
	}
	//GSM、CDMA或者W-CDMA手机的国际移动用户识别码(IMSI)
	public static String GetIMSI() {
		// Stays "" if the lookup throws, but getSubscriberId itself may return null, which
		// getOperator checks for.
		String IMSI="";
		  try {
              TelephonyManager tm=(TelephonyManager)ActivityHelper.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
              IMSI=tm.getSubscriberId();
          } catch (Exception e) {
              e.printStackTrace();
          }
		  return IMSI;
			
		}
	public static String getNetName() {
		// Any network type other than Wi-Fi or mobile, and any unlisted mobile subtype, leaves
		// this value unchanged.
		String netname="unknown";
		try {
			ConnectivityManager connectMgr = (ConnectivityManager) ActivityHelper.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectMgr.getActiveNetworkInfo();
			// No active network means the device is offline, so the default is returned.
			if (info == null) {
				return netname;
			}
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				netname="wifi";
			}
			else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				switch (info.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_GPRS:  // ~50-100 kbps 
				case TelephonyManager.NETWORK_TYPE_EDGE:  // ~ 200 kbps 
				case TelephonyManager.NETWORK_TYPE_CDMA: // ~ 14-64 kbps
				case TelephonyManager.NETWORK_TYPE_IDEN://~25kbps
				case TelephonyManager.NETWORK_TYPE_1xRTT://~200kbps
					netname= "2G";
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS: // ~ 400-7000 kbps
				case TelephonyManager.NETWORK_TYPE_HSPA:  //~ 1-2 Mbps
				case TelephonyManager.NETWORK_TYPE_HSDPA:  //~ 2-14 Mbps 
				case TelephonyManager.NETWORK_TYPE_EVDO_0:  //~ 400-1000 kbps 
				case TelephonyManager.NETWORK_TYPE_EVDO_A: //~ 600-1400 kbps
				case TelephonyManager.NETWORK_TYPE_HSPAP:// ~ 10-20 Mbps
				case TelephonyManager.NETWORK_TYPE_HSUPA://~1-23Mbps
				case TelephonyManager.NETWORK_TYPE_EVDO_B: // ~ 5 Mbps  
				case TelephonyManager.NETWORK_TYPE_EHRPD:
					netname= "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_LTE: // ~ 10+ Mbps
					netname= "4G";
					break;
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
					netname= "unknown";
					break;
				default:
				}
			}
		}catch (Exception e) {
            e.printStackTrace();
		}
		return netname;
	}
	
	public static boolean networkReachable()
	{
		// Remains false when the lookup throws, so a failure reads as unreachable.
		boolean bRet = false;
		try
		{
			ConnectivityManager conn = (ConnectivityManager)ActivityHelper.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = conn.getActiveNetworkInfo();
			if (netInfo == null)
			{
				bRet = false;
			}
			else
			{
				bRet = netInfo.isAvailable();
			}
		}
		catch (Exception e)
		{
			Logger.exception("Fail to check network status", e);
		}
		Logger.debug("NetWork reachable : " + bRet);
		return bRet;
	}
	
	public static void setScreenKeepOn() {
		ActivityHelper.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		 
	}
	//获得当前屏幕亮度
	public static void getPhoneLighten(final int callback) {
		ActivityHelper.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// The system value runs from 0 to 255; dividing by 2.55 reports a percentage,
					// e.g. 102 becomes about 40.
					int progress=Settings.System.getInt(ActivityHelper.getActivity()
			                .getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
					JSONObject objJson = new JSONObject();
					objJson.put("value", progress/2.55);
					// The callback fires only on success; on either caught exception the Lua side
					// receives nothing.
					LuaCallback.doCallback(callback, objJson.toString());
				} catch (Settings.SettingNotFoundException e) {
    				e.printStackTrace();
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
			//返回值为0-255，最暗为0，最亮255
				
			}
		});
		
	}
	//亮度0-100
	public static void setPhoneLighten(int value) {
		// Converts a 0–100 percentage to the 0–255 scale with truncation, e.g. 50 gives 127, then
		// 127/255.0 ≈ 0.498 for the window.
		final int m=(int)(value*2.55);
		ActivityHelper.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WindowManager.LayoutParams params = ActivityHelper.getActivity().getWindow().getAttributes();
				// This changes brightness for this window only, not the system setting read by
				// getPhoneLighten.
				params.screenBrightness = m / 255.0f;// 屏幕亮度值的设置范围为0～1
				ActivityHelper.getActivity().getWindow().setAttributes(params);
				
			}
		});
		
	}
	//高度的十分之一
	public static int getHeight() {
		DisplayMetrics dm = new DisplayMetrics();             
		ActivityHelper.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Integer division drops the remainder, e.g. 1920 pixels gives 192.
		return dm.heightPixels/10;
	}

	public static void CallTelephone(String telstr) {
		// ACTION_CALL places the call directly without showing the dialer, which needs the
		// CALL_PHONE permission.
		Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telstr));
        GameActivity.getContext().startActivity(dialIntent);
    }
}
