/*
 * Drives a ToggleImageButton's two-state cycle: each click runs the current state's action, if
 * any, then shows the other state's image and records that state.
 */
package com.welvaren.base.plugin.base.utils.ui.component;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final ToggleImageButton owner;

    ToggleClickListener(ToggleImageButton owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The action runs before the switch, so a handler reading owner.state still sees the state
        // that was clicked.
        if (owner.state == ToggleImageButton.ToggleState.STATE_NORMAL) {
            if (owner.normalClick != null) {
                owner.normalClick.onClick(v);
            }

            owner.setImageDrawable(owner.changedDrawable);
            owner.state = ToggleImageButton.ToggleState.STATE_CHANGED;
        } else {
            if (owner.changedClick != null) {
                owner.changedClick.onClick(v);
            }

            owner.setImageDrawable(owner.normalDrawable);
            owner.state = ToggleImageButton.ToggleState.STATE_NORMAL;
        }
    }
}
