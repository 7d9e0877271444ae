/*
 * Runs one repeating timer that, after an initial delay and then every interval milliseconds, has
 * the GL thread call a Lua function with an empty string. All state is static, so only one timer
 * exists at a time. startTimer refuses to start while one is set. stopTimer cancels the timer,
 * releases the Lua handle and resets all three fields, which allows a new start.
 */
package com.altetix.lzlib;

import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class NativeTimer {
    private static int       mCallbackFunctionId = -1;
    private static Timer     mTimer = null;
    private static TimerTask mTimerTask = null;

    public static void startTimer(final int callbackFunctionId, int delay, int interval) {
        Log.d("NativeTimer", "startTimer");
        // Either field being non-null means a timer is active; stopTimer must be called before
        // starting another.
        if (mTimer !=null || mTimerTask !=null) {
            Log.e("NativeTimer", "Timer is running");
            return;
        }
        // A negative id or delay, or an interval below 1, is refused.
        if (callbackFunctionId<0 || delay<0 || interval<=0) {
            Log.e("NativeTimer", "invalid params");
            return;
        }
        mCallbackFunctionId = callbackFunctionId;
        mTimer = new Timer();
        // The task runs on the Timer's own background thread, which is why the Lua call is passed
        // to the GL thread.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Log.d("NativeTimer", "handleMessage");
                // The static field is read on every tick, so a tick that runs after stopTimer has
                // reset it to -1 skips the call.
                if (mCallbackFunctionId > -1) {
                    ActivityHelper.runOnGLThread(new Runnable() {

                        @Override
                        public void run()
                        {
                            Log.d("NativeTimer", "callLuaFunctionWithString");
                            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mCallbackFunctionId,"");
                        }
                    });
                    
                }
            }};
        // For example, delay 1000 and interval 500 fire first after one second and then every half
        // second; this is fixed-delay scheduling, so a late tick pushes back the ones after it.
        mTimer.schedule(mTimerTask, delay, interval);
    }

    public static void stopTimer() {
        Log.d("NativeTimer", "stopTimer");
        if (mTimer !=null) {
            mTimer.cancel();
        }
        if (mTimerTask !=null) {
            mTimerTask.cancel();
        }
        if (mCallbackFunctionId > -1) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(mCallbackFunctionId);
        }
        mTimer = null;
        mTimerTask = null;
        mCallbackFunctionId = -1;
    }
}
