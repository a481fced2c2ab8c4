package com.welvaren.base.plugin.base.pay.ui.channel;

import android.view.View;

/**
 * "確認" of the leave prompt: closes the pay pages, as the host's own leave prompt does.
 */
class ConfirmClickListener implements View.OnClickListener
{
	
	final PaymentPresenter presenter;

	ConfirmClickListener(PaymentPresenter paymentPresenter)
	{
		presenter = paymentPresenter;
	}

	@Override
	public void onClick(View view)
	{
		presenter.info.show();
	}
}
