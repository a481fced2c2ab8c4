package com.welvaren.base.plugin.base.login.ui;

import android.view.View;

/**
 * Sends the trimmed email and code to the listener on confirm; this class does no format checks.
 */
class ConfirmClickListener implements View.OnClickListener {
    final BindEmailView view;

    ConfirmClickListener(BindEmailView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (this.view.listener != null) {
            this.view.listener.onCollect(view.emailInput.getText().trim(), this.view.sendCodeButton.getText().trim());
        }
    }
}
