/*
 * Negative button of the exit-confirmation dialog. It calls host.show(), which clears every page
 * and window and so ends the pay flow.
 */
package com.welvaren.base.plugin.base.pay.dialog2;

import android.view.View;

class CancelPayClickListener implements View.OnClickListener {

    final PayDialogController controller;

    CancelPayClickListener(PayDialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.host.show();
    }
}
