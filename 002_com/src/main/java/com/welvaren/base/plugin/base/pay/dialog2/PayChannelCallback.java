/*
 * Receives parameter updates for the channel-selection page and forwards a new channel list to it.
 * Only a List stored under updateChannelList is used. A missing key, null or any other type fails
 * the instanceof check, so the page keeps its current items.
 */
package com.welvaren.base.plugin.base.pay.dialog2;

import com.welvaren.base.plugin.base.listener.HaiWaiParamsListener;
import com.welvaren.base.plugin.base.pay.ui.channel.PayChannelDialog;
import com.welvaren.net.SsjjHaiWaiParams;

import java.util.List;

class PayChannelCallback implements HaiWaiParamsListener {

    final PayDialogController controller;
    final PayChannelDialog channelView;

    PayChannelCallback(PayDialogController controller, PayChannelDialog channelView) {
        this.controller = controller;
        this.channelView = channelView;
    }

    @Override
    public void onParamsReady(SsjjHaiWaiParams ssjjHaiWaiParams) {
        if(ssjjHaiWaiParams.getObj("updateChannelList") instanceof List) {
            List obj = (List) ssjjHaiWaiParams.getObj("updateChannelList");
            channelView.setChannelItems(obj);
        }
    }
}
