/*
 * Handles taps in the area drop-down list: a position that differs from dialog.selectedIndex is
 * passed to presenter.selectAmount and then stored as selectedIndex, so tapping the current row
 * again does nothing.
 */
package com.welvaren.base.plugin.base.pay.ui.channel;

import android.view.View;
import android.widget.AdapterView;

class ChannelItemClickListener
  implements AdapterView.OnItemClickListener
{

	final PayChannelDialog dialog;

	ChannelItemClickListener(PayChannelDialog payChannelDialog)
	{
		dialog = payChannelDialog;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
	{
		// only react when a different area is picked
		if(dialog.selectedIndex != i)
		{
			dialog.presenter.selectAmount(i);
			dialog.selectedIndex = i;
		}
	}
}
