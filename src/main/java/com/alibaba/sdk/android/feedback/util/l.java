/*
 * Records in a shared static the images folder path, under the external app files or, when those
 * are unavailable, the cache directory.
 */
package com.alibaba.sdk.android.feedback.util;

import android.content.Context;

import java.io.File;

/**
 * Where captured images go.
 */
public class l {
    public static String a;

    public static void a(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getCacheDir();
        }
        a = new File(root, "feedback_images").getAbsolutePath();
    }
}
