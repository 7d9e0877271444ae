/*
 * Drives the Vega ID login, verification and logout screens through SDKHelper, and turns the
 * returned account into a JSON object for a Lua callback id. login and showVerifyScreen both store
 * their id in the single shared sCallback, so only the most recent id receives a result. When the
 * SDK reports a null account, the error is logged and the callback is not called.
 */
package com.altetix.sdk;

import android.util.Base64;

import com.altetix.lzlib.ActivityHelper;
import com.altetix.lzlib.Logger;
import com.altetix.lzlib.LuaCallback;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIdVerifyListener;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.object.VegaIDLoginWithAutoLoginListener;

public class VegaLogin {


    private static LuaCallback sCallback = new LuaCallback();

    /**
     * Logout is posted to the UI thread and reports nothing back.
     */
    public static void logout() {
        ActivityHelper.runOnUiThread(new Runnable() {
            public void run() {
                SDKHelper.doLogout();
            }
        });

    }

    //显示验证页面
    public static void showVerifyScreen(final int callback) {
        // Unlike login, the screen is requested on the caller's thread rather than posted to the
        // UI thread.
        sCallback.setCallback(callback);

        SDKHelper.showVerifyScreen(new OnVegaIdVerifyListener() {

            @Override
            public void onResult(String msg, VegaIDAccountObject acount, SDKHelper.VegaIDVerifyType type) {
                    // 游戏处理业务
            	Logger.debug("showVerifyScreen succse!  msg:"+msg);

                if (acount != null) {
					JSONObject info = getJsonByVegaAccount(acount);
                    try {

                        info.put("VegaIDLoginType", type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    sCallback.onResult(info);

                } else {
                    Logger.error("OnVegaIDLoginGameListener login failed , account null ");
                }
            }

        });
    }


    /**
     * Maps the account to the JSON sent to Lua, with accountType fixed at 3. The avatar string is
     * Base64-encoded from its bytes without line breaks, in the URL-safe alphabet, so "ab?"
     * becomes "YWI_" instead of "YWI/". A null account gives an empty object.
     */
    public static JSONObject getJsonByVegaAccount(
            VegaIDAccountObject acount) {
		JSONObject info = new JSONObject();
        try {

            if (acount != null) {
                info.put("accountType", 3);
                info.put("accountId", acount.mId);
                info.put("accountToken", acount.mAccess_Token);

                info.put("accountNick", acount.mFullName);
                info.put("accountIcon", Base64.encodeToString(acount.mAvatar.getBytes(),Base64.NO_WRAP | Base64.URL_SAFE));
                info.put("verifyMobileState", acount.mVerify_Mobile_Status);
                info.put("verifyEmailState", acount.mVerify_Email_Status);
            } else {
                Logger.error("OnVegaIDLoginGameListener login failed , account null ");

            }

        } catch (JSONException e) {
            e.printStackTrace();

        }
		return info;
    }

    public static void login(final int callback) {

        sCallback.setCallback(callback);
        ActivityHelper.runOnUiThread(new Runnable() {
            public void run() {
                VegaIDLoginWithAutoLoginListener onLogin = new
						VegaIDLoginWithAutoLoginListener() {

                    @Override
                    public void onResult(String msg,
                                         VegaIDAccountObject acount,
										 SDKHelper.VegaIDLoginType type) {
						// 游戏处理业务
                        Logger.debug("OnVegaIDLoginGameListener succse!  msg:" + msg
                                + "|type-" + type);

                        if (acount != null) {
                            JSONObject info = getJsonByVegaAccount(acount);
                            // the account info holds the access token, so only the id is logged
                            Logger.debug("getJsonByVegaAccount-" + info.optString("accountId"));
                            try {

                                // VegaIDLoginType is added after the account fields. A failed put
                                // is printed, and the object still goes to the callback.
                                info.put("VegaIDLoginType", type);
                                Logger.debug("aftergetJsonByVegaAccount-" + info.optString("accountId") + "|type-" + type);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            sCallback.onResult(info);

                        } else {
                            Logger.error("OnVegaIDLoginGameListener login failed , account null ");
                        }
                    }

                };

                SDKHelper.showLoginWithCheckAuto(onLogin);
            }
        });
    }


}
