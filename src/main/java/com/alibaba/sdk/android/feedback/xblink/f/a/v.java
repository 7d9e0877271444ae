package com.alibaba.sdk.android.feedback.xblink.f.a;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.alibaba.sdk.android.feedback.util.l;
import com.alibaba.sdk.android.feedback.xblink.i.b;

import java.io.File;

class v implements DialogInterface.OnClickListener {
    final u a;

    v(u imageChooser) {
        this.a = imageChooser;
    }

    // item 0 takes a photo with the camera, item 1 picks an image from the gallery
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == 0) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            File file = new File(l.a);
            // If the path exists as a plain file, it is deleted and recreated as a directory so
            // the capture file can be placed inside it.
            if (!file.exists()) {
                file.mkdirs();
            } else if (!file.isDirectory()) {
                file.delete();
                file.mkdirs();
            }
            // The output path is kept in f before the camera starts, because the camera writes the
            // full image to that file rather than returning it.
            this.a.f = l.a + File.separator + b.a("" + System.currentTimeMillis());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(this.a.f)));
            u.access$10000(this.a, 0, intent);
            // The capture only launches when a_12 is an Activity; otherwise nothing is started
            // here.
            if (this.a.a_12 instanceof Activity) {
                ((Activity) this.a.a_12).startActivityForResult(intent, 4001);
                if (this.a.g_2 != null) {
                    this.a.g_2.b();
                }
            }
        } else if (i == 1) {
            Intent intent2 = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            u.access$10000(this.a, 1, intent2);
            if (this.a.g_2 != null) {
                this.a.g_2.b();
            }
        }
    }
}
