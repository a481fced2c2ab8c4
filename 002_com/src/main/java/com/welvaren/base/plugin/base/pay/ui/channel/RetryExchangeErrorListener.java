/*
 * Retry action attached after the handler has logged an exception. It re-sends requestExchange
 * with the original amount string, which shows loading again.
 */
package com.welvaren.base.plugin.base.pay.ui.channel;

import android.view.View;

class RetryExchangeErrorListener implements View.OnClickListener {

    final ExchangeResponseHandler callback;

    RetryExchangeErrorListener(ExchangeResponseHandler
                                       responseHandler) {
        this.callback = responseHandler;
    }

    @Override
    public void onClick(View view) {
        callback.request.presenter.requestExchange(callback.request.amount);
    }
}
