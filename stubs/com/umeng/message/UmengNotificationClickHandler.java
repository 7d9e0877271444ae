/*
 * Stand-in for Umeng push's UmengNotificationClickHandler: told when the user taps a notification
 * that carries a custom action.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
