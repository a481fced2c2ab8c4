/*
 * Normal-state action of an InputField's password toggle; ToggleClickListener runs it before
 * switching the button to the changed image, so the next click masks the text again.
 */
package com.welvaren.base.plugin.base.utils.ui.component;

import android.text.method.HideReturnsTransformationMethod;
import android.view.View;

/**
 * Shows the edit text's content as plain text
 */
class ShowPlainTextListener implements View.OnClickListener {
    final InputField owner;

    ShowPlainTextListener(InputField owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.editText != null) {
            owner.editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }
}
