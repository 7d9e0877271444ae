/*
 * Stand-in for the VegaID account server, run in process: it issues one-time codes, sends them by
 * logging them (its mail and SMS), and checks them when a change of e-mail or mobile is confirmed.
 * Its requests come from the screens, on the main thread.
 */
package vn.com.mimenix.clipvn.api;

import android.os.Bundle;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentConfirmUpdateEmailOrPhone;

final class AccountServer {
    private static final String TAG = "VegaIDServer";
    private static final SecureRandom sRandom = new SecureRandom();
    /** The pending code of each target (an e-mail address or a mobile number). */
    private static final Map<String, String> sCodes = new HashMap<String, String>();

    private static void sendCode(String target, boolean resend) {
        String code = sCodes.get(target);
        if (!resend || code == null) {
            code = String.format("%06d", sRandom.nextInt(1000000));
            sCodes.put(target, code);
        }
        Log.i(TAG, "code " + code + " sent to " + target);
    }

    private static boolean checkCode(String target, String code) {
        return code != null && code.equals(sCodes.get(target));
    }

    private static String current(VegaIDAccountObject account, boolean email) {
        return email ? account.mEmail : account.mMobile;
    }

    private static boolean verified(VegaIDAccountObject account, boolean email) {
        return (email ? account.mVerify_Email_Status : account.mVerify_Mobile_Status) != 0;
    }

    /** A change request: codes go to the new target, and to the current one when it is verified. */
    static void change(VegaIDActivityHome act, String card, String target, boolean email, boolean resend, String flag) {
        VegaIDAccountObject account = NativeVegaID.getInstance().mAccount;
        act.hideProgressDialog();
        if (!account.mIdentity_Card.equals(card)) {
            act.showToast(act.getString(R.string.identity_card_not_true));
            return;
        }
        sendCode(target, resend);
        if (verified(account, email)) {
            sendCode(current(account, email), resend);
        }
        if ("resend otp email".equals(flag)) {
            act.showToast(act.getString(R.string.otp_sent_again));
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putString("message", act.getString(R.string.otp_sent));
        arguments.putBoolean("send email or phone number", email);
        arguments.putString("confirm update email or phone", target);
        act.backHomeScreenContent(new VegaIDFragmentConfirmUpdateEmailOrPhone(), arguments);
    }

    /** A confirm request: right codes and card give the account the new target, verified. */
    static void confirm(VegaIDActivityHome act, String tag, String target, boolean email,
                        String newCode, String oldCode, String card) {
        VegaIDAccountObject account = NativeVegaID.getInstance().mAccount;
        act.hideProgressDialog();
        String current = current(account, email);
        if (!checkCode(target, newCode) || verified(account, email) && !checkCode(current, oldCode)) {
            act.showToast(act.getString(R.string.otp_wrong));
            return;
        }
        if (!account.mIdentity_Card.equals("") && !account.mIdentity_Card.equals("-6969696969")
                && !account.mIdentity_Card.equals(card)) {
            act.showToast(act.getString(R.string.identity_card_not_true));
            return;
        }
        sCodes.remove(target);
        sCodes.remove(current);
        if (email) {
            account.mEmail = target;
            account.mVerify_Email_Status = 1;
        } else {
            account.mMobile = target;
            account.mVerify_Mobile_Status = 1;
        }
        Log.i(TAG, tag + ": " + target + " confirmed");
        String message = act.getString(R.string.update_success);
        act.showToast(message);
        SDKHelper.onVerified(message, account, email ? SDKHelper.VegaIDVerifyType.EMAIL : SDKHelper.VegaIDVerifyType.PHONE);
        act.finish();
    }
}
