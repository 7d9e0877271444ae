/*
 * Stand-in for the Facebook SDK's FacebookSdk (the SDK is served only as AARs and needs Facebook's
 * servers). It keeps the application context it is initialised with.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private static Context sApplicationContext = null;

    public static synchronized void sdkInitialize(Context context) {
        sApplicationContext = context.getApplicationContext();
        Log.i("FacebookSdk", "initialized for " + sApplicationContext.getPackageName());
    }
}
