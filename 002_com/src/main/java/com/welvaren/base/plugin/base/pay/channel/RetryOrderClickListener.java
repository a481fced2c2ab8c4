/*
 * Click handler that restarts the whole card flow. It calls startPay with the card data, trade
 * info and UI references kept in the holder's parent MycardOrderCallback, so the input checks and
 * the order-id request both run again.
 */
package com.welvaren.base.plugin.base.pay.channel;

import android.view.View;

class RetryOrderClickListener implements View.OnClickListener {


    RetryOrderClickListener(MycardOrderResultListener mycardOrderResultListener) {
        this.holder = mycardOrderResultListener;
    }

    @Override
    public void onClick(View v) {
        holder.parent.payment.startPay(holder.parent.context, holder.parent.viewHost, holder.parent.loader, holder.parent.cardNumber,
                holder.parent.cardPassword, holder.parent.tradeInfo, holder.parent.payParams);
    }

    final MycardOrderResultListener holder;


}
