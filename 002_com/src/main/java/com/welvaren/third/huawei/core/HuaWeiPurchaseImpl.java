/*
 * Holds the order URL and common request params, and bridges app products and the third-party SDK
 * factory. pay copies a BaseProduct into an FNThirdSdkProduct and starts the payment.
 * setPayListener registers HuaWeiPayCallback, which receives the outcome, reads orderUrl and
 * commonParams, and calls addCallbackParams to turn the developer payload into extra request
 * fields. Both setPayListener and pay cast the context to Activity.
 */
package com.welvaren.third.huawei.core;

import android.app.Activity;
import android.content.Context;

import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkFactory;
import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkParams;
import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkProduct;
import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkType;
import com.welvaren.third.base.interfaces.ILibrary;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.base.BaseProduct;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.request.Request;

import java.util.Map;

public class HuaWeiPurchaseImpl implements ILibrary {

    String orderUrl;
    /**
     * Stays null until setCommonParams runs, while orderUrl starts as an empty string.
     */
    Map<String, String> commonParams;

    public HuaWeiPurchaseImpl() {
        orderUrl = "";
    }

    @Override
    public boolean init(Context context, ThirdPartyResult result, Callback callback) {
        return false;
    }

    @Override
    public boolean hasLib() {
        return false;
    }

    public boolean invoke(String s, ThirdPartyResult result, Callback callback) {
        return false;
    }

    public void setPayListener(Context context, Callback callback) {
        FNThirdSdkFactory.getInstance().setPayListener((Activity) context, FNThirdSdkType.HUAWEI, new FNThirdSdkParams(), new HuaWeiPayCallback(this, context, callback));
    }

    public void pay(Context context, BaseProduct baseproduct) {
        FNThirdSdkProduct product = new FNThirdSdkProduct();
        product.productId = baseproduct.getProductId();
        product.token = baseproduct.getToken();
        product.uid = baseproduct.getUid();
        product.roleId = baseproduct.getRoleId();
        product.serverId = baseproduct.getServerId();
        product.callbackInfo = baseproduct.getCallbackInfo();
        // No callback is passed here; payment outcomes reach this class only through the
        // HuaWeiPayCallback registered in setPayListener.
        FNThirdSdkFactory.getInstance().pay((Activity) context, FNThirdSdkType.HUAWEI, product, new FNThirdSdkParams(), null);
    }

    // The payload is "<tag>__<value><tag>__..." where each tag letter marks the field that follows
    final void addCallbackParams(Request request, String s) {
        int i;
        String as[];
        // Adds nothing when the payload is empty or has no separator.
        if (Ut.isStringEmpty(s) || !s.contains("__")) {
            return;
        }
        as = s.split("__");
        // i is the index of the last part, so each check first makes sure the part after a tag
        // exists. For example, "t__abcu__42r__7s__1c__info" splits into t, abcu, 42r, 7s, 1c and
        // info. That gives oauth_token abc, uid 42, role_id 7, server_id and serverId 1, and
        // callback_info info.
        i = as.length - 1;
        if (i >= 1 && as[0].endsWith("t")) {
            // Each value part ends with the next field's tag letter, so its last character is cut
            // off; callback_info is the final part and is kept whole.
            request.getParams().addParam("oauth_token", as[1].substring(0, -1 + as[1].length()));
            Ut.logCommonI("HuaWeiPurchaseImpl", "token = ***");
        }
        if (i >= 2 && as[1].endsWith("u")) {
            request.getParams().addParam("uid", as[2].substring(0, -1 + as[2].length()));
            Ut.logCommonI("HuaWeiPurchaseImpl", "uid = " + as[2].substring(0, -1 + as[2].length()));
        }
        // Each check looks at fixed positions on its own, so a tag mismatch skips only that field
        // and the later fields are still tried.
        if (i >= 3 && as[2].endsWith("r")) {
            request.getParams().addParam("role_id", as[3].substring(0, -1 + as[3].length()));
            Ut.logCommonI("HuaWeiPurchaseImpl", "role_id = " + as[3].substring(0, -1 + as[3].length()));
        }
        if (i >= 4 && as[3].endsWith("s")) {
            request.getParams().addParam("server_id", as[4].substring(0, -1 + as[4].length()));
            request.getParams().addParam("serverId", as[4].substring(0, -1 + as[4].length()));
            Ut.logCommonI("HuaWeiPurchaseImpl", "server_id = " + as[4].substring(0, -1 + as[4].length()));

        }
        if (i >= 5 && as[4].endsWith("c")) {
            request.getParams().addParam("callback_info", as[5]);
            Ut.logCommonI("HuaWeiPurchaseImpl", "callback_info = " + as[5]);
        }
    }

    public void setOrderUrl(String s) {
        orderUrl = s;
    }

    public void setCommonParams(Map<String, String> map) {
        commonParams = map;
    }
}
