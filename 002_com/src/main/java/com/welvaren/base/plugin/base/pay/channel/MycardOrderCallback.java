/*
 * Handles the reply to the first card step, the order-id request posted by MycardPayment.startPay.
 * It stores the card number, password, product item and trade info, so a retry can call startPay
 * again with identical input. A body equal to invalid_token hides the dialog and shows a
 * translated re-login toast. Any other body is parsed as JSON and handed to
 * MycardOrderResultListener, which moves on to the in-game charge.
 */
package com.welvaren.base.plugin.base.pay.channel;

import android.content.Context;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.base.plugin.base.pay.channel.ui.BaseContentPage;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

class MycardOrderCallback
        extends HttpCallback {


    MycardOrderCallback(MycardPayment mycardPayment, PayDialog payDialog, Context context, BaseContentPage basePage, String cardNumber, String cardPassword, ProductItem productItem, WelvarenTradeInfo welvarenTradeInfo) {
        this.payment = mycardPayment;
        this.loader = payDialog;
        this.context = context;
        this.viewHost = basePage;
        this.cardNumber = cardNumber;
        this.cardPassword = cardPassword;
        this.payParams = productItem;
        this.tradeInfo = welvarenTradeInfo;
    }

    @Override
    public void onFailure(ErrorCodeException e) {
        // On a failed request, RetryPaymentClickListener becomes the confirm action and restarts
        // the whole flow from startPay; the error is then logged and its message toasted.
        loader.setOnConfirmListener(new RetryPaymentClickListener(this));
        Ut.logBaseException(e);
        Ut.toastMsg(context, e.getMessage());
    }

    @Override
    public void onSuccess(Response response) {
        String content = response.getBody();
        // The token check compares the raw body before any JSON parsing, so an expired token never
        // reaches the JSON listener.
        if (content.equals("invalid_token")) {
            loader.hide();
            Ut.toastMsg(context, LanguageUtils.translate("驗證過期，請重新登錄"));
            return;
        }

        // Only bodies other than invalid_token reach this point, and they continue through
        // MycardOrderResultListener.
        Ut.handleJsonResult(content, new MycardOrderResultListener(this));
    }

    final MycardPayment payment;
    final PayDialog loader;
    final Context context;
    final BaseContentPage viewHost;
    final String cardNumber;
    final String cardPassword;
    final ProductItem payParams;
    final WelvarenTradeInfo tradeInfo;


}
