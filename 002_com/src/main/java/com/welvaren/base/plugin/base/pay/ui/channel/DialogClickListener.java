/*
 * One click handler shared by the page's confirm button, close icon and area selector, which it
 * tells apart by identity. Confirm starts payment, close runs the presenter's back handling, and
 * the selector drops the area popup below itself, shifted 16dp to the left.
 */
package com.welvaren.base.plugin.base.pay.ui.channel;

import android.view.View;

import com.welvaren.base.plugin.base.util.DensityUtils;

class DialogClickListener
  implements View.OnClickListener
{
	final PayChannelDialog dialog;

	DialogClickListener(PayChannelDialog payChannelDialog)
	{
		dialog = payChannelDialog;
	}

	@Override
	public void onClick(View view)
	{
		if(view == dialog.confirmButton)
		{
			dialog.presenter.startPayment(dialog.context);
		} else
		if(view == dialog.closeButton)
		{
			dialog.presenter.onBackPressed(dialog.context);
		} else
		if(view == dialog.channelSelector)
			dialog.popupWindow.showAsDropDown(view, DensityUtils.dp2px(dialog.context, -16F), 0);
	}
}
