/*
 * Restarts the card flow like RetryOrderClickListener does, but holds the MycardOrderCallback
 * directly, since that callback's onFailure creates it.
 */
package com.welvaren.base.plugin.base.pay.channel;

import android.view.View;

class RetryPaymentClickListener implements View.OnClickListener {


    RetryPaymentClickListener(MycardOrderCallback mycardOrderCallback) {
        this.holder = mycardOrderCallback;
    }

    @Override
    public void onClick(View v) {
        holder.payment.startPay(holder.context, holder.viewHost, holder.loader, holder.cardNumber, holder.cardPassword, holder.tradeInfo, holder.payParams);
    }

    final MycardOrderCallback holder;

}
