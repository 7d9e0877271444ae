/*
 * Host Activity for the game. When the GL view is created, it registers itself and that view with
 * ActivityHelper, then sets up the other SDK helpers and keeps the screen on. Each lifecycle
 * callback calls the superclass first and then forwards the event to ActivityHelper, which passes
 * it on to the registered listeners.
 */
package com.altetix.pokertime;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.altetix.device.Device;
import com.altetix.lzlib.ActivityHelper;
import com.altetix.sdk.FacebookWrapper;
import com.altetix.sdk.UmengWrapper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import vn.com.mimenix.clipvn.home.SDKHelper;

public class GameActivity extends Cocos2dxActivity {
    private static String APP_KEY = "YOUR_FEEDBACK_APP_KEY";

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = super.onCreateView();
        // init and setGLSurfaceView run before the other helpers are set up, so ActivityHelper
        // already holds this Activity and the GL view when those helpers start.
        ActivityHelper.init(this);
        ActivityHelper.setGLSurfaceView(glSurfaceView);
        SDKHelper.initContext(this);
        SDKHelper.setDeepLink();
        FeedbackAPI.init(getApplication(), APP_KEY);

        FacebookWrapper.init();
        UmengWrapper.initApplication(getApplication());
        UmengWrapper.init();

        Device.setScreenKeepOn();
        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityHelper.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the superclass has handled the result; the boolean that ActivityHelper
        // returns is not used.
        ActivityHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityHelper.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ActivityHelper.onSaveInstanceState(outState);
    }
}
