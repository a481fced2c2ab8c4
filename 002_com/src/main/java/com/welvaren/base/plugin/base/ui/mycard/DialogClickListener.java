/*
 * Routes clicks to the dialog's presenter by view identity: the confirm button pays with the typed
 * account and password, the close icon calls submit, and any other view is ignored.
 */
package com.welvaren.base.plugin.base.ui.mycard;

import android.view.View;

class DialogClickListener implements View.OnClickListener {
    final MyCardDialog dialog;

    DialogClickListener(MyCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (view == dialog.confirmButton) {
            dialog.presenter.pay(dialog.context, dialog.accountInput.getText().toString(), dialog.passwordInput.getText().toString(), dialog.tradeInfo, dialog.paymentInfo);
        } else if (view == dialog.closeButton) {
            dialog.presenter.submit();
        }
    }
}
