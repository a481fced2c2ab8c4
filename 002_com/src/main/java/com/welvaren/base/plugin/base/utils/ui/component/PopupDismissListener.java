/*
 * Runs whenever an InputField's dropdown popup closes and undoes what DropdownClickListener
 * changed.
 */
package com.welvaren.base.plugin.base.utils.ui.component;

import android.view.View;
import android.widget.PopupWindow;

import com.welvaren.utils.Ut;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final InputField owner;

    PopupDismissListener(InputField owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        if (owner.dropdownButton != null) {
            // Resets the arrow to the down image without firing any click action.
            owner.dropdownButton.setState(ToggleImageButton.ToggleState.STATE_NORMAL);
        }

        // The clear button reappears only if the field is cleanable and still holds text.
        if (owner.cleanable && !Ut.isStringEmpty(owner.editText.getText().toString())) {
            owner.clearButton.setVisibility(View.VISIBLE);
        }
    }
}
