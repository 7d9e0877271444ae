/*
 * Starts a Vega ID purchase from a JSON request, all on the UI thread. It reads the role (name,
 * id, serverId) and sets it on SDKHelper. It then builds the product (productRequestPrice as an
 * int, plus productId, productName and productType) and opens the purchase screen. The payment
 * listener only logs the outcome, and nothing is passed back to the caller.
 */
package com.altetix.sdk;

import com.altetix.lzlib.ActivityHelper;
import com.altetix.lzlib.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.object.OnVegaIdPaymentListener;
import vn.com.mimenix.clipvn.object.SDKProductObject;
import vn.com.mimenix.clipvn.object.SDKRoleObject;

public class VegaPay {

    public static void PayCallback(final int type, final String data) {
        Logger.debug("VegaPay PayCallback"+data);
        ActivityHelper.runOnUiThread(new Runnable() {
            public void run() {
				Logger.debug("VegaPay PayCallback2"+data);
				try {

					JSONObject jObject = new JSONObject(data);
					
					// Role fields are read first, so a request missing any of them fails before
					// setRole. A missing product field fails after the role was set but before the
					// purchase screen opens. Both cases end in the JSONException log below.
					SDKRoleObject role = new SDKRoleObject();
					role.setRoleName(jObject.getString("name"));
					role.setRoleId(jObject.getString("id"));
					role.setServerId(jObject.getString("serverId"));
					// 设置角色
					SDKHelper.setRole(role);
					// 支付回调
					OnVegaIdPaymentListener onPay = new OnVegaIdPaymentListener() {

						@Override
						public void onPayment(int code, String resultMessage,
								SDKHelper.VegaIDPaymentWay paymentWay, int currentVxu) {

							Logger.error("OnVegaIdPaymentListener code ["
									+ code + "] ,vxu:" + currentVxu);
							// Only CLOSE_APP is logged as a failure; every other payment way is
							// logged as a success.
							if (paymentWay == SDKHelper.VegaIDPaymentWay.CLOSE_APP) {
								// 游戏处理业务
								Logger.error("OnVegaIdPaymentListener failed! ["
										+ paymentWay + "] msg:"
										+ resultMessage);

							} else {
								// 游戏处理业务
								Logger.error("OnVegaIdPaymentListener success! ["
										+ paymentWay + "] msg:"
										+ resultMessage);

							}
						}

					};

					// 创建商品类
                    SDKProductObject sdkPo = new SDKProductObject();
					
					sdkPo.setProductRequestPrice(jObject.getInt("productRequestPrice"));
					sdkPo.setProductId(jObject.getString("productId"));
					sdkPo.setProductName(jObject.getString("productName"));
					sdkPo.setProductType(jObject.getString("productType"));
					
					
					// 调起购买界面
					SDKHelper.showPurchaseItem(sdkPo, onPay);
					


				} catch (JSONException e) {
					e.printStackTrace();
					Logger.error("VegaPay failed! json error ["
							+ data + "] " );
				}
                
                
            }
        });

    }


}
