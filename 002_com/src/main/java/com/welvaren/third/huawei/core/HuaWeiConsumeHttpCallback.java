/*
 * Handles the server's reply to the delivery request sent after a payment. A non-null, non-empty
 * JSON body with code "0" starts consumption of the purchase through the third-party SDK factory.
 * The stored purchase data goes to the factory, and the body's result message goes to
 * HuaWeiConsumeCallback. Every other outcome reports code 1 to the pay listener's callback.
 */
package com.welvaren.third.huawei.core;

import android.app.Activity;

import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkFactory;
import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkParams;
import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkType;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

import org.json.JSONException;
import org.json.JSONObject;

class HuaWeiConsumeHttpCallback extends HttpCallback {

    final HuaWeiPayCallback payCallback;
    final String inAppPurchaseData;

    HuaWeiConsumeHttpCallback(HuaWeiPayCallback huaweipaycallback, String s) {
        payCallback = huaweipaycallback;
        inAppPurchaseData = s;
    }

    @Override
    public void onFailure(ErrorCodeException errorcodeexception) {
        if (payCallback.callback != null) {
            payCallback.callback.onCallback(1, errorcodeexception.getMessage(), null);
        }
    }

    @Override
    public void onSuccess(Response response) {
        // A null response and a blank body both produce the same failure message.
        if (response == null) {
            if (payCallback.callback != null) {
                payCallback.callback.onCallback(1, "request result is empty", null);
            }
            return;
        }
        String result = response.getBody();
        if (Ut.isStringEmpty(result)) {
            if (payCallback.callback != null) {
                payCallback.callback.onCallback(1, "request result is empty", null);
            }
            return;
        }
        try {
            JSONObject jsonobject = new JSONObject(result);
            // A missing code defaults to "-1", so a body such as {"result":"x"} counts as a
            // failure and passes "x" to the caller.
            String code = Ut.getJsonString(jsonobject, "code", "-1");
            String msg = Ut.getJsonString(jsonobject, "result", "");
            if ("0".equals(code)) {
                Ut.logCommonI("HuaWeiPurchaseImpl", "服务端发货成功，开始消耗商品");
                FNThirdSdkParams params = new FNThirdSdkParams();
                params.add("inAppPurchaseData", inAppPurchaseData);
                // The context stored in the pay callback is cast to Activity here, so it must be
                // one.
                FNThirdSdkFactory.getInstance().invoke((Activity) payCallback.context, "HwHuaweiConsumePurchase", FNThirdSdkType.HUAWEI, params, new HuaWeiConsumeCallback(this, msg));
            } else if (payCallback.callback != null) {
                payCallback.callback.onCallback(1, msg, null);
            }
        } catch (JSONException e) {
            Ut.logBaseException(e);
            if (payCallback.callback != null) {
                payCallback.callback.onCallback(1, e.getMessage(), null);
            }
        }
    }

}
