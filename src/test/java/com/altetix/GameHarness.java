/*
 * Base for the game tests: before each test it resets the shared VegaID state, grants phone
 * permissions and brings GameActivity up through Robolectric, and afterwards it destroys the
 * activity unless the test already did. Static helpers read Robolectric's captured log: all
 * messages under a tag, only the errors, the values a Lua function id received, and the last
 * one-time code sent to a target. idle runs queued main-looper work so that posted results show
 * up.
 */
package com.altetix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.altetix.pokertime.GameActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.ServiceOTT;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;

/** Starts GameActivity as the program does, and reads what the Lua bridge stand-in received. */
public abstract class GameHarness {
    protected ActivityController<GameActivity> controller;
    protected GameActivity game;

    @Before
    public void startGame() {
        // The tests read telephony ids and place calls, which need these permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        // NativeVegaID is a process-wide singleton, so leftovers from an earlier test are cleared
        // before the game starts.
        NativeVegaID.getInstance().mAccount = null;
        NativeVegaID.getInstance().mVerifyType = SDKHelper.VegaIDVerifyType.EMAIL_OR_PHONE;
        NativeVegaID.getInstance().mServiceOTT = ServiceOTT.DEFAULT;
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
    }

    @After
    public void stopGame() {
        // Skips tests that already destroyed the game themselves.
        if (!game.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The log messages under a tag, oldest first. */
    protected static List<String> logged(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Signs in an account with nothing verified and no identity card. */
    protected static VegaIDAccountObject signIn() {
        // The other fields keep their defaults, so both verify statuses stay 0 and the identity
        // card stays empty.
        VegaIDAccountObject account = new VegaIDAccountObject();
        account.mId = "7";
        account.mFullName = "Lan";
        account.mAvatar = "avatar/Lan";
        NativeVegaID.getInstance().mAccount = account;
        return account;
    }

    /** The last one-time code that the account server sent to the target. */
    protected static String codeSentTo(String target) {
        String code = null;
        for (String message : logged("VegaIDServer")) {
            // The last matching message wins, and null comes back if none matches; the code is the
            // second space-separated word.
            if (message.endsWith(" sent to " + target)) {
                code = message.split(" ")[1];
            }
        }
        return code;
    }

    /** The error messages under a tag, oldest first. */
    protected static List<String> errors(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.type == android.util.Log.ERROR) {
                messages.add(item.msg);
            }
        }
        return messages;
    }

    /** What Lua function id received, in order. */
    protected static List<String> lua(int id) {
        List<String> values = new ArrayList<String>();
        for (String message : logged("LuaBridge")) {
            // The space after the id in the prefix keeps id 3 from matching the messages for 31.
            if (message.startsWith("function " + id + " <- ")) {
                values.add(message.substring(("function " + id + " <- ").length()));
            }
        }
        return values;
    }
}
