/*
 * Stand-in for Umeng push's UmengRegistrar: the device's registration id, made from the device's
 * id and the package name.
 */
package com.umeng.message;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class UmengRegistrar {
    public static String getRegistrationId(Context context) {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes((device + "/" + context.getPackageName()).getBytes()).toString();
    }
}
