/*
 * Retry action attached when the JSON handler's onFailure runs. It re-sends requestExchange with
 * the original amount string, reached through the handler's request.
 */
package com.welvaren.base.plugin.base.pay.ui.channel;

import android.view.View;

class RetryExchangeClickListener implements View.OnClickListener {

    final ExchangeResponseHandler callback;

    RetryExchangeClickListener(ExchangeResponseHandler responseHandler) {
        this.callback = responseHandler;
    }

    @Override
    public void onClick(View view) {
        this.callback.request.presenter.requestExchange(this.callback.request.amount);
    }
}
