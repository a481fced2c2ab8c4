package com.welvaren.base.plugin.base.pay.channel;

import android.content.Context;

import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.base.plugin.base.pay.channel.ui.BaseContentPage;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

/**
 * Handles the card submission response. It keeps the order id and card data so a retry resubmits
 * against the same order.
 */
class MycardIngameCallback
        extends HttpCallback {


    MycardIngameCallback(MycardPayment mycardPayment, PayDialog payDialog, Context context, ProductItem productItem, BaseContentPage basePage, String str, String str2, String str3) {
        this.payment = mycardPayment;
        this.loader = payDialog;
        this.context = context;
        this.payParams = productItem;
        this.viewHost = basePage;
        this.orderId = str;
        this.cardNumber = str2;
        this.cardPassword = str3;
    }

    @Override
    public void onFailure(ErrorCodeException paramErrorCodeException) {
        // On HTTP failure, confirm is rewired and the error is logged. The dialog is left open.
        loader.setOnConfirmListener(new ConfirmClickListener(this));
        Ut.logBaseException(paramErrorCodeException);
    }

    @Override
    public void onSuccess(Response paramResponse) {
        // The dialog is hidden before parsing; the result listener then shows its own page through
        // it.
        loader.hide();
        String content = paramResponse.getBody();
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
