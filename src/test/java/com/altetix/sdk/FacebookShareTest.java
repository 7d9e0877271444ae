/*
 * Tests the Facebook sharing calls end to end inside a game activity: each share call must start
 * the share dialog for a result under ShareDialog.REQUEST_CODE. Each test then feeds a result back
 * through the activity and checks the JSON message read for the callback id passed to the call. A
 * cancelled result or a photo path with no file must yield no message. Before each test the static
 * sShareDialog field is cleared by reflection. The last test checks that pausing and resuming the
 * activity logs app-active events in order.
 */
package com.altetix.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.altetix.GameHarness;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest extends GameHarness {
    @Before
    public void bindTheShareDialogToThisGame() throws Exception {
        // The dialog is built once per process; each test here has a game of its own.
        Field dialog = FacebookShare.class.getDeclaredField("sShareDialog");
        dialog.setAccessible(true);
        // The first null is the target, which reflection ignores for a static field. The second
        // null is the value that clears it.
        dialog.set(null, null);
    }

    /**
     * Pops the next activity started for a result and checks that it carries the share dialog's
     * request code. If nothing was started, started is null and reading requestCode throws a
     * NullPointerException, so each test must make a share call first.
     */
    private ShadowActivity.IntentForResult shown() {
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(ShareDialog.REQUEST_CODE, started.requestCode);
        return started;
    }

    @Test
    public void sharedLinkResultReachesLuaThroughTheGameActivity() throws Exception {
        // The last argument, 91, is the callback id under which lua(91) is read after the result
        // comes back.
        FacebookShare.shareLink("Poker", "Join me", "https://game.example/invite", "https://game.example/i.png", 91);
        idle();
        Intent share = shown().intent;
        assertEquals("Poker", share.getStringExtra("title"));
        assertEquals(Uri.parse("https://game.example/invite"), share.getParcelableExtra("contentUrl"));

        // Robolectric hands this result to the game activity's onActivityResult as if the dialog
        // had returned it, with the post id "p-1" in the data.
        shadowOf(game).receiveResult(share, Activity.RESULT_OK, new Intent().putExtra("postId", "p-1"));
        idle();
        // The first entry for callback 91 must parse as JSON with ret 0 and the post id from the
        // result intent.
        JSONObject result = new JSONObject(lua(91).get(0));
        assertEquals(0, result.getInt("ret"));
        assertEquals("p-1", result.getString("postId"));
    }

    @Test
    public void cancelledShareSendsNothing() {
        FacebookShare.shareLink("Poker", "Join me", "https://game.example/invite", "https://game.example/i.png", 92);
        idle();
        // The data intent is null here, so the cancelled path must not read it, and nothing may be
        // sent for callback 92.
        shadowOf(game).receiveResult(shown().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(lua(92).isEmpty());
    }

    @Test
    public void sharedPhotoIsReadFromItsFileAndAMissingFileSendsNothing() throws Exception {
        File image = new File(game.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(image);
        // Writes a real 4x4 PNG so the file exists and decodes as an image.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        FacebookShare.sharePhoto(image.getPath(), 93);
        idle();
        Intent share = shown().intent;
        assertEquals(1, share.getParcelableArrayListExtra("photos").size());
        shadowOf(game).receiveResult(share, Activity.RESULT_OK, new Intent().putExtra("postId", "p-2"));
        idle();
        assertEquals("p-2", new JSONObject(lua(93).get(0)).getString("postId"));

        // This path was never written, so no dialog may start and callback 94 must get nothing.
        FacebookShare.sharePhoto(new File(game.getCacheDir(), "missing.png").getPath(), 94);
        idle();
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        assertTrue(lua(94).isEmpty());
    }

    @Test
    public void appEventsFollowResumeAndPause() {
        // The expected list has three entries. One "app active: true" must therefore already be
        // logged before this pause.
        controller.pause().resume();
        assertEquals(asList("app active: true", "app active: false", "app active: true"), logged("AppEventsLogger"));
    }
}
