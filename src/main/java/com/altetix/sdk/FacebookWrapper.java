/*
 * Initialises the Facebook SDK once and hooks a listener into ActivityHelper, so resume, pause and
 * activity results reach Facebook. FacebookShare registers its dialog with the CallbackManager
 * created here. getCallbackManager returns null until init has run.
 */
package com.altetix.sdk;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.altetix.lzlib.ActivityHelper;
import com.altetix.lzlib.ActivityHelperListener;
import com.altetix.lzlib.Logger;

public class FacebookWrapper {

    private static CallbackManager sCallbackManager = null;

    public static void init() {

        if (sCallbackManager == null) {
            FacebookSdk.sdkInitialize(ActivityHelper.getActivity());
            sCallbackManager = CallbackManager.Factory.create();
        }

        // The listener is an inner class, so it needs an enclosing instance. This step sits
        // outside the null check, so every init call adds one more listener.
        FacebookWrapper wrapper =  new FacebookWrapper();
        FacebookListener listener = wrapper.new FacebookListener();
        ActivityHelper.addListener(listener);
    }

    public static CallbackManager getCallbackManager() {
        return sCallbackManager;
    }

    private class FacebookListener implements ActivityHelperListener {

        public void onResume() {
            Logger.debug("FacebookListener.onResume");
            AppEventsLogger.activateApp(ActivityHelper.getActivity());
        }

        public void onPause() {
            Logger.debug("FacebookListener.onPause");
            AppEventsLogger.deactivateApp(ActivityHelper.getActivity());
        }

        public void onSaveInstanceState(Bundle outState) {
        }

        public void onDestroy() {
        }

        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            Logger.debug("FacebookListener.onActivityResult");
            return sCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
