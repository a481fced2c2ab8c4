/*
 * Click handler for an InputField's dropdown button that opens the option popup.
 */
package com.welvaren.base.plugin.base.utils.ui.component;

import android.view.View;

class DropdownClickListener implements View.OnClickListener {
    final InputField owner;

    DropdownClickListener(InputField owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showDropdownPopup();
        // The clear button is hidden while the popup is open, and PopupDismissListener shows it
        // again if text remains.
        if (owner.cleanable) {
            owner.clearButton.setVisibility(View.GONE);
        }
    }
}
