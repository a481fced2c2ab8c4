/*
 * Click handler that empties the owning InputField's text field, whichever view was clicked.
 */
package com.welvaren.base.plugin.base.login.ui.widget;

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
