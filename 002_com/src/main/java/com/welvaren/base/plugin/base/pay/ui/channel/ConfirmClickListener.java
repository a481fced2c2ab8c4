package com.welvaren.base.plugin.base.pay.ui.channel;

import android.view.View;

/**
 * Click handler that only asks the presenter's view to refresh. It does not start a payment.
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
		PaymentPresenter paymentPresenter = presenter;
		// The view is read from the presenter on every click, not captured once.
		PaymentView paymentView = paymentPresenter.view;
		paymentView.refresh();
	}
}
