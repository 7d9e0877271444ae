/*
 * Checks the game's startup and the lzlib helpers against a running GameActivity: the GL view and
 * the SDKs set up after start, lifecycle fan-out to listeners, Lua callbacks and the native timer,
 * the URL overlay, and the JSON and logging helpers. Most results reach Lua only after idle() runs
 * posted work, and each check reads them back from the log through GameHarness.
 */
package com.altetix.lzlib;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.altetix.GameHarness;
import com.altetix.pokertime.utils.Utils;
import com.umeng.message.UmengRegistrar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityHelperTest extends GameHarness {
    @Test
    public void startBuildsTheGlViewAndSetsUpEverySdk() {
        // After setup the GL surface view is the first child of the content view and is the one
        // ActivityHelper hands out.
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertSame(content.getChildAt(0), ActivityHelper.getGLSurfaceView());
        assertSame(game, ActivityHelper.getActivity());
        // Two lifecycle listeners are expected after startup alone, before any test adds its own.
        assertEquals(2, ActivityHelper.sListeners.size());
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(logged("altetix").contains("Umeng RegistrationId is " + UmengRegistrar.getRegistrationId(game)));
        assertTrue(logged("PushAgent").contains("push enabled"));
    }

    @Test
    public void lifecycleReachesEveryListenerInOrderAndDestroyFreesTheWebView() {
        final List<String> calls = new ArrayList<String>();
        for (final String name : asList("a", "b")) {
            ActivityHelper.addListener(new ActivityHelperListener() {
                public void onResume() { calls.add(name + " resume"); }
                public void onPause() { calls.add(name + " pause"); }
                public void onDestroy() { calls.add(name + " destroy"); }
                public void onSaveInstanceState(Bundle outState) { calls.add(name + " save"); }
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    calls.add(name + " result " + requestCode);
                    return false;
                }
            });
        }
        // Captured now because destroy is expected to null m_webView.
        WebView webView = ActivityHelper.getWebView();
        // Pause, resume and save each reach listener a and then b, in the order they were added.
        controller.pause().resume().saveInstanceState(new Bundle());
        Intent pick = new Intent(Intent.ACTION_PICK);
        game.startActivityForResult(pick, 7);
        shadowOf(game).receiveResult(pick, Activity.RESULT_OK, null);
        // The share chooser's result is received too, yet the expected calls hold only request 7,
        // so that result must not reach the listeners.
        Utils.shareImg("/sdcard/shot.jpg", "Share");
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();

        assertEquals(asList("a pause", "b pause", "a resume", "b resume", "a save", "b save",
                "a result 7", "b result 7", "a pause", "b pause", "a destroy", "b destroy"), calls);
        assertTrue(shadowOf(webView).wasDestroyCalled());
        assertNull(ActivityHelper.m_webView);
    }

    @Test
    public void luaCallbackDeliversOneResultOnTheGlThreadThenReleases() {
        LuaCallback callback = new LuaCallback();
        callback.setCallback(31);
        // The result is posted rather than delivered at once, so nothing is seen until idle() runs
        // the queue.
        callback.onResult(0, "ok");
        assertTrue(lua(31).isEmpty());
        idle();
        assertEquals(asList("{\"ret\":0,\"msg\":\"ok\"}"), lua(31));

        // After its single delivery the callback is released, so this second result and the call
        // for id -1 must send nothing more.
        callback.onResult("again");
        LuaCallback.doCallback(-1, "ignored");
        idle();
        assertEquals(1, lua(31).size());
        assertTrue(logged("LuaBridge").contains("function 31 was released"));
        assertTrue(lua(-1).isEmpty());
    }

    @Test
    public void nativeTimerTicksUntilStoppedAndRefusesASecondStartOrNegativeArguments() throws Exception {
        // stopTimer sits in finally so that a failed assertion does not leave the timer ticking
        // into later tests.
        try {
            NativeTimer.startTimer(41, 0, 5);
            // A second start while 41 runs is refused and logged as Timer is running, and 42 gets
            // no ticks.
            NativeTimer.startTimer(42, 0, 5);
            Thread.sleep(100);
            idle();
            // The 100 ms sleep must yield at least two ticks for 41.
            assertTrue(lua(41).size() >= 2);
            assertTrue(lua(42).isEmpty());
        } finally {
            NativeTimer.stopTimer();
        }
        assertTrue(logged("LuaBridge").contains("function 41 released"));

        // A negative or zero last argument is refused with invalid params, so 43 never ticks; the
        // error log must hold exactly these three errors, in order.
        NativeTimer.startTimer(43, 0, -5);
        NativeTimer.startTimer(44, 0, 0);
        Thread.sleep(30);
        idle();
        NativeTimer.stopTimer();
        assertTrue(lua(43).isEmpty());
        assertEquals(asList("Timer is running", "invalid params", "invalid params"), errors("NativeTimer"));
    }

    @Test
    public void openUrlShowsThePageWithACloseButtonThatButtonOrBackCloses() throws Exception {
        OpenUrl.OpenUrl("file:///android_asset/help.html");
        idle();
        WebView webView = ActivityHelper.getWebView();
        // The URL loads into the shared WebView, which is attached along with a close button
        // labelled X.
        assertEquals("file:///android_asset/help.html", shadowOf(webView).getLastLoadedUrl());
        assertNotNull(webView.getParent());
        assertEquals("X", OpenUrl.m_btnClose.getText().toString());
        // Closing detaches both views and loads about:blank.
        OpenUrl.m_btnClose.performClick();
        assertNull(webView.getParent());
        assertNull(OpenUrl.m_btnClose.getParent());
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());

        OpenUrl.OpenUrl("file:///android_asset/news.html");
        idle();
        // A second open reuses the same WebView rather than making a new one.
        assertSame(webView, ActivityHelper.getWebView());
        assertNotNull(webView.getParent());
        // Robolectric's WebView hands key events to no view code, so the Back press goes to the
        // key listener that OpenUrl set, as View.dispatchKeyEvent would.
        Method listenerInfo = View.class.getDeclaredMethod("getListenerInfo");
        listenerInfo.setAccessible(true);
        Object info = listenerInfo.invoke(webView);
        Field onKey = info.getClass().getDeclaredField("mOnKeyListener");
        onKey.setAccessible(true);
        // The listener must consume Back by returning true, and it must detach the page and its
        // button.
        assertTrue(((View.OnKeyListener) onKey.get(info)).onKey(webView, KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(webView.getParent());
        assertNull(OpenUrl.m_btnClose.getParent());
    }

    @Test
    public void stringHelperParsesJsonAndGivesEmptyResultsForBadJson() {
        // Top-level values come back as strings, and nested objects come back as their JSON text.
        assertEquals("1", StringHelper.string2Hash("{\"a\":1,\"b\":{\"c\":2}}").get("a"));
        assertEquals("{\"c\":2}", StringHelper.string2Hash("{\"a\":1,\"b\":{\"c\":2}}").get("b"));
        // Text that is not JSON gives an empty object, and a JSON array gives an empty map.
        assertEquals(0, StringHelper.string2JSON("not json").length());
        assertTrue(StringHelper.string2Hash("[1, 2]").isEmpty());

        // With debug off, Logger.debug writes nothing; debug is left on afterwards.
        Logger.setDebug(false);
        Logger.debug("hidden");
        Logger.setDebug(true);
        Logger.debug("shown");
        assertTrue(logged("altetix").contains("shown"));
        assertTrue(!logged("altetix").contains("hidden"));
    }
}
