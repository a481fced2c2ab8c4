/*
 * Switches the owning PasswordField between plain and masked input each time its toggle changes
 * state.
 */
package com.welvaren.base.plugin.base.login.ui.widget;

import android.graphics.Typeface;
import android.widget.CompoundButton;

class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PasswordField owner;

    PasswordToggleListener(PasswordField owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 145 shows the password in plain text, 129 masks it
        if (isChecked) {
            owner.editText.setInputType(145);
            // A password input type can switch a text field to a monospace face, so the default
            // face is restored after each change.
            owner.editText.setTypeface(Typeface.DEFAULT);
            // Puts the caret after the last character, for example at index 8 for an 8-character
            // password.
            owner.editText.setSelection(owner.editText.getText().toString().length());
        } else {
            owner.editText.setInputType(129);
            owner.editText.setTypeface(Typeface.DEFAULT);
            owner.editText.setSelection(owner.editText.getText().toString().length());
        }
    }
}
