/*
 * Stand-in for the VegaID SDK's mobile confirm request, answered by the in-process AccountServer.
 */
package vn.com.mimenix.clipvn.api;

import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.home.VegaIDActivityHome;

public class VegaIDConfirmChangePhone extends ConfirmRequest {
    public VegaIDConfirmChangePhone(VegaIDActivityHome act) {
        super(act);
    }

    public void setNewMobile(String mobile) {
        mTarget = mobile;
    }

    public void setCodeNew(String code) {
        mNewCode = code;
    }

    public void setCodeOld(String code) {
        mOldCode = code;
    }

    /** The request carries the name the screen gives its request in flight. */
    public void setTag(NativeFragmentBaseCheckNetwork screen) {
        mTag = screen.getRequestTag();
    }

    public void doConfirmChangePhone() {
        confirm(false);
    }
}
