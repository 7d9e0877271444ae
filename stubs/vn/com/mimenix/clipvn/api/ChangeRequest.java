/*
 * Stand-in for the VegaID SDK's change requests: what the e-mail and mobile changes share.
 */
package vn.com.mimenix.clipvn.api;

import vn.com.mimenix.clipvn.home.VegaIDActivityHome;

abstract class ChangeRequest {
    final VegaIDActivityHome mAct;
    String mCard;
    String mTarget;
    boolean mResend;
    String mFlag;

    ChangeRequest(VegaIDActivityHome act) {
        mAct = act;
    }

    public void setCard(String card) {
        mCard = card;
    }

    /** With true, a code still pending for the target is sent again instead of a new one. */
    public void setResendStatus(boolean resend) {
        mResend = resend;
    }

    public void setFlag() {
        mFlag = null;
    }

    /** "resend otp email" keeps the current screen and only sends the code again. */
    public void setFlag(String flag) {
        mFlag = flag;
    }
}
