package com.welvaren.base.plugin.base.ui.channel.dialog;

import android.view.View;

/**
 * Shared by the confirm and close buttons and dispatches by view identity. Clicks from any other
 * view do nothing.
 */
class ChannelDialogClickListener implements View.OnClickListener {

    final ChannelListDialog paramChannelListDialog;

    ChannelDialogClickListener(ChannelListDialog paramChannelListDialog) {
        this.paramChannelListDialog = paramChannelListDialog;
    }

    @Override
    public void onClick(View paramView) {
        if (paramView == this.paramChannelListDialog.confirmButton) {
            paramChannelListDialog.presenter.confirmSelection();
            return;
        }
        if (paramView == this.paramChannelListDialog.closeButton) {
            this.paramChannelListDialog.presenter.cancel();
        }
    }
}
