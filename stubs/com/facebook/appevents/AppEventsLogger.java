/*
 * Stand-in for the Facebook SDK's AppEventsLogger: records and logs whether the app is active.
 */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    private static boolean sActive = false;

    public static void activateApp(Context context) {
        sActive = true;
        Log.i("AppEventsLogger", "app active: " + sActive);
    }

    public static void deactivateApp(Context context) {
        sActive = false;
        Log.i("AppEventsLogger", "app active: " + sActive);
    }
}
