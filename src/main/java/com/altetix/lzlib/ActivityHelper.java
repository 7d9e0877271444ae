/*
 * Holds process-wide static references to the current Activity, its GL surface view, a main-thread
 * Handler and a lazily created WebView, and fans Activity lifecycle events out to registered
 * listeners. The host Activity calls init first, then setGLSurfaceView, then forwards its
 * lifecycle events to the static on* methods. Listeners keep insertion order, and each one
 * receives every forwarded event. runOnGLThread and runOnUiThread choose a dispatch route from
 * whichever stored objects are set.
 */
package com.altetix.lzlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class ActivityHelper {
    /**
     * Set only by init; getActivity and getContext both return it, and getWebView uses it as the
     * WebView context.
     */
    protected static Activity            sActivity           = null;
    protected static GLSurfaceView       sGLSurfaceView      = null;

    protected static Handler             sMainThreadHandler  = null;
    protected static Handler             sGLThreadHandler    = null;

    protected static WebView             m_webView           = null;

    /**
     * A LinkedHashSet, so adding the same listener twice keeps one entry, and callbacks run in
     * registration order.
     */
    protected static Set<ActivityHelperListener> sListeners = new LinkedHashSet<ActivityHelperListener>();

    public static void init(Activity activity) {
        sActivity = activity;
        // The no-argument Handler binds to the calling thread's Looper, so init must run on the
        // main thread for runOnUiThread to post there; it is created once and kept across later
        // init calls.
        if (sMainThreadHandler == null) {
            sMainThreadHandler = new Handler();
        }
        // Empties the listener set, so listeners registered before a repeated init are dropped.
        sListeners.removeAll(sListeners);
        Logger.debug("ActivityHelper init success");
    }
    public static void setGLSurfaceView(GLSurfaceView value) {
        sGLSurfaceView = value;
    }
    public static void onResume() {
        for (ActivityHelperListener l : sListeners) {
            l.onResume();
        }
    }
    public static void onPause() {
        for (ActivityHelperListener l : sListeners) {
            l.onPause();
        }
    }
    public static void onDestroy() {
        Iterator<ActivityHelperListener> itr = sListeners.iterator();
        while (itr.hasNext()) {
            ActivityHelperListener l = itr.next();
            l.onDestroy();
        }
        // The WebView is destroyed after the listeners are notified and the field is cleared, so a
        // later getWebView builds a fresh one.
        if (m_webView != null) {
            m_webView.destroy();
            m_webView = null;
        }
    }
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // This request code returns false without notifying any listener; every other code is
        // forwarded to all listeners and yields true.
        if (requestCode == 20160628)
            return false;
        Logger.debug("ActivityHelper.onActivityResult("+requestCode+", "+resultCode+"), has "+sListeners.size()+" ActivityHelperListener");
        for (ActivityHelperListener l : sListeners) {
            l.onActivityResult(requestCode, resultCode, data);
        }
        return true;
    }
    public static void onSaveInstanceState(Bundle outState) {
        for (ActivityHelperListener l : sListeners) {
            l.onSaveInstanceState(outState);
        }
    }
    public static void addListener(ActivityHelperListener listener) {
        sListeners.add(listener);
    }
    public static void removeListener(ActivityHelperListener listener) {
        sListeners.remove(listener);
    }
    public static Activity getActivity() {
        return sActivity;
    }
    public static Context getContext() {
        return sActivity;
    }
    public static GLSurfaceView getGLSurfaceView() {
        return sGLSurfaceView;
    }
    public static WebView getWebView() {
        // Created on first request with sActivity as context, so init must already have run.
        if (m_webView == null) {
            m_webView = new WebView(sActivity);
        }
        return m_webView;
    }
    public static void runOnGLThread(Runnable r) {
        // Prefers the GL view's event queue, falls back to the GL handler, and runs the task
        // synchronously on the calling thread when neither is set.
        if (sGLSurfaceView != null) {
            sGLSurfaceView.queueEvent(r);
        } else if (sGLThreadHandler != null) {
            sGLThreadHandler.post(r);
        } else {
            Logger.info("call back invoked on main thread");
            r.run();
        }
    }
    public static void runOnUiThread(Runnable r) {
        // If neither the handler nor the activity is set, the runnable is not run at all.
        if (sMainThreadHandler != null) {
            sMainThreadHandler.post(r);
        } else if (sActivity != null) {
            sActivity.runOnUiThread(r);
        }
    }
}
