/*
 * Stand-in for the VegaID SDK's e-mail change request, answered by the in-process AccountServer.
 */
package vn.com.mimenix.clipvn.api;

import vn.com.mimenix.clipvn.home.VegaIDActivityHome;

public class VegaIDChangeEmail extends ChangeRequest {
    public VegaIDChangeEmail(VegaIDActivityHome act) {
        super(act);
    }

    public void setNewMail(String email) {
        mTarget = email;
    }

    public void doChangeMail() {
        AccountServer.change(mAct, mCard, mTarget, true, mResend, mFlag);
    }
}
