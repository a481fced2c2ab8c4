/*
 * Retry action attached when the exchange HTTP request fails. It re-runs requestExchange with the
 * same encoded amount string.
 */
package com.welvaren.base.plugin.base.pay.ui.channel;

import android.view.View;

class RetryAmountClickListener implements View.OnClickListener {

    final ExchangeRequestCallback request;

    RetryAmountClickListener(ExchangeRequestCallback requestCallback) {
        this.request = requestCallback;
    }

    @Override
    public void onClick(View view) {
        this.request.presenter.requestExchange(this.request.amount);
    }
}
