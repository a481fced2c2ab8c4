/*
 * Holds the selection state of the sub-channel dialog. A tap marks one item hidden as the chosen
 * one, enables confirm and redraws the list. Confirm dismisses the dialog and sends the chosen
 * item to the host listener under "updateCurChildChannel"; cancel only dismisses.
 */
package com.welvaren.base.plugin.base.ui.channel.dialog;

import android.content.Context;

import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.base.plugin.base.listener.HaiWaiParamsListener;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.wrapper.ChannelHolder;
import com.welvaren.net.SsjjHaiWaiParams;

import java.util.List;

class ChannelListPresenter extends ChannelHolder<ChannelListView> {

    private HaiWaiParamsListener listener;
    private ProductItem selectedChannel;

    public ChannelListPresenter(ChannelListView channelListView, PayDialog payDialog, List<ProductItem> list) {
        super(channelListView, payDialog);
        for (ProductItem productItem : list) {
            // Enables confirm if some item already carries the pinned, hidden mark. The first
            // match returns, and an empty list leaves confirm disabled.
            if (productItem.isHidden() && productItem.isPinned()) {
                this.channel.setConfirmEnabled(true);
                return;
            }
        }
        this.channel.setConfirmEnabled(false);
    }

    public void setListener(HaiWaiParamsListener haiWaiParamsListener) {
        this.listener = haiWaiParamsListener;
    }

    public void onItemSelected(Context context, List<ProductItem> list, int position, int viewType, boolean hasClicked) {
        if (hasClicked) {
            if (list == null || position >= list.size()) {
                return;
            }
            ProductItem productItem = list.get(position);
            for (ProductItem productItem2 : list) {
                productItem2.setHidden(false);
            }
            productItem.setHidden(true);
            // selectedChannel is set only here, so a confirm before any tap reports null.
            this.selectedChannel = productItem;

            this.channel.setConfirmEnabled(true);
            this.channel.refreshChannels();
        }
    }

    public void confirmSelection() {
        // Dismisses before reporting, whether or not a listener is set.
        this.info.dismiss();
        if (this.listener != null) {
            SsjjHaiWaiParams ssjjHaiWaiParams = new SsjjHaiWaiParams();
            ssjjHaiWaiParams.addObj("updateCurChildChannel", this.selectedChannel);
            this.listener.onParamsReady(ssjjHaiWaiParams);
        }
    }

    public void cancel() {
        this.info.dismiss();
    }
}
