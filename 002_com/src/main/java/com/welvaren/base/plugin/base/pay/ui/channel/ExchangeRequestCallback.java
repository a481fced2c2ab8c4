/*
 * Receives the HTTP result of PaymentPresenter.requestExchange. On success it hides the
 * presenter's info dialog and passes the body to ExchangeResponseHandler. On failure it attaches a
 * retry that repeats the same request.
 */
package com.welvaren.base.plugin.base.pay.ui.channel;

import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

class ExchangeRequestCallback extends HttpCallback {
    final PaymentPresenter presenter;
    /**
     * Kept so the response handler and the retry listeners can reuse the exact string that was
     * sent.
     */
    final String amount;

    ExchangeRequestCallback(PaymentPresenter presenter, String amounts) {
        this.presenter = presenter;
        this.amount = amounts;
    }

    @Override
    public void onSuccess(Response response) {
        this.presenter.info.hide();
        Ut.handleJsonResult(response.getBody(), new ExchangeResponseHandler(this));
    }

    @Override
    public void onFailure(ErrorCodeException e) {
        this.presenter.info.setOnConfirmListener(new RetryAmountClickListener(this));
    }
}
