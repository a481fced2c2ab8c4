/*
 * Back press on the bottom popup. While inline loading is shown, it reruns bindData on the loading
 * page and keeps the popup open. Otherwise it dismisses the popup.
 */
package com.welvaren.base.plugin.base.pay.dialog2;

import com.welvaren.base.plugin.base.utils.ui.popup.PopupBuilder;

class LoadingDismissListener implements PopupBuilder.BackPressedListener {

    final PayDialogHost host;

    LoadingDismissListener(PayDialogHost host) {
        this.host = host;
    }

    @Override
    public void onBackPressed() {
        if(host.isShowing()) {
            if(host.currentPage != null)
                host.currentPage.bindData();
        } else {
            host.dismiss();
        }
    }
}
