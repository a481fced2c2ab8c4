/*
 * Click handler that masks an InputField's editor as password dots; it is the password toggle's
 * changed-state action and undoes ShowPlainTextListener.
 */
package com.welvaren.base.plugin.base.utils.ui.component;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

class MaskTextListener implements View.OnClickListener {
    final InputField owner;

    MaskTextListener(InputField owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.editText != null) {
            owner.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
