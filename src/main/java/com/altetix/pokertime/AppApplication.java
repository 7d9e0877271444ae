/*
 * Application subclass with an empty onCreate; no app-wide setup happens here.
 */
package com.altetix.pokertime;

import android.app.Application;

public class AppApplication extends Application {
    @Override
    public void onCreate() {
    }
}
