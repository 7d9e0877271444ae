/*
 * Stand-in for Umeng push's PushAgent (the push service is not here). One agent per application;
 * it keeps its settings and handlers, and delivers a message the way the service would: a custom
 * message to the message handler while push is enabled, a notification tap to the click handler.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class PushAgent {
    private static final String TAG = "PushAgent";
    private static final Map<Context, PushAgent> sAgents = new WeakHashMap<Context, PushAgent>();

    private final Context mContext;
    private final Map<String, String> mAliases = new HashMap<String, String>();
    private boolean mDebugMode = false;
    private boolean mEnabled = false;
    private UmengMessageHandler mMessageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler mClickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        mContext = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context application = context.getApplicationContext();
        PushAgent agent = sAgents.get(application);
        if (agent == null) {
            agent = new PushAgent(application);
            sAgents.put(application, agent);
        }
        return agent;
    }

    public void setDebugMode(boolean debugMode) {
        mDebugMode = debugMode;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mClickHandler = handler;
    }

    public void onAppStart() {
        Log.i(TAG, "app started, debug " + mDebugMode);
    }

    public void enable() {
        mEnabled = true;
        Log.i(TAG, "push enabled");
    }

    public void disable() {
        mEnabled = false;
        Log.i(TAG, "push disabled");
    }

    public synchronized void addAlias(String alias, String type) throws Exception {
        mAliases.put(type, alias);
        Log.i(TAG, "alias " + type + " = " + alias + " on " + Thread.currentThread().getName());
    }

    /** A message from the push service reaching this device. */
    public void deliver(UMessage msg) {
        if (!mEnabled) {
            Log.i(TAG, "push disabled, message dropped");
            return;
        }
        mMessageHandler.dealWithCustomMessage(mContext, msg);
    }

    /** The user tapping the notification of a message. */
    public void clickNotification(UMessage msg) {
        mClickHandler.dealWithCustomAction(mContext, msg);
    }
}
