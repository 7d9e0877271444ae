/*
 * Stand-in for the Facebook SDK's Sharer and its Result.
 */
package com.facebook.share;

public interface Sharer {
    class Result {
        private final String mPostId;

        public Result(String postId) {
            mPostId = postId;
        }

        public String getPostId() {
            return mPostId;
        }
    }
}
