package com.alibaba.sdk.android.feedback.xblink.f.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.feedback.util.l;

/**
 * The image chooser: a dialog offering the camera (item 0) or the gallery (item 1).
 */
public class u {
    public static final int REQUEST_CAMERA = 4001;
    public static final int REQUEST_GALLERY = 4002;

    Context a_12;
    String f;
    w g_2;
    int h = -1;

    public u(Context context, w listener) {
        this.a_12 = context;
        this.g_2 = listener;
        l.a(context);
    }

    public void a() {
        new AlertDialog.Builder(this.a_12)
                .setItems(new String[]{"Take photo", "Choose from gallery"}, new v(this))
                .show();
    }

    // Keeps the chosen item; the gallery pick is started here, the camera by v.
    static void access$10000(u chooser, int item, Intent intent) {
        chooser.h = item;
        if (item == 1 && chooser.a_12 instanceof Activity) {
            ((Activity) chooser.a_12).startActivityForResult(intent, REQUEST_GALLERY);
        }
    }
}
