/*
 * Forwards a tap in the channel list to the presenter's onItemSelected and adds the dialog's
 * context; the list, both indexes and the flag pass through unchanged.
 */
package com.welvaren.base.plugin.base.pay.ui.channel;

import com.welvaren.base.plugin.base.pay.channel.ui.ChannelListAdapter;
import com.welvaren.base.plugin.base.region.ProductItem;

import java.util.List;

class ChannelSelectListener
  implements ChannelListAdapter.OnItemClickListener
{

	final PayChannelDialog dialog;

	ChannelSelectListener(PayChannelDialog payChannelDialog)
	{
		dialog = payChannelDialog;
	}

	@Override
	public void onItemClick(List<ProductItem> list, int i, int j, boolean flag)
	{
		dialog.presenter.onItemSelected(dialog.context, list, i, j, flag);
	}
}
