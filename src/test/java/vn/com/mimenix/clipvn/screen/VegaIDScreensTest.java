/*
 * Drives the VegaID screens one fragment at a time inside VegaIDActivityHome. Each screen is
 * opened by an intent that names the fragment class and passes a bundle whose boolean picks email
 * over phone. submit types into a field, clicks a button and returns the toast from that click, so
 * each validation message is checked one after another. The tests cover prefill by verify type,
 * masking of the address shown, the two-code and identity-card confirm, resending the code, back
 * navigation, the clear button and the no-network toast.
 */
package vn.com.mimenix.clipvn.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altetix.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.ServiceOTT;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.screen.nhac.VegaIDFragmentLoginNhac;

@RunWith(RobolectricTestRunner.class)
public class VegaIDScreensTest extends GameHarness {
    /**
     * Replaced by each call to open, so a test that opens twice checks only the second screen.
     */
    private VegaIDActivityHome home;

    /**
     * The boolean goes under the key "send email or phone number"; true asks the screen for an
     * email.
     */
    private void open(Class<? extends Fragment> screen, boolean email) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("send email or phone number", email);
        // EXTRA_SCREEN holds the fragment's class name, and setup creates, starts and resumes the
        // activity before the test reads its views.
        home = Robolectric.buildActivity(VegaIDActivityHome.class, new Intent(game, VegaIDActivityHome.class)
                .putExtra(VegaIDActivityHome.EXTRA_SCREEN, screen.getName())
                .putExtra(VegaIDActivityHome.EXTRA_ARGUMENTS, arguments)).setup().get();
        idle();
    }

    /**
     * The fragment now shown in the container, used to check which screen a click led to.
     */
    private Fragment shown() {
        return home.getFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The view must be a TextView; an EditText also qualifies.
     */
    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Types the text into the field, clicks the button and gives the toast shown. */
    private String submit(int field, String text, int button) {
        // Clearing old toasts makes the returned text come from this click, not an earlier one.
        ShadowToast.reset();
        ((EditText) home.findViewById(field)).setText(text);
        home.findViewById(button).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void updateEmailOrPhoneIsPrefilledByTheVerifyTypeCheckedAndSendsTheMobileChange() {
        // signIn returns the account, whose number must appear prefilled when the verify type is
        // PHONE.
        signIn().mMobile = "0911111111";
        NativeVegaID.getInstance().mVerifyType = SDKHelper.VegaIDVerifyType.PHONE;
        open(VegaIDUpdateEmailOrPhoneFragment.class, false);
        assertEquals("0911111111", text(R.id.et_phone_number));
        assertEquals("Update phone number", home.getActionBar().getTitle());
        // A single space counts as empty, and "09123", five digits, is too short.
        assertEquals("Please enter a phone number", submit(R.id.et_phone_number, " ", R.id.btn_complete));
        assertEquals("The phone number is not valid", submit(R.id.et_phone_number, "09123", R.id.btn_complete));
        submit(R.id.et_phone_number, "0912345678", R.id.btn_complete);
        assertTrue(shown() instanceof VegaIDFragmentConfirmUpdateEmailOrPhone);
        // The next screen masks "0912345678" as "091*****78": first three and last two characters
        // kept.
        assertEquals("091*****78", text(R.id.mail_phone));
    }

    @Test
    public void updateEmailOrPhoneChecksEmailAndEitherAndSendsTheEmailChange() {
        signIn();
        NativeVegaID.getInstance().mVerifyType = SDKHelper.VegaIDVerifyType.EMAIL;
        open(VegaIDUpdateEmailOrPhoneFragment.class, false);
        assertEquals("Please enter an email", submit(R.id.et_phone_number, "", R.id.btn_complete));
        assertEquals("The email is not valid", submit(R.id.et_phone_number, "lan@", R.id.btn_complete));
        // The verify type changes without reopening the screen. The checks below rely on it being
        // read again at each click.
        NativeVegaID.getInstance().mVerifyType = SDKHelper.VegaIDVerifyType.EMAIL_OR_PHONE;
        assertEquals("Please enter a phone number or email", submit(R.id.et_phone_number, "", R.id.btn_complete));
        assertEquals("Enter a valid phone number or email", submit(R.id.et_phone_number, "lan", R.id.btn_complete));
        submit(R.id.et_phone_number, "lan@mail.vn", R.id.btn_complete);
        assertEquals("Confirm your new email", text(R.id.confirm_update_title1));
        assertEquals("la***@mail.vn", text(R.id.mail_phone));
    }

    /**
     * With no signed-in account the update screen gives way to the login screen. Exact class
     * checks tell the default login apart from the NHAC login chosen by mServiceOTT.
     */
    @Test
    public void updateEmailOrPhoneWithNoAccountShowsTheLoginOfItsService() {
        open(VegaIDUpdateEmailOrPhoneFragment.class, false);
        assertEquals(VegaIDFragmentLogin.class, shown().getClass());
        NativeVegaID.getInstance().mServiceOTT = ServiceOTT.NHAC;
        open(VegaIDUpdateEmailOrPhoneFragment.class, false);
        assertEquals(VegaIDFragmentLoginNhac.class, shown().getClass());
    }

    @Test
    public void updatePhoneNumberTakesAnEmailByItsArgumentAndSendsTheChange() {
        signIn();
        // True as the argument makes this screen ask for an email, whatever the verify type.
        open(VegaIDFragmentUpdatePhoneNumber.class, true);
        assertEquals("Update email", text(R.id.update_title));
        assertEquals("Please enter an email", submit(R.id.et_phone_number, "", R.id.btn_update_phone_continue));
        assertEquals("The email is not valid", submit(R.id.et_phone_number, "lan.mail.vn", R.id.btn_update_phone_continue));
        submit(R.id.et_phone_number, "lan@mail.vn", R.id.btn_update_phone_continue);
        assertTrue(shown() instanceof VegaIDFragmentConfirmUpdateEmailOrPhone);
        // Submitting a valid email must send it a code.
        assertTrue(codeSentTo("lan@mail.vn") != null);
    }

    @Test
    public void updatePhoneNumberChecksAPhoneByDefault() {
        signIn();
        open(VegaIDFragmentUpdatePhoneNumber.class, false);
        assertEquals("Update phone number", text(R.id.update_title));
        assertEquals("Please enter a phone number", submit(R.id.et_phone_number, "", R.id.btn_update_phone_continue));
        // "+84 91" fails because of the space and because it is too short.
        assertEquals("The phone number is not valid", submit(R.id.et_phone_number, "+84 91", R.id.btn_update_phone_continue));
    }

    @Test
    public void updatePhoneNumberForGameChecksAndSendsTheChange() {
        signIn();
        open(VegaIDFragmentUpdatePhoneNumberForGame.class, false);
        assertEquals("Please enter a phone number", submit(R.id.et_phone_number, "", R.id.btn_update_phone_continue));
        assertEquals("The phone number is not valid", submit(R.id.et_phone_number, "091234", R.id.btn_update_phone_continue));
        // A leading plus is accepted, and the code goes to the number exactly as typed.
        submit(R.id.et_phone_number, "+84912345678", R.id.btn_update_phone_continue);
        assertTrue(shown() instanceof VegaIDFragmentConfirmUpdateEmailOrPhone);
        assertTrue(codeSentTo("+84912345678") != null);
    }

    @Test
    public void confirmChecksBothCodesAndTheIdentityCardThenTheAccountTakesTheNewMobile() {
        // The account already has a verified mobile and an identity card. The confirm screen then
        // asks for codes to both numbers and the card, and shows the new masked number before the
        // old one.
        VegaIDAccountObject account = signIn();
        account.mMobile = "0911111111";
        account.mVerify_Mobile_Status = 1;
        account.mIdentity_Card = "012345678";
        open(VegaIDFragmentUpdatePhoneNumberForGame.class, false);
        submit(R.id.et_phone_number, "0912345678", R.id.btn_update_phone_continue);
        assertEquals("091*****78 - 091*****11", text(R.id.mail_phone));

        int button = R.id.btn_confirm_complete;
        assertEquals("Please enter the code sent to your current number", submit(R.id.et_otp_old, "", button));
        // Codes must have 4 to 10 characters: "123" with 3 is too short and the 11 digits below
        // are too long.
        assertEquals("The code must have 4 to 10 characters", submit(R.id.et_otp_old, "123", button));
        ((EditText) home.findViewById(R.id.et_otp_old)).setText(codeSentTo("0911111111"));
        assertEquals("Please enter the code sent to your new number", submit(R.id.et_otp, "", button));
        assertEquals("The code must have 4 to 10 characters", submit(R.id.et_otp, "12345678901", button));
        ((EditText) home.findViewById(R.id.et_otp)).setText(codeSentTo("0912345678"));
        assertEquals("Please enter your identity card number", submit(R.id.et_cmt, "", button));
        // The card number must match the account's, so "999" fails and "012345678" updates the
        // mobile and closes the screen.
        assertEquals("The identity card number is not correct", submit(R.id.et_cmt, "999", button));
        assertEquals("Your account has been updated", submit(R.id.et_cmt, "012345678", button));
        assertEquals("0912345678", account.mMobile);
        assertTrue(home.isFinishing());
    }

    @Test
    public void resendSendsTheCodeAgain() {
        signIn();
        open(VegaIDFragmentUpdatePhoneNumber.class, true);
        submit(R.id.et_phone_number, "lan@mail.vn", R.id.btn_update_phone_continue);
        String code = codeSentTo("lan@mail.vn");
        // Resending must add exactly one server log entry and must not change the code.
        int sent = logged("VegaIDServer").size();
        home.findViewById(R.id.btn_resendotp).performClick();
        assertEquals("The verification code has been sent again", ShadowToast.getTextOfLatestToast());
        assertEquals(sent + 1, logged("VegaIDServer").size());
        assertEquals(code, codeSentTo("lan@mail.vn"));
        assertTrue(shown() instanceof VegaIDFragmentConfirmUpdateEmailOrPhone);
    }

    @Test
    public void backGoesOneScreenBackThenClosesAndClearEmptiesTheField() {
        signIn();
        open(VegaIDFragmentUpdatePhoneNumber.class, false);
        ((EditText) home.findViewById(R.id.et_phone_number)).setText("0912");
        // The clear button shows only while the field has text, and clicking it empties the field
        // and hides it again.
        assertEquals(View.VISIBLE, home.findViewById(R.id.clear_phone_number).getVisibility());
        home.findViewById(R.id.clear_phone_number).performClick();
        assertEquals("", text(R.id.et_phone_number));
        assertEquals(View.GONE, home.findViewById(R.id.clear_phone_number).getVisibility());

        submit(R.id.et_phone_number, "0912345678", R.id.btn_update_phone_continue);
        // The first back returns from the confirm screen to the update screen, and a second back
        // finishes the activity.
        home.mBtnBackNavigationBar.performClick();
        idle();
        assertTrue(shown() instanceof VegaIDFragmentUpdatePhoneNumber);
        home.mBtnBackNavigationBar.performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aScreenWithNoNetworkSaysSo() {
        signIn();
        ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network is set before open, so the screen finds none when it starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open(VegaIDFragmentUpdatePhoneNumberForGame.class, false);
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
    }
}
