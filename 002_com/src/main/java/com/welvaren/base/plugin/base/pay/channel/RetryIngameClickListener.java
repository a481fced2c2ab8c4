/*
 * Click handler that repeats only the in-game charge. It passes the order id, card data, product
 * and UI references stored in the holder's MycardIngameCallback back to requestIngamePayment, so
 * no new order is requested.
 */
package com.welvaren.base.plugin.base.pay.channel;

import android.view.View;

class RetryIngameClickListener implements View.OnClickListener {


    RetryIngameClickListener(MycardIngameResultListener mycardIngameResultListener) {
        this.holder = mycardIngameResultListener;
    }

    @Override
    public void onClick(View v) {
        holder.ingame.payment.requestIngamePayment(holder.ingame.context, holder.ingame.viewHost,
                holder.ingame.loader, holder.ingame.orderId, holder.ingame.cardNumber,
                holder.ingame.cardPassword, holder.ingame.payParams);
    }

    final MycardIngameResultListener holder;


}
