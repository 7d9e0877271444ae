/*
 * Brings GameActivity up under Robolectric and prints whether the GL view is attached, how many
 * lifecycle listeners are registered and the push registration id. It then takes the activity
 * through pause, stop and destroy. It asserts nothing, so it fails only if startup or teardown
 * throws.
 */
package com.altetix.lzlib;

import com.altetix.pokertime.GameActivity;
import com.umeng.message.UmengRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game in Robolectric, its host here: mvn -q test -Dtest=GameStart
 * (surefire does not pick this class up by itself).
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        System.out.println("GameActivity up: GL view " + ActivityHelper.getGLSurfaceView().getClass().getSimpleName()
                + (ActivityHelper.getGLSurfaceView().getParent() != null ? " in place" : " missing")
                + ", " + ActivityHelper.sListeners.size() + " lifecycle listeners"
                + ", push registration id " + UmengRegistrar.getRegistrationId(game));
        // Teardown happens here because this class does not extend GameHarness.
        controller.pause().stop().destroy();
        System.out.println("GameActivity paused and destroyed");
    }
}
