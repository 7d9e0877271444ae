/*
 * Stand-in for the Facebook SDK's ShareLinkContent and its Builder.
 */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent extends ShareContent {
    private ShareLinkContent() {
    }

    public static class Builder {
        private final ShareLinkContent mContent = new ShareLinkContent();

        public Builder setContentTitle(String title) {
            mContent.mFields.putString("title", title);
            return this;
        }

        public Builder setContentDescription(String description) {
            mContent.mFields.putString("description", description);
            return this;
        }

        public Builder setContentUrl(Uri url) {
            mContent.mFields.putParcelable("contentUrl", url);
            return this;
        }

        public Builder setImageUrl(Uri url) {
            mContent.mFields.putParcelable("imageUrl", url);
            return this;
        }

        /**
         * Unlike the SDK, which builds new content each time, this returns the builder's single
         * instance, so later setters change it.
         */
        public ShareLinkContent build() {
            return mContent;
        }
    }
}
