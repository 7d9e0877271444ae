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

    Context context;
    String capturePath;
    w listener;
    int chosenItem = -1;

    public u(Context context, w listener) {
        this.context = context;
        this.listener = listener;
        l.a(context);
    }

    public void a() {
        new AlertDialog.Builder(this.context)
                .setItems(new String[]{"Take photo", "Choose from gallery"}, new v(this))
                .show();
    }

    // Keeps the chosen item; the gallery pick is started here, the camera by v.
    static void choose(u chooser, int item, Intent intent) {
        chooser.chosenItem = item;
        if (item == 1 && chooser.context instanceof Activity) {
            ((Activity) chooser.context).startActivityForResult(intent, REQUEST_GALLERY);
        }
    }
}
