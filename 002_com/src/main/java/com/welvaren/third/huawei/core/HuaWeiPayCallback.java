/*
 * Registered as the SDK's pay listener, it reacts to a finished payment by posting the purchase to
 * the configured order URL for server delivery. The request carries the common params, product id,
 * purchase data and token, plus fields parsed from the developer payload. Its reply goes to
 * HuaWeiConsumeHttpCallback, which then consumes the item. A non-zero SDK code is passed straight
 * to the caller as code 1 with the SDK message.
 */
package com.welvaren.third.huawei.core;

import android.content.Context;

import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkCallback;
import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkParams;
import com.welvaren.third.callback.Callback;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.request.Request;

class HuaWeiPayCallback implements FNThirdSdkCallback {

    final HuaWeiPurchaseImpl purchaseImpl;
    final Context context;
    final Callback callback;

    HuaWeiPayCallback(HuaWeiPurchaseImpl purchaseimpl, Context context2, Callback callback) {
        purchaseImpl = purchaseimpl;
        context = context2;
        this.callback = callback;
    }

    @Override
    public void onCallback(int i, String s, FNThirdSdkParams params) {
        if (i == 0) {
            Ut.logCommonI("HuaWeiPurchaseImpl", "华为充值成功");
            // With a success code but null params, nothing is sent and the caller is not called.
            if (params != null) {
                try {
                    String inAppPurchaseData = params.get("inAppPurchaseData");
                    String purchaseToken = params.get("purchaseToken");
                    String productId = params.get("productId");
                    String developerPayload = params.get("developerPayload");
                    Ut.logCommonI("HuaWeiPurchaseImpl", "inAppPurchaseData：" + inAppPurchaseData);
                    // orderUrl and commonParams are read at this moment, so the setters must have
                    // run before the payment completes.
                    Request request = new Request.RequestBuilder()
                            .setMethod(Request.HttpMethod.POST)
                            .setUrl(purchaseImpl.orderUrl)
                            .addParams(purchaseImpl.commonParams)
                            .addParam("product_id", productId)
                            .addParam("inAppPurchaseData", inAppPurchaseData)
                            .addParam("purchaseToken", purchaseToken)
                            .build();
                    purchaseImpl.addCallbackParams(request, developerPayload);
                    HttpHelper.createDefault().enqueue(request, new HuaWeiConsumeHttpCallback(this, inAppPurchaseData));
                } catch (Exception exception) {
                    if (callback != null) {
                        callback.onCallback(1, exception.getMessage(), null);
                    }
                }
            }
        } else if (callback != null) {
            callback.onCallback(1, s, null);
        }
    }

}
