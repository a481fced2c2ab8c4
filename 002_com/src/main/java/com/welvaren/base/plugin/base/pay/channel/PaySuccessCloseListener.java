/*
 * Close listener for the platform coin success notice that shows the payment dialog again.
 */
package com.welvaren.base.plugin.base.pay.channel;

import android.view.View;

/**
 * 关闭监听
 * 
 */

class PaySuccessCloseListener implements View.OnClickListener{
	final PlatformCoinResultHandler owner;
	PaySuccessCloseListener(PlatformCoinResultHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		//就显示原来的支付界面
		owner.owner.host.show();
	}
}
