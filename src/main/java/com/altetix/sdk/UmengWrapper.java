/*
 * Sets up Umeng push. initApplication creates the shared PushAgent and installs handlers for
 * custom messages and notification clicks. init later starts and enables push and attaches a
 * lifecycle listener. sPushAgent is assigned only in initApplication, so that must run before init
 * or setPush. Custom messages are recorded as clicked and shown as a long toast, and aliases are
 * added on a background thread.
 */
package com.altetix.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.altetix.lzlib.ActivityHelper;
import com.altetix.lzlib.ActivityHelperListener;
import com.altetix.lzlib.Logger;
import com.altetix.sdk.umeng.UmengCustomNotificationHandler;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;

public class UmengWrapper {

    private static PushAgent sPushAgent = null;

    //在Application类中调用
    public static void initApplication(Application application) {
        sPushAgent = PushAgent.getInstance(application);
        sPushAgent.setDebugMode(true);

        final Context appContext = application.getApplicationContext();

        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            /**
             * 自定义消息的回调方法
             * */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // new Handler() binds to the Looper of the thread running this callback. The
                // statistic and toast therefore run later on that same thread, after
                // dealWithCustomMessage returns.
                new Handler().post(new Runnable() {

                    @Override
                    public void run() {
                        // 对自定义消息的处理方式，点击或者忽略
                        boolean isClickOrDismissed = true;
                        if(isClickOrDismissed) {
                            //自定义消息的点击统计
                            UTrack.getInstance(appContext).trackMsgClick(msg);
                        } else {
                            //自定义消息的忽略统计
                            UTrack.getInstance(appContext).trackMsgDismissed(msg);
                        }
                        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
                    }
                });
            }
        };

        sPushAgent.setMessageHandler(messageHandler);

        sPushAgent.setNotificationClickHandler(new UmengCustomNotificationHandler());
    }

    //在合适的位置调用
    public static void init() {
        sPushAgent.onAppStart();
        sPushAgent.enable();
        // The registration id is read only to log it.
        final String device_token = UmengRegistrar.getRegistrationId(ActivityHelper.getActivity());
        Logger.debug("Umeng RegistrationId is "+device_token);

        UmengWrapper wrapper =  new UmengWrapper();
        UmengListener listener = wrapper.new UmengListener();
        ActivityHelper.addListener(listener);
    }

    /**
     * Only 3 enables push; every other value, including 0 and 1, disables it.
     */
    public static void setPush(int set) {
        if (set == 3) {
            sPushAgent.enable();
        } else {
            sPushAgent.disable();
        }
    }

    public static void feedback(String param) {

    }

    public static void onPageStart(String pageName) {

    }

    public static void onPageEnd(String pageName) {

    }

    public static void trackEvent(String eventName, String eventJsonString) {

    }

    public static void trackPay(int money, int coin, int source) {

    }

    /**
     * Each call starts a new thread for addAlias, off the caller's thread. When initApplication
     * has not run, the thread does nothing. Any exception is printed rather than thrown.
     */
    public static void setAlias(final String alias, final String aliasType) {
        Thread aliasThread = new Thread() {
            @Override
            public void run() {
                try{
                    if (sPushAgent != null) {
                        Logger.debug("umeng setAlias " + alias + ", " + aliasType);
                        sPushAgent.addAlias(alias, aliasType); //设置alias
                    }
                }
                catch(JSONException e){
                    e.printStackTrace();
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        };
        aliasThread.start();
    }

    /**
     * Only logs resume and pause, and reports every activity result as unhandled by returning
     * false.
     */
    private class UmengListener implements ActivityHelperListener {

        public void onResume() {
            Logger.debug("UmengListener.onResume");
        }

        public void onPause() {
            Logger.debug("UmengListener.onPause");
        }

        public void onSaveInstanceState(Bundle outState) {
        }

        public void onDestroy() {

        }

        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            return false;
        }
    }
}
