/*
 * Stand-in for the Facebook SDK's SharePhoto and its Builder.
 */
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class SharePhoto {
    /**
     * This stub keeps only the bitmap, with no getter; the SDK's SharePhoto also carries an image
     * URL and a caption, and returns the bitmap through getBitmap().
     */
    final Bitmap mBitmap;

    private SharePhoto(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public static class Builder {
        private Bitmap mBitmap;

        public Builder setBitmap(Bitmap bitmap) {
            mBitmap = bitmap;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(mBitmap);
        }
    }
}
