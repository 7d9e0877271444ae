/*
 * Stand-in for Umeng push's UTrack: records (logs) what became of a message.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static final UTrack sInstance = new UTrack();

    public static UTrack getInstance(Context context) {
        return sInstance;
    }

    public void trackMsgClick(UMessage msg) {
        Log.i("UTrack", "message clicked: " + msg.custom);
    }

    public void trackMsgDismissed(UMessage msg) {
        Log.i("UTrack", "message dismissed: " + msg.custom);
    }
}
