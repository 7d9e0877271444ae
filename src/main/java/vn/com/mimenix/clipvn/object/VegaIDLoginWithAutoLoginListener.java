/*
 * Receives a login result: the message, the account and the login type used.
 */
package vn.com.mimenix.clipvn.object;

import vn.com.mimenix.clipvn.home.SDKHelper;

public interface VegaIDLoginWithAutoLoginListener {
    void onResult(String msg, VegaIDAccountObject account, SDKHelper.VegaIDLoginType type);
}
