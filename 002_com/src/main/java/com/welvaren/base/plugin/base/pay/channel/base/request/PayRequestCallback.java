/*
 * Receives the outcome of a payment HTTP request for a StringPostPayChannel. Both outcomes hide
 * the dialog first. A success passes the response body to the owner's onResponse, together with
 * the context, dialog and product item captured at construction. A failure only shows a translated
 * network-error toast.
 */
package com.welvaren.base.plugin.base.pay.channel.base.request;

import android.content.Context;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

/**
 * http 请求回调，成功后将响应交给 owner 处理
 */
class PayRequestCallback extends HttpCallback {

    final StringPostPayChannel owner;
    final PayDialog panel;
    final Context context;
    final ProductItem payParams;

    PayRequestCallback(StringPostPayChannel owner, PayDialog panel, Context context, ProductItem payParams) {
        this.owner = owner;
        this.panel = panel;
        this.context = context;
        this.payParams = payParams;
    }

    @Override
    public void onSuccess(Response response) {
        panel.hide();
        owner.onResponse(this.context, this.panel, this.payParams, response.getBody());
    }

    @Override
    public void onFailure(ErrorCodeException e) {
        this.panel.hide();
        // The exception's own detail is not shown, so every failure gives the user the same
        // translated message.
        Ut.toastMsg(this.context, LanguageUtils.translate("網路異常，請重新載入"));
    }
}
