/*
 * Click handler for an InputField's clear button that empties the field's editor text.
 */
package com.welvaren.base.plugin.base.utils.ui.component;

import android.view.View;

class ClearTextListener implements View.OnClickListener {
    final InputField owner;

    ClearTextListener(InputField owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.editText.setText("");
    }
}
