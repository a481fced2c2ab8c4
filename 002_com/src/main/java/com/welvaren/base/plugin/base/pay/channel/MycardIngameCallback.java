/*
 * Handles the HTTP reply to the second card step, the in-game charge posted by
 * MycardPayment.requestIngamePayment. Every argument of that request is kept in final fields, so
 * MycardIngameResultListener and its retry button can read them and repeat the same call. On
 * success the payment dialog is hidden and the body text goes to Ut.handleStringResult with a new
 * result listener. On failure a ConfirmClickListener built on this callback becomes the dialog's
 * confirm listener and the error is logged.
 */
package com.welvaren.base.plugin.base.pay.channel;

import android.content.Context;

import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.base.plugin.base.pay.channel.ui.BaseContentPage;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

class MycardIngameCallback
        extends HttpCallback {


    MycardIngameCallback(MycardPayment mycardPayment, PayDialog payDialog, Context context, ProductItem productItem, BaseContentPage basePage, String orderId, String cardNumber, String cardPassword) {
        this.payment = mycardPayment;
        this.loader = payDialog;
        this.context = context;
        this.payParams = productItem;
        this.viewHost = basePage;
        this.orderId = orderId;
        this.cardNumber = cardNumber;
        this.cardPassword = cardPassword;
    }

    @Override
    public void onFailure(ErrorCodeException e) {
        loader.setOnConfirmListener(new ConfirmClickListener(this));
        Ut.logBaseException(e);
    }

    @Override
    public void onSuccess(Response response) {
        // The payment dialog is hidden before the body is handed on, so every listener branch
        // starts from a hidden dialog.
        loader.hide();
        String content = response.getBody();
        Ut.handleStringResult(content, new MycardIngameResultListener(this));
    }

    final MycardPayment payment;
    final PayDialog loader;
    final BaseContentPage viewHost;
    final ProductItem payParams;
    final Context context;
    final String orderId;
    final String cardNumber;
    final String cardPassword;

}
