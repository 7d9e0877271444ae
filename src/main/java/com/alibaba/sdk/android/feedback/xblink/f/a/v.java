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
    final u chooser;

    v(u imageChooser) {
        this.chooser = imageChooser;
    }

    // item 0 takes a photo with the camera, item 1 picks an image from the gallery
    @Override
    public void onClick(DialogInterface dialogInterface, int item) {
        if (item == 0) {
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
            // The output path is kept in capturePath before the camera starts, because the camera
            // writes the full image to that file rather than returning it.
            this.chooser.capturePath = l.a + File.separator + b.a("" + System.currentTimeMillis());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(this.chooser.capturePath)));
            u.choose(this.chooser, 0, intent);
            // The capture only launches when the context is an Activity; otherwise nothing is
            // started here.
            if (this.chooser.context instanceof Activity) {
                ((Activity) this.chooser.context).startActivityForResult(intent, u.REQUEST_CAMERA);
                if (this.chooser.listener != null) {
                    this.chooser.listener.b();
                }
            }
        } else if (item == 1) {
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            u.choose(this.chooser, 1, intent);
            if (this.chooser.listener != null) {
                this.chooser.listener.b();
            }
        }
    }
}
