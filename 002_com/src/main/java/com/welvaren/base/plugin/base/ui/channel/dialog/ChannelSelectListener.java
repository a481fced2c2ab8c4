package com.welvaren.base.plugin.base.ui.channel.dialog;

import com.welvaren.base.plugin.base.pay.channel.ui.ChannelListAdapter;
import com.welvaren.base.plugin.base.region.ProductItem;

import java.util.List;

/**
 * Forwards adapter clicks to the dialog's presenter with the dialog context. That presenter is
 * only set once setItem has run.
 */
class ChannelSelectListener implements ChannelListAdapter.OnItemClickListener {

    final ChannelListDialog dialog;

    ChannelSelectListener(ChannelListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(List<ProductItem> list, int position, int viewType, boolean hasClicked) {
        this.dialog.presenter.onItemSelected(this.dialog.context, list, position, viewType, hasClicked);
    }
}
