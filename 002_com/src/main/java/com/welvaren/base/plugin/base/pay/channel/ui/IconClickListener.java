/*
 * Handles clicks on a row's left container by passing the adapter's product list, the bound
 * position, the left container's id and the holder's current selection to the adapter's listener.
 */
package com.welvaren.base.plugin.base.pay.channel.ui;

import android.view.View;

class IconClickListener implements View.OnClickListener {
    final ChannelListAdapter outer;
    final int position;
    final PayChannelItem holder;

    IconClickListener(ChannelListAdapter channelListAdapter, int postion, PayChannelItem itemHolder) {
        outer= channelListAdapter;
        position=postion;
        holder=itemHolder;
    }

    @Override
    public void onClick(View v) {
        boolean isPinned=holder.isSelected();
        outer.listener.onItemClick(outer.channels,position,holder.leftContainer.getId(),isPinned);
    }
}
