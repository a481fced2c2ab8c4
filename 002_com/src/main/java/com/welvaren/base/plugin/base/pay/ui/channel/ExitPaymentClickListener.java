package com.welvaren.base.plugin.base.pay.ui.channel;

import android.view.View;

import com.welvaren.base.plugin.base.channel.DisplayType;

/**
 * Set as the positive action of the back-press prompt. It passes TYPE_CENTER to the host's
 * closeDialog, which closes the center dialog.
 */
class ExitPaymentClickListener implements View.OnClickListener {

    final PaymentPresenter presenter;

    ExitPaymentClickListener(PaymentPresenter
                                     paymentPresenter) {
        this.presenter = paymentPresenter;
    }

    @Override
    public void onClick(View view) {
        this.presenter.info.closeDialog(DisplayType.TYPE_CENTER);
    }
}
