/*
 * Retry listener that restarts the platform coin payment, calling startPay again with every
 * argument the PlatformCoinCallback captured.
 */
package com.welvaren.base.plugin.base.pay.channel;

import android.view.View;

/**
 * 重试
 * 
 */

class RetryClickListener implements View.OnClickListener{
	final PlatformCoinCallback owner;
	RetryClickListener(PlatformCoinCallback owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.owner.startPay(owner.context, owner.page , owner.host, owner.info, owner.payAmount, owner.payType);
	}
}
