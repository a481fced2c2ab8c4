/*
 * Handles the parsed JSON of an exchange request. Success stores the converted amount on the
 * presenter and shows it. A failure or an exception installs a retry action on the info dialog
 * instead.
 */
package com.welvaren.base.plugin.base.pay.ui.channel;

import com.welvaren.utils.Ut;
import com.welvaren.utils.common.net.Callback;

import org.json.JSONObject;

class ExchangeResponseHandler implements Callback<JSONObject> {

    final ExchangeRequestCallback request;

    ExchangeResponseHandler(ExchangeRequestCallback requestCallback) {
        this.request = requestCallback;
    }

    @Override
    public void onSuccess(JSONObject data) {

        // The value is read under the key equal to the requested amount string. It then goes
        // through convertAmount, and every payment path passes it on.
        request.presenter.convertedAmount = request.presenter.convertAmount(Ut.getJsonString(data,
                request.amount,
                ""));
        request.presenter.channel.showExchangedAmount(request.presenter.convertedAmount);
    }

    @Override
    public void onFailure(String failureMessage) {

        this.request.presenter.info.setOnConfirmListener(new RetryExchangeClickListener(this));
    }

    @Override
    public void onException(Exception exception) {

        Ut.logBaseException(exception);
        this.request.presenter.info.setOnConfirmListener(new RetryExchangeErrorListener(this));
    }
}
