/*
 * Routes clicks from the dialog's two buttons to its presenter, matching the clicked view by
 * identity.
 */
package com.welvaren.base.plugin.base.pay.dialog;

import android.view.View;

class PayDialogClickListener implements View.OnClickListener {

    final PayConfirmDialog dialog;

    PayDialogClickListener(PayConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v == dialog.confirmButton) {
            // Passes the dialog's own trade data so the presenter can pick a payment channel.
            dialog.presenter.startPay(dialog.context, dialog.tradeInfo, dialog.productName, dialog.payType);
        } else if (v == dialog.closeButton) {
            dialog.presenter.onStart();
        }
    }
}
