/*
 * What PaymentPresenter drives on its page: refresh, exchanged-amount display and confirm-button
 * state.
 */
package com.welvaren.base.plugin.base.pay.ui.channel;

import com.welvaren.base.plugin.base.wrapper.ChannelTag;

interface PaymentView extends ChannelTag {

    void refresh();

    void showExchangedAmount(String amount);

    void setConfirmEnabled(boolean enabled);
}
