/*
 * Receives a verify result: the message, the account and which verify type ran.
 */
package vn.com.mimenix.clipvn.object;

import vn.com.mimenix.clipvn.home.SDKHelper;

public interface OnVegaIdVerifyListener {
    void onResult(String msg, VegaIDAccountObject account, SDKHelper.VegaIDVerifyType type);
}
