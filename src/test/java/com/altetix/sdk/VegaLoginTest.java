/*
 * Tests the VegaID login flow as the game drives it. Utils.getAccountInfo opens
 * VegaIDActivityHome, and the sign-in form checks the name. The account JSON for the callback id
 * carries type, id, token, nick, icon, verify states and a login type. A second call logs in
 * automatically without opening a screen. Phone verification with a correct or wrong code, logout,
 * and the pay request built from role JSON are covered too. Bad or incomplete pay JSON is only
 * logged.
 */
package com.altetix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.view.ViewGroup;
import android.widget.EditText;

import com.altetix.GameHarness;
import com.altetix.pokertime.utils.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;

@RunWith(RobolectricTestRunner.class)
public class VegaLoginTest extends GameHarness {
    /**
     * Turns the intent the game last started into a real activity and runs it through setup.
     * getNextStartedActivity pops the intent, so each call needs a fresh start.
     */
    private VegaIDActivityHome openedScreens() {
        VegaIDActivityHome home = Robolectric.buildActivity(VegaIDActivityHome.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        idle();
        return home;
    }

    @Test
    public void signInSendsTheAccountJsonToLuaAndLaterSignInsAreAutomatic() throws Exception {
        Utils.getAccountInfo(0, "", "", 71);
        idle();
        VegaIDActivityHome home = openedScreens();
        // The login form is found by position: child 0 is the name field and child 1 is the submit
        // button.
        ViewGroup login = (ViewGroup) home.getFragmentManager().findFragmentById(R.id.container).getView();
        // Clicking with the name still empty must show the name toast and send nothing.
        login.getChildAt(1).performClick();
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        ((EditText) login.getChildAt(0)).setText("Lan");
        login.getChildAt(1).performClick();
        idle();

        assertTrue(home.isFinishing());
        JSONObject account = new JSONObject(lua(71).get(0));
        // A plain sign-in reports account type 3, both verify states 0 and the login type "LOGIN".
        assertEquals(3, account.getInt("accountType"));
        assertEquals(NativeVegaID.getInstance().mAccount.mId, account.getString("accountId"));
        assertFalse(account.getString("accountToken").isEmpty());
        assertEquals("Lan", account.getString("accountNick"));
        // The icon is the URL-safe, unwrapped Base64 of "avatar/" followed by the nick, so for
        // "Lan" it encodes "avatar/Lan".
        assertEquals(Base64.encodeToString("avatar/Lan".getBytes(), Base64.NO_WRAP | Base64.URL_SAFE),
                account.getString("accountIcon"));
        assertEquals(0, account.getInt("verifyMobileState"));
        assertEquals(0, account.getInt("verifyEmailState"));
        assertEquals("LOGIN", account.getString("VegaIDLoginType"));

        // A second request with a new callback id, 72, must answer at once with "AUTO_LOGIN" and
        // open no screen.
        Utils.getAccountInfo(0, "", "", 72);
        idle();
        assertEquals("AUTO_LOGIN", new JSONObject(lua(72).get(0)).getString("VegaIDLoginType"));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    /**
     * The verify type is set to PHONE before showVerifyScreen so the phone form is shown. The new
     * number is typed and submitted, which leaves the confirm screen open for the caller.
     */
    private VegaIDActivityHome confirmScreenForNewPhone(int callback) {
        NativeVegaID.getInstance().mVerifyType = SDKHelper.VegaIDVerifyType.PHONE;
        VegaLogin.showVerifyScreen(callback);
        VegaIDActivityHome home = openedScreens();
        ((EditText) home.findViewById(R.id.et_phone_number)).setText("0912345678");
        home.findViewById(R.id.btn_complete).performClick();
        idle();
        return home;
    }

    @Test
    public void verifiedPhoneSendsTheAccountWithItsVerifyTypeToLua() throws Exception {
        signIn();
        VegaIDActivityHome home = confirmScreenForNewPhone(81);
        ((EditText) home.findViewById(R.id.et_otp)).setText(codeSentTo("0912345678"));
        // Confirming sends the account with login type "PHONE" and mobile verify state 1, and
        // stores the new number on the account.
        home.findViewById(R.id.btn_confirm_complete).performClick();
        idle();

        assertTrue(home.isFinishing());
        JSONObject account = new JSONObject(lua(81).get(0));
        assertEquals("PHONE", account.getString("VegaIDLoginType"));
        assertEquals(1, account.getInt("verifyMobileState"));
        assertEquals("0912345678", NativeVegaID.getInstance().mAccount.mMobile);
    }

    @Test
    public void wrongCodeIsRefusedAndChangesNothing() {
        VegaIDAccountObject account = signIn();
        VegaIDActivityHome home = confirmScreenForNewPhone(82);
        ((EditText) home.findViewById(R.id.et_otp)).setText("12345");
        home.findViewById(R.id.btn_confirm_complete).performClick();
        idle();

        // A wrong code shows this toast, keeps the screen open and leaves the account's mobile at
        // "" and its verify status at 0. Nothing is sent for callback 82.
        assertEquals("The verification code is not correct", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        assertEquals("", account.mMobile);
        assertEquals(0, account.mVerify_Mobile_Status);
        assertTrue(lua(82).isEmpty());
    }

    @Test
    public void logoutForgetsTheAccount() {
        signIn();
        VegaLogin.logout();
        idle();
        assertNull(NativeVegaID.getInstance().mAccount);
    }

    @Test
    public void payBuildsTheProductForTheRoleAndIsAnsweredUnpaid() {
        // The role JSON carries the product id, name, type and price. The purchase log line joins
        // them with the role name, role id and server id.
        Utils.getPayInfo(0, "{\"name\":\"Lan\",\"id\":\"r1\",\"serverId\":\"s1\",\"productId\":\"chips100\","
                + "\"productName\":\"100 chips\",\"productType\":\"chips\",\"productRequestPrice\":20000}", 0);
        idle();
        assertTrue(logged("SDKHelper").contains("purchase chips100 100 chips (chips) 20000 for Lan (r1) on server s1"));
        // With no payment available, the listener logs a CLOSE_APP failure, so the purchase is
        // answered unpaid.
        assertTrue(errors("altetix").contains("OnVegaIdPaymentListener failed! [CLOSE_APP] msg:payment is not available"));
    }

    @Test
    public void payWithBadOrIncompleteJsonIsLoggedAndOpensNothing() {
        // JSON without the product fields and a string that is not JSON both fail the same way.
        // Each is logged as a json error with the raw input in brackets and a trailing space.
        Utils.getPayInfo(0, "{\"name\":\"Lan\",\"id\":\"r1\",\"serverId\":\"s1\"}", 0);
        Utils.getPayInfo(0, "chips100", 0);
        idle();
        assertTrue(errors("altetix").contains("VegaPay failed! json error [chips100] "));
        assertTrue(errors("altetix").contains("VegaPay failed! json error [{\"name\":\"Lan\",\"id\":\"r1\",\"serverId\":\"s1\"}] "));
        // Neither bad request may reach the purchase step.
        for (String message : logged("SDKHelper")) {
            assertFalse(message, message.startsWith("purchase"));
        }
    }
}
