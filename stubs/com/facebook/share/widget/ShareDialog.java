/*
 * Stand-in for the Facebook SDK's ShareDialog. Facebook's own share screen is not here: show()
 * starts the share for a result under the dialog's request code, with the content's fields in the
 * intent, and whatever answers that request decides the outcome (RESULT_OK with a "postId", or a
 * cancel).
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    public static final int REQUEST_CODE = 0xface;
    public static final String ACTION_SHARE = "com.facebook.share.SHARE";

    private final Activity mActivity;

    public ShareDialog(Activity activity) {
        mActivity = activity;
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return contentType == ShareLinkContent.class || contentType == SharePhotoContent.class;
    }

    public void registerCallback(CallbackManager callbackManager,
                                 final FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Sharer.Result(data == null ? null : data.getStringExtra("postId")));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public void show(ShareContent content) {
        Intent intent = new Intent(ACTION_SHARE);
        intent.putExtras(content.getFields());
        mActivity.startActivityForResult(intent, REQUEST_CODE);
    }
}
