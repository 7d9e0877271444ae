/*
 * Delivers a string result, on the GL thread, to a Lua function identified by an integer handle,
 * then releases that handle. An instance stores one handle through setCallback. Its onResult
 * overloads turn a JSONObject, or a ret/msg pair, into a JSON string first.
 */
package com.altetix.lzlib;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class LuaCallback {
    private int mCallback = -1;

    public void setCallback(int callback) {
        mCallback = callback;
    }
    public static void doCallback(final int callback, final String result) {
        // -1 means no callback is set, so nothing is queued.
        if (callback == -1) {
            return;
        }

        ActivityHelper.runOnGLThread(new Runnable() {
            @Override
            public void run()
            {
                if (callback == -1) {
                    return;
                }

                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback,
                        result);
                // Releasing right after the call means each stored handle serves one result;
                // setCallback with a new handle is needed before the next one.
                Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
            }
        });
    }
    public void onResult(String result) {
        doCallback(mCallback, result);
    }
    public void onResult(JSONObject obj) {
        onResult(obj.toString());
    }
    public void onResult(int ret, String msg) {
        // For example, ret 0 and msg "ok" give an object with those two keys; a JSONException is
        // only printed, and the partly filled object is still sent.
        JSONObject obj = new JSONObject();
        try {
            obj.put("ret", ret);
            obj.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onResult(obj.toString());
    }
}
