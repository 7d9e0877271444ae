/*
 * Stand-in for the VegaID SDK's e-mail confirm request, answered by the in-process AccountServer.
 */
package vn.com.mimenix.clipvn.api;

import vn.com.mimenix.clipvn.home.VegaIDActivityHome;

public class VegaIDConfirmEmail extends ConfirmRequest {
    public VegaIDConfirmEmail(VegaIDActivityHome act) {
        super(act);
    }

    public void setNewEmail(String email) {
        mTarget = email;
    }

    public void setNewCode(String code) {
        mNewCode = code;
    }

    public void setOldCode(String code) {
        mOldCode = code;
    }

    public void doConfirm() {
        confirm(true);
    }
}
