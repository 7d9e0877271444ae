/*
 * Stand-in for the feedback service's SDK (not served by any registry). The feedback screen is
 * the service's own: here opening it is recorded and logged for the app key, and the app info
 * that feedback would carry is kept and logged.
 */
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.util.Log;

import org.json.JSONObject;

public class FeedbackAPI {
    private static final String TAG = "FeedbackAPI";
    private static Application sApplication = null;
    private static String sAppKey = null;
    private static JSONObject sAppExtInfo = null;

    public static void init(Application application, String appKey) {
        sApplication = application;
        sAppKey = appKey;
    }

    public static void openFeedbackActivity() {
        Log.i(TAG, "feedback opened for " + sAppKey);
    }

    public static void setAppExtInfo(JSONObject appExtInfo) {
        sAppExtInfo = appExtInfo;
        Log.i(TAG, "app info " + sAppExtInfo);
    }
}
