/*
 * Stand-in for Umeng push's UmengMessageHandler: receives the custom messages PushAgent delivers.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
