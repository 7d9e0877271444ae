/*
 * Stand-in for the Facebook SDK's SharePhotoContent and its Builder.
 */
package com.facebook.share.model;

import android.graphics.Bitmap;

import java.util.ArrayList;

public final class SharePhotoContent extends ShareContent {
    private SharePhotoContent() {
    }

    public static class Builder {
        private final ArrayList<Bitmap> mPhotos = new ArrayList<Bitmap>();

        public Builder addPhoto(SharePhoto photo) {
            // A null photo throws here, while the SDK's addPhoto skips null.
            mPhotos.add(photo.mBitmap);
            return this;
        }

        public SharePhotoContent build() {
            SharePhotoContent content = new SharePhotoContent();
            content.mFields.putParcelableArrayList("photos", mPhotos);
            return content;
        }
    }
}
