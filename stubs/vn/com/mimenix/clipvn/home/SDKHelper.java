/*
 * Stand-in for the VegaID SDK's entry points (sign-in, verify and billing services, not served by
 * any registry). Sign-in and verify run through the VegaID screens against the in-process account
 * server of the api package; billing always answers unpaid.
 */
package vn.com.mimenix.clipvn.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.OnVegaIdVerifyListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;
import vn.com.mimenix.clipvn.object.SDKRoleObject;
import vn.com.mimenix.clipvn.object.ServiceOTT;
import vn.com.mimenix.clipvn.object.VegaIDAccountObject;
import vn.com.mimenix.clipvn.object.VegaIDLoginWithAutoLoginListener;
import vn.com.mimenix.clipvn.screen.VegaIDFragmentLogin;
import vn.com.mimenix.clipvn.screen.VegaIDUpdateEmailOrPhoneFragment;
import vn.com.mimenix.clipvn.screen.nhac.VegaIDFragmentLoginNhac;

public class SDKHelper {
    private static final String TAG = "SDKHelper";
    /** The payment failed or was not made. */
    public static final int PAYMENT_FAILED = -1;

    public enum VegaIDVerifyType { PHONE, EMAIL, EMAIL_OR_PHONE }

    public enum VegaIDServiceType { VEGAID, ZENID }

    public enum VegaIDLoginType { LOGIN, AUTO_LOGIN }

    public enum VegaIDPaymentWay { CLOSE_APP, CARD, SMS, BANKING }

    private static Activity sActivity = null;
    private static Uri sDeepLink = null;
    private static SDKRoleObject sRole = null;
    private static VegaIDLoginWithAutoLoginListener sLoginListener = null;
    private static OnVegaIdVerifyListener sVerifyListener = null;

    public static void initContext(Activity activity) {
        sActivity = activity;
    }

    public static void setDeepLink() {
        sDeepLink = sActivity.getIntent().getData();
        Log.i(TAG, "deep link " + sDeepLink);
    }

    public static void showLoginWithCheckAuto(VegaIDLoginWithAutoLoginListener listener) {
        VegaIDAccountObject account = NativeVegaID.getInstance().mAccount;
        if (account != null) {
            listener.onResult("auto login", account, VegaIDLoginType.AUTO_LOGIN);
            return;
        }
        sLoginListener = listener;
        openScreen(NativeVegaID.getInstance().mServiceOTT == ServiceOTT.NHAC
                ? VegaIDFragmentLoginNhac.class : VegaIDFragmentLogin.class);
    }

    public static void showVerifyScreen(OnVegaIdVerifyListener listener) {
        sVerifyListener = listener;
        openScreen(VegaIDUpdateEmailOrPhoneFragment.class);
    }

    /** The sign-in screen's answer: the account is kept and the pending listener told. */
    public static void onLogin(VegaIDAccountObject account) {
        NativeVegaID.getInstance().mAccount = account;
        if (sLoginListener != null) {
            sLoginListener.onResult("login success", account, VegaIDLoginType.LOGIN);
            sLoginListener = null;
        }
    }

    /** The account server's answer to a confirmed change. */
    public static void onVerified(String msg, VegaIDAccountObject account, VegaIDVerifyType type) {
        if (sVerifyListener != null) {
            sVerifyListener.onResult(msg, account, type);
            sVerifyListener = null;
        }
    }

    public static void doLogout() {
        NativeVegaID.getInstance().mAccount = null;
        Log.i(TAG, "logged out");
    }

    public static void setRole(SDKRoleObject role) {
        sRole = role;
        Log.i(TAG, "role " + sRole);
    }

    /** Billing is not here: every purchase is answered unpaid. */
    public static void showPurchaseItem(SDKProductObject product, OnVegaIdPaymentListener listener) {
        Log.i(TAG, "purchase " + product + " for " + sRole);
        // nothing is ever bought here, so the account's vxu stays at 0
        listener.onPayment(PAYMENT_FAILED, "payment is not available", VegaIDPaymentWay.CLOSE_APP, 0);
    }

    private static void openScreen(Class<?> screen) {
        sActivity.startActivity(new Intent(sActivity, VegaIDActivityHome.class)
                .putExtra(VegaIDActivityHome.EXTRA_SCREEN, screen.getName()));
    }
}
