/*
 * Tap outside the bottom popup. It dismisses the popup only while no inline loading view is shown,
 * and ignores the tap during loading.
 */
package com.welvaren.base.plugin.base.pay.dialog2;

import com.welvaren.base.plugin.base.utils.ui.popup.PopupBuilder;

class LoadingBackListener implements PopupBuilder.BackgroundClickListener {

    final PayDialogHost host;

    LoadingBackListener(PayDialogHost host) {
        this.host = host;
    }

    @Override
    public void onBackgroundClick() {
        if(!host.isShowing()) {
            host.dismiss();
        }
    }
}
