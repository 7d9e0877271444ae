/*
 * Stand-in for the Cocos2d-x engine's GL view. It has no renderer, so no GL thread: queued events
 * run on the main thread in the order they were queued, and the render mode is only kept.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mRenderMode = RENDERMODE_CONTINUOUSLY;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void queueEvent(Runnable r) {
        mHandler.post(r);
    }

    @Override
    public void setRenderMode(int renderMode) {
        mRenderMode = renderMode;
    }

    @Override
    public int getRenderMode() {
        return mRenderMode;
    }
}
