package com.welvaren.base.plugin.base.utils.ui.component;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows or hides the clear button of its InputField as the text changes.
 */
class InputTextWatcher implements TextWatcher {
    final InputField owner;

    InputTextWatcher(InputField owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.updateClearVisibility();
    }
}
