package com.welvaren.base.plugin.base.ui.channel.dialog;

import com.welvaren.base.plugin.base.pay.channel.ui.ChannelListAdapter;
import com.welvaren.base.plugin.base.region.ProductItem;

import java.util.List;

/**
 * Forwards adapter clicks to the dialog's presenter with the dialog context. That presenter is
 * only set once setItem has run.
 */
class ChannelSelectListener implements ChannelListAdapter.OnItemClickListener {

    final ChannelListDialog paramChannelListDialog;

    ChannelSelectListener(ChannelListDialog paramChannelListDialog) {
        this.paramChannelListDialog = paramChannelListDialog;
    }

    @Override
    public void onItemClick(List<ProductItem> list, int position, int viewType, boolean hasClicked) {
        this.paramChannelListDialog.presenter.onItemSelected(this.paramChannelListDialog.context, list, position, viewType, hasClicked);
    }
}
