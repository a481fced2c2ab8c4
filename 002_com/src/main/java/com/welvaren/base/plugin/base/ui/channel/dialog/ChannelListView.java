/*
 * View side of ChannelListPresenter: list redraw and confirm-button state.
 */
package com.welvaren.base.plugin.base.ui.channel.dialog;

import com.welvaren.base.plugin.base.wrapper.ChannelTag;

interface ChannelListView extends ChannelTag {

    void refreshChannels();

    void setConfirmEnabled(boolean enabled);
}
