/*
 * Drives the image chooser under Robolectric and checks what each dialog item starts: item 0
 * starts a camera capture with request code 4001 that writes into the images folder, and item 1
 * starts a gallery pick. A shared counter records how often the listener hears that a choice was
 * launched, and a chooser built on an application context must start nothing.
 */
package com.alibaba.sdk.android.feedback.xblink.f.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.alibaba.sdk.android.feedback.util.l;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ImageChooserTest {
    /**
     * Counts w.b() calls; JUnit makes a fresh instance for each test, so the count starts at 0
     * every time.
     */
    private int launched = 0;
    private final w listener = new w() {
        @Override
        public void b() {
            launched++;
        }
    };

    /**
     * Uses a real, set-up Activity because starting the camera or the gallery needs an Activity
     * context.
     */
    private Activity chooseOnActivity(int item) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new u(activity, listener).a();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return activity;
    }

    @Test
    public void takePhotoStartsTheCameraWithItsOutputUnderTheImageDirectory() throws Exception {
        l.a(RuntimeEnvironment.getApplication());
        // Puts a plain file where the images folder belongs; the isDirectory check below then
        // proves that the camera choice leaves a folder there.
        new File(l.a).getParentFile().mkdirs();
        new File(l.a).createNewFile();
        ShadowActivity.IntentForResult started = shadowOf(chooseOnActivity(0)).getNextStartedActivityForResult();
        assertEquals(4001, started.requestCode);
        assertEquals("android.media.action.IMAGE_CAPTURE", started.intent.getAction());
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(l.a, new File(output.getPath()).getParent());
        assertTrue(new File(l.a).isDirectory());
        assertEquals(1, launched);
    }

    @Test
    public void chooseFromGalleryStartsThePick() {
        ShadowActivity.IntentForResult started = shadowOf(chooseOnActivity(1)).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, started.intent.getData());
        assertEquals(1, launched);
    }

    @Test
    public void takePhotoOnANonActivityStartsNothing() {
        u chooser = new u(RuntimeEnvironment.getApplication(), listener);
        // Calls the click handler directly with item 0, skipping the dialog.
        new v(chooser).onClick(null, 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, launched);
    }
}
