/*
 * Tests the push wrapper against the push agent's log. setPush turns delivery on only for the
 * value 3. setAlias must reach the agent from a thread other than the caller's. A delivered custom
 * message shows a toast and is tracked as clicked. A clicked notification starts GameActivity from
 * the application.
 */
package com.altetix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.altetix.GameHarness;
import com.altetix.pokertime.GameActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UmengWrapperTest extends GameHarness {
    @Test
    public void setPushEnablesOnlyFor3() {
        // The value 1 must disable push, so the message delivered next is logged as dropped.
        UmengWrapper.setPush(1);
        PushAgent.getInstance(game).deliver(new UMessage("dropped"));
        UmengWrapper.setPush(3);
        List<String> log = logged("PushAgent");
        // Only the last three log entries are checked, so anything the agent logged before this
        // test does not matter.
        assertEquals("push disabled", log.get(log.size() - 3));
        assertEquals("push disabled, message dropped", log.get(log.size() - 2));
        assertEquals("push enabled", log.get(log.size() - 1));
    }

    @Test
    public void setAliasReachesTheAgentFromItsOwnThread() throws Exception {
        UmengWrapper.setAlias("player42", "GAME_ID");
        String main = Thread.currentThread().getName();
        // Polls up to 100 times at 20 ms, about two seconds, until the agent has logged three
        // entries. The third entry, index 2, is the alias line.
        for (int i = 0; i < 100 && logged("PushAgent").size() < 3; i++) {
            Thread.sleep(20);
        }
        String alias = logged("PushAgent").get(2);
        assertTrue(alias, alias.startsWith("alias GAME_ID = player42 on "));
        // The alias must be logged from a thread whose name differs from the test thread.
        assertTrue(!alias.endsWith(" on " + main));
    }

    @Test
    public void customMessageToastsItsTextAndIsTrackedAsClicked() {
        PushAgent.getInstance(game).deliver(new UMessage("Free chips tonight"));
        idle();
        assertEquals("Free chips tonight", ShadowToast.getTextOfLatestToast());
        assertTrue(logged("UTrack").contains("message clicked: Free chips tonight"));
    }

    @Test
    public void clickedNotificationBringsTheGameToTheFront() {
        PushAgent.getInstance(game).clickNotification(new UMessage("open table"));
        // The activity is started from the application, not from the game activity, so it is read
        // from the application's shadow.
        Intent intent = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(logged("altetix").contains("umeng custom action open table"));
    }
}
