/*
 * Confirm-button listener that submits an in-game payment, passing the order id, card number, card
 * password and other values held by the captured MycardIngameCallback to its payment object.
 */
package com.welvaren.base.plugin.base.pay.channel;

import android.view.View;

/**
 * 确定监听
 */

class ConfirmClickListener implements View.OnClickListener {
    final MycardIngameCallback state;
    
    ConfirmClickListener(MycardIngameCallback state) {
		super();
		this.state = state;
	}

	@Override
    public void onClick(View v) {
        this.state.payment.requestIngamePayment(this.state.context, this.state.viewHost, this.state.loader, this.state.orderId, 
                                        this.state.cardNumber, this.state.cardPassword, this.state.payParams);
    }
}
