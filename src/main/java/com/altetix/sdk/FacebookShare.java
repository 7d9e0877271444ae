/*
 * Shows Facebook share dialogs for a link or a local image and reports the outcome to a Lua
 * callback id. Both share methods run on the UI thread, store their id in the single shared
 * sCallback, and then lazily build one ShareDialog that is reused for later shares. Dialog results
 * arrive through FacebookWrapper's CallbackManager, which receives onActivityResult, so
 * FacebookWrapper.init must have run first. Because the callback is shared, a second share started
 * before the first one finishes sends the first result to the newer id.
 */
package com.altetix.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.altetix.lzlib.ActivityHelper;
import com.altetix.lzlib.Logger;
import com.altetix.lzlib.LuaCallback;

import java.io.FileInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookShare {
    private static ShareDialog sShareDialog = null;

    private static LuaCallback sCallback = new LuaCallback();

    /**
     * Creates and registers the dialog only once, bound to the activity that is current at that
     * first call. Only success reaches Lua, as {"ret":0,"postId":...}. Cancel and error are only
     * logged, so the callback is not called for them.
     */
    private static void init() {
        if (sShareDialog == null) {
            sShareDialog = new ShareDialog(ActivityHelper.getActivity());
            sShareDialog.registerCallback(FacebookWrapper.getCallbackManager(),
                    new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    Logger.debug("facebook share success");
                    JSONObject info = new JSONObject();
                    try {
                        info.put("ret", 0);
                        info.put("postId", result.getPostId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    sCallback.onResult(info);
                }

                @Override
                public void onCancel() {
                    Logger.debug("facebook share cancel");
                }

                @Override
                public void onError(FacebookException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    public static void shareLink(
            final String title,
            final String description,
            final String contentUrl,
            final String imageUrl,
            final int callback) {
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    sCallback.setCallback(callback);

                    init();

                    // When the dialog cannot show link content, the callback gets code 123 with a
                    // message, and no dialog opens.
                    if (!ShareDialog.canShow(ShareLinkContent.class)) {
                        sCallback.onResult(123, "can not show ShareLinkContent");
                        return;
                    }

                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentTitle(title)
                            .setContentDescription(description)
                            .setContentUrl(Uri.parse(contentUrl))
                            .setImageUrl(Uri.parse(imageUrl))
                            .build();

                    sShareDialog.show(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void sharePhoto(
            final String imgPath,
            final int callback){
        ActivityHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    sCallback.setCallback(callback);

                    init();

                    if (!ShareDialog.canShow(SharePhotoContent.class)) {
                        sCallback.onResult(123, "can not show SharePhotoContent");
                        return;
                    }

                    // The image is decoded fully into memory before the content is built. A
                    // missing or unreadable file throws, the catch below prints it, and the
                    // callback is not called.
                    FileInputStream fis = new FileInputStream(imgPath);
                    Bitmap image = BitmapFactory.decodeStream(fis);
                    fis.close();
                    SharePhoto photo = new SharePhoto.Builder()
                            .setBitmap(image)
                            .build();

                    SharePhotoContent content = new SharePhotoContent.Builder()
                            .addPhoto(photo)
                            .build();

                    sShareDialog.show(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
