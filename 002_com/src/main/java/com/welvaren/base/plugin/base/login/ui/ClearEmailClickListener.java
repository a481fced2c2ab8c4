package com.welvaren.base.plugin.base.login.ui;

import android.view.View;

/**
 * Empties the email field when the field's clear control is tapped.
 */
class ClearEmailClickListener implements View.OnClickListener {
    final BindEmailView view;

    ClearEmailClickListener(BindEmailView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.emailInput.setText("");
    }
}
