/*
 * Receives a payment's result code, message, payment way and the currentVxu value.
 */
package vn.com.mimenix.clipvn.object;

import vn.com.mimenix.clipvn.home.SDKHelper;

public interface OnVegaIdPaymentListener {
    void onPayment(int code, String resultMessage, SDKHelper.VegaIDPaymentWay paymentWay, int currentVxu);
}
