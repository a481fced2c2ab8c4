/*
 * Starts Samsung purchases through the shared third-party SDK factory and has an order server
 * confirm each one before it is consumed. pay launches the purchase with the product's fields. The
 * listener registered by setPayListener takes each successful result and posts its identifiers,
 * together with commonParams, to orderUrl. When the server answers with code 0, the listener
 * itself asks the SDK to consume the product through the HwSMConsumePurchase invoke. Every other
 * outcome is only logged. orderUrl and commonParams are read at callback time, so their setters
 * must run before results arrive.
 */
package com.welvaren.third.samsung.core;

import android.app.Activity;
import android.content.Context;

import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkCallback;
import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkFactory;
import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkParams;
import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkProduct;
import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkType;
import com.welvaren.third.base.BaseProduct;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.base.interfaces.ILibrary;
import com.welvaren.third.callback.Callback;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Request;
import com.welvaren.utils.http.request.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class SamsungPurchaseImpl
implements ILibrary {
    /**
     * Merged into every order request; null until setCommonParams is called.
     */
    Map<String, String> commonParams;
    /**
     * Empty until setOrderUrl is called; the request uses the value held when the callback fires.
     */
    String orderUrl = "";

    @Override
    public boolean init(Context activity, ThirdPartyResult bean, Callback callback) {
        return false;
    }

    public boolean invoke(String key, ThirdPartyResult bean, Callback callback) {
        return false;
    }

    public void setPayListener(final Activity activity) {
        // A new listener object is registered on each call; nothing is kept between calls.
        FNThirdSdkFactory.getInstance().setPayListener(activity, FNThirdSdkType.SAMSUNG, new FNThirdSdkParams(), new FNThirdSdkCallback(){

            public void onCallback(int code, String msg, FNThirdSdkParams params) {
                // Only code 0 goes on to the server; other codes are ignored without logging.
                if (code == 0) {
                    String payType = "";
                    if ("1".equals(params.get("pay_type"))) {
                        payType = "SM\u5145\u503c\u6210\u529f\u6d41\u7a0b";
                    } else {
                        payType = "SM\u8865\u5355\u6d41\u7a0b";
                    }
                    Ut.logBaseI("SmPay", payType);
                    final String productId = params.get("productId");
                    String callbackInfo = params.get("callbackInfo");
                    String roleId = params.get("roleId");
                    String serverId = params.get("serverId");
                    String purchaseId = params.get("purchase_id");
                    String paymentId = params.get("payment_id");
                    String token = params.get("token");
                    // purchase_id is sent as receipt_data and payment_id as transaction_id; the
                    // callback info, token, role and server values are taken from the SDK's result
                    // params.
                    Request payRequest = new Request.RequestBuilder().setMethod(Request.HttpMethod.POST).setUrl(orderUrl).addParams(commonParams).addParam("product_id", productId).addParam("receipt_data", purchaseId).addParam("transaction_id", paymentId).addParam("callback_info", callbackInfo).addParam("oauth_token", token).addParam("roleId", roleId).addParam("server_id", serverId).build();
                    HttpHelper.createDefault().enqueue(payRequest, new HttpCallback(){

                        public void onSuccess(Response response) {
                            // A failed status or an empty body ends here with nothing logged and
                            // no consume call.
                            if (response.isSuccess()) {
                                String body = response.getBody();
                                if (!Ut.isStringEmpty(body)) {
                                    try {
                                        JSONObject object = new JSONObject(body);
                                        int code = Ut.getJsonInt(object, "code", -1);
                                        // Consumption is requested only for code 0; a missing code
                                        // reads as -1 and is logged as a failed order.
                                        if (code == 0) {
                                            // A fresh params object, shadowing the listener's own,
                                            // that carries just the productId the consume call
                                            // needs.
                                            FNThirdSdkParams params = new FNThirdSdkParams();
                                            params.add("productId", productId);
                                            // The consume outcome is only logged; nothing is
                                            // reported back to the caller of pay.
                                            FNThirdSdkFactory.getInstance().invoke(activity, "HwSMConsumePurchase", FNThirdSdkType.SAMSUNG, params, new FNThirdSdkCallback(){

                                                public void onCallback(int code, String msg, FNThirdSdkParams params) {
                                                    if (code == 0) {
                                                        Ut.logBaseI("SmPay", "SM\u6d88\u8d39\u6210\u529f\uff1a" + msg);
                                                    } else {
                                                        Ut.logBaseE("SmPay", "SM\u6d88\u8d39\u5931\u8d25\uff1a" + msg);
                                                    }
                                                }
                                            });
                                        } else {
                                            Ut.logBaseE("SmPay", "SM\u4e0b\u5355\u5931\u8d25");
                                        }
                                    }
                                    catch (JSONException e) {
                                        Ut.logBaseException(e);
                                        Ut.logBaseE("SmPay", "SM\u4e0b\u5355\u5f02\u5e38\uff1a" + e.getMessage());
                                    }
                                }
                            }
                        }

                        // A network failure is logged with its message; the purchase is neither
                        // retried nor consumed here.
                        public void onFailure(ErrorCodeException e) {
                            Ut.logBaseE("SmPay", "SM\u4e0b\u5355\u5931\u8d25\uff0c\u7f51\u7edc\u5f02\u5e38\uff1a" + e.getMessage());
                        }
                    });
                }
            }
        });
    }

    public void setOrderUrl(String url) {
        this.orderUrl = url;
    }

    public void setCommonParams(Map<String, String> params) {
        this.commonParams = params;
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException; no callback is
     * passed, so results arrive only through the listener from setPayListener.
     */
    public void pay(Context activity, BaseProduct product) {
        FNThirdSdkProduct productInfo = new FNThirdSdkProduct();
        productInfo.productId = product.getProductId();
        productInfo.token = product.getToken();
        productInfo.uid = product.getUid();
        productInfo.roleId = product.getRoleId();
        productInfo.serverId = product.getServerId();
        productInfo.callbackInfo = product.getCallbackInfo();
        FNThirdSdkFactory.getInstance().pay((Activity)activity, FNThirdSdkType.SAMSUNG, productInfo, new FNThirdSdkParams(), null);
    }

    /**
     * Returns false like init and invoke; library presence is checked by SamsungEntry.hasLibs
     * instead.
     */
    @Override
    public boolean hasLib() {
        return false;
    }
}
