/*
 * Reacts when the parameters for one channel are ready. It reselects that channel among the
 * presenter's channels, switches to a child channel if the params carry one as a ProductItem, and
 * then tells the presenter the channels changed.
 */
package com.welvaren.base.plugin.base.pay.ui.channel;

import com.welvaren.base.plugin.base.listener.HaiWaiParamsListener;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.net.SsjjHaiWaiParams;

class ChannelParamsCallback implements HaiWaiParamsListener
{
  final ProductItem channel;
  final PaymentPresenter presenter;

  ChannelParamsCallback(PaymentPresenter presenter, ProductItem channel)
  {
    this.presenter = presenter;
    this.channel = channel;
  }

  @Override
  public void onParamsReady(SsjjHaiWaiParams params)
  {
    // With an empty channel list the reselect is skipped, but the child channel check and the
    // change notice still run.
    if (!presenter.channels.isEmpty()) {
      presenter.selectChannel(presenter.channels, channel);
    }
    // the params may carry a new child channel to switch to
    if ((params.getObj("updateCurChildChannel") != null) && ((params.getObj("updateCurChildChannel") instanceof ProductItem))) {
      ProductItem childChannel = (ProductItem)params.getObj("updateCurChildChannel");
      this.presenter.selectedChannel.setSubItem(childChannel);
    }
    this.presenter.notifyChannelsChanged();
  }
}
