/*
 * Positive button of the exit-confirmation dialog. It closes only the center dialog, so the user
 * stays on the current pay page.
 */
package com.welvaren.base.plugin.base.pay.dialog2;

import android.view.View;

import com.welvaren.base.plugin.base.channel.DisplayType;

class CenterPayClickListener implements View.OnClickListener {

    final PayDialogController controller;

    CenterPayClickListener(PayDialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.host.closeDialog(DisplayType.TYPE_CENTER);
    }
}
