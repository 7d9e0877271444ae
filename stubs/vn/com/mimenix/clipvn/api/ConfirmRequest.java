/*
 * Stand-in for the VegaID SDK's confirm requests: what the e-mail and mobile confirms share.
 */
package vn.com.mimenix.clipvn.api;

import vn.com.mimenix.clipvn.home.VegaIDActivityHome;

abstract class ConfirmRequest {
    final VegaIDActivityHome mAct;
    String mTarget;
    String mNewCode;
    String mOldCode;
    String mIdentityCard;
    String mTag;
    boolean mVerifyAction;

    ConfirmRequest(VegaIDActivityHome act) {
        mAct = act;
    }

    public void setVerifyAction(boolean verifyAction) {
        mVerifyAction = verifyAction;
    }

    public void setIdentityCard(String identityCard) {
        mIdentityCard = identityCard;
    }

    void confirm(boolean email) {
        AccountServer.confirm(mAct, mTag + (mVerifyAction ? " (verify)" : ""), mTarget, email,
                mNewCode, mOldCode, mIdentityCard);
    }
}
