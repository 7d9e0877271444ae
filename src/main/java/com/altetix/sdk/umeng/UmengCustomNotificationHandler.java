package com.altetix.sdk.umeng;

import android.content.Context;
import android.content.Intent;

import com.altetix.lzlib.Logger;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * Handles a tapped notification that carries a custom action: logs it and brings the game to the
 * front.
 */
public class UmengCustomNotificationHandler extends UmengNotificationClickHandler {
    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        Logger.debug("umeng custom action " + msg.custom);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
}
