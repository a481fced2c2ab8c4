/*
 * Routes clicks from the dialog's two buttons by view identity. Confirm confirms the selection,
 * close cancels, and other views are ignored.
 */
package com.welvaren.base.plugin.base.ui.channel.dialog;

import android.view.View;

class ChannelDialogClickListener implements View.OnClickListener {

    final ChannelListDialog dialog;

    ChannelDialogClickListener(ChannelListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v == this.dialog.confirmButton) {
            dialog.presenter.confirmSelection();
            return;
        }
        if (v == this.dialog.closeButton) {
            this.dialog.presenter.cancel();
        }
    }
}
