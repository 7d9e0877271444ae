package com.altetix.lzlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.WindowManager;

import com.altetix.GameHarness;
import com.umeng.message.UmengRegistrar;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityHelperTest extends GameHarness {
    @Test
    public void startBuildsTheGlViewAndSetsUpEverySdk() {
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertSame(content.getChildAt(0), ActivityHelper.getGLSurfaceView());
        assertSame(game, ActivityHelper.getActivity());
        assertEquals(2, ActivityHelper.sListeners.size());
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(logged("altetix").contains("Umeng RegistrationId is " + UmengRegistrar.getRegistrationId(game)));
        assertTrue(logged("PushAgent").contains("push enabled"));
    }
}
