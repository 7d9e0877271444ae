/*
 * Stand-in for the VegaID SDK's mobile change request, answered by the in-process AccountServer.
 */
package vn.com.mimenix.clipvn.api;

import vn.com.mimenix.clipvn.home.VegaIDActivityHome;

public class VegaIDChangeMobile extends ChangeRequest {
    public VegaIDChangeMobile(VegaIDActivityHome act) {
        super(act);
    }

    public void setMobile(String mobile) {
        mTarget = mobile;
    }

    public void doChangePhone() {
        AccountServer.change(mAct, mCard, mTarget, false, mResend, mFlag);
    }
}
