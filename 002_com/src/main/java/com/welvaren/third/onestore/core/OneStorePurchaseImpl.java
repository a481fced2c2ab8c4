/*
 * Starts OneStore purchases through the shared third-party SDK factory and verifies their results
 * with an order server before telling the SDK whether to consume them. pay copies a BaseProduct
 * into the factory's product type and launches the purchase, while setPayListener registers the
 * listener that receives each result. On a successful result the listener posts the purchase data,
 * mCommonParams and fields parsed from the callback info to mOrderUrl, then reports 0 or 1 to the
 * SDK's consume listener depending on the server reply. setOrderUrl and setCommonParams must
 * therefore run before results arrive. The ILibrary methods init, invoke and hasLib all return
 * false.
 */
package com.welvaren.third.onestore.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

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

import org.json.JSONObject;

import java.util.Map;

public class OneStorePurchaseImpl
implements ILibrary {
    private static final String TAG = "OneStorePurchaseImpl";
    /**
     * Merged into every order request, and read only when a purchase callback fires, so it must be
     * set before a result comes back.
     */
    Map<String, String> mCommonParams;
    /**
     * Built on the first setPayListener call and reused afterwards, so later calls register the
     * same listener object again.
     */
    private FNThirdSdkCallback mCallback;
    /**
     * Empty until setOrderUrl is called; each request uses whatever value is held when the
     * purchase callback fires.
     */
    String mOrderUrl = "";

    @Override
    public boolean init(Context context, ThirdPartyResult bean, Callback callback) {
        return false;
    }

    public boolean invoke(String keyCode, ThirdPartyResult bean, Callback callback) {
        return false;
    }

    @Override
    public boolean hasLib() {
        return false;
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException; no callback is passed
     * here, so the result arrives only through the listener from setPayListener.
     */
    public void pay(Context activity, BaseProduct product) {
        FNThirdSdkProduct productInfo = new FNThirdSdkProduct();
        productInfo.productId = product.getProductId();
        productInfo.token = product.getToken();
        productInfo.uid = product.getUid();
        productInfo.roleId = product.getRoleId();
        productInfo.serverId = product.getServerId();
        productInfo.callbackInfo = product.getCallbackInfo();
        FNThirdSdkFactory.getInstance().pay((Activity)activity, FNThirdSdkType.ONESTORE, productInfo, new FNThirdSdkParams(), null);
    }

    public void setPayListener(Activity activity) {
        if (this.mCallback == null) {
            this.mCallback = new FNThirdSdkCallback(){

                public void onCallback(int code, String msg, FNThirdSdkParams params) {
                    Log.i("???", "123123");
                    // Only code 0 is handled; any other code is dropped without a log line or a
                    // server call.
                    if (code == 0) {
                        String payType = "";
                        // The value "1" and any other value, including a missing one, only choose
                        // the log label; the request that follows is the same.
                        if ("1".equals(params.get("pay_type"))) {
                            payType = "oneStore\u5145\u503c\u6210\u529f\u6d41\u7a0b";
                        } else {
                            payType = "oneStore\u8865\u5355\u6d41\u7a0b";
                        }
                        Ut.logBaseI(OneStorePurchaseImpl.TAG, payType);
                        final String productId = params.get("productId");
                        String pToken = params.get("purchase_token");
                        String signature = params.get("signature");
                        String original = params.get("original_data");
                        String callBackInfo = params.get("callbackInfo");
                        params.get("purchase_time");
                        // The SDK may supply a listener that is told whether to consume; it is
                        // null when absent, and the success and failure paths check it before use.
                        final FNThirdSdkParams.TransformCallback callback = params.getObj("consume_listener") != null ? (FNThirdSdkParams.TransformCallback)params.getObj("consume_listener") : null;
                        Request request = new Request.RequestBuilder().setMethod(Request.HttpMethod.POST).setUrl(OneStorePurchaseImpl.this.mOrderUrl).addParams(OneStorePurchaseImpl.this.mCommonParams).addParam("originalData", original).addParam("purchaseToken", pToken).addParam("product_id", productId).addParam("signature", signature).build();
                        // Runs after build and before enqueue so the payload fields are part of
                        // the request that is sent.
                        OneStorePurchaseImpl.this.parseDevelopmentPayload(request, callBackInfo);
                        HttpHelper.createDefault().enqueue(request, new HttpCallback(){

                            public void onSuccess(Response response) {
                                // A non-success response or an empty body signals 1 to the
                                // consume listener.
                                if (response.isSuccess()) {
                                    String body = response.getBody();
                                    if (!Ut.isStringEmpty(body)) {
                                        try {
                                            if (callback != null) {
                                                // The server's JSON code decides the signal: 0 sends
                                                // 0 so the SDK may consume, while a missing code
                                                // reads as -1 and, like any other value, sends 1.
                                                if (Ut.getJsonInt(new JSONObject(body), "code", -1) == 0) {
                                                    Ut.logBaseE(OneStorePurchaseImpl.TAG, "\u4e0b\u5355\u6210\u529f\uff0c\u8fdb\u884c\u6d88\u8d39");
                                                    callback.onCallback(0, "pay suc", new FNThirdSdkParams());
                                                } else {
                                                    Ut.logBaseE(OneStorePurchaseImpl.TAG, "\u4e0b\u5355\u5931\u8d25\uff0c\u4e0d\u8fdb\u884c\u6d88\u8d39");
                                                    callback.onCallback(1, "pay failed", new FNThirdSdkParams());
                                                }
                                            }
                                        }
                                        catch (Exception e) {
                                            Ut.logBaseException(OneStorePurchaseImpl.TAG, e);
                                            // A body that is not valid JSON ends here and reports
                                            // 1.
                                            callback.onCallback(1, "pay exception", new FNThirdSdkParams());
                                        }
                                        // Returning here keeps the shared failure signal below
                                        // from being sent after a non-empty body was already
                                        // handled.
                                        return;
                                    }
                                }
                                if (callback != null) {
                                    callback.onCallback(1, "pay failed", new FNThirdSdkParams());
                                }
                            }

                            // A network-level failure is reported with code 1, the same as a
                            // rejected order.
                            public void onFailure(ErrorCodeException e) {
                                Ut.logBaseE(OneStorePurchaseImpl.TAG, "\u4e0b\u5355\u5931\u8d25\uff0c\u7f51\u7edc\u9519\u8bef,\u4e0d\u8fdb\u884c\u6d88\u8d39");
                                if (callback != null) {
                                    callback.onCallback(1, "pay internet error", new FNThirdSdkParams());
                                }
                            }
                        });
                    }
                }
            };
        }
        // Registers with the factory on every call, even when the listener already existed.
        FNThirdSdkFactory.getInstance().setPayListener(activity, FNThirdSdkType.ONESTORE, new FNThirdSdkParams(), this.mCallback);
    }

    // Segments after the first: callback info, oauth token, server id, role id
    final void parseDevelopmentPayload(Request request, String payload) {
        if (payload != null && payload.contains("_SSJJ_")) {
            String[] info = payload.split("_SSJJ_");
            int length = info.length - 1;
            if (length >= 1) {
                String callBackInfo = info[1];
                request.getParams().put("callback_info", callBackInfo);
            }
            if (length >= 2) {
                String jtoken = info[2];
                request.getParams().put("oauth_token", jtoken);
            }
            if (length >= 3) {
                String server = info[3];
                request.getParams().put("server_id", server);
            }
            if (length >= 4) {
                String role = info[4];
                request.getParams().put("role_id", role);
            }
        } else {
            Ut.logBaseI("developmentpayload\u4e3a\u7a7a,\u4f7f\u7528\u5f53\u524d\u53c2\u6570");
            request.getParams().put("callback_info", "");
        }
    }

    public void setOrderUrl(String url) {
        this.mOrderUrl = url;
    }

    public void setCommonParams(Map<String, String> params) {
        this.mCommonParams = params;
    }
}
