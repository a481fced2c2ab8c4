/*
 * Relays a tap on the later button to the view's RatingCallback as onCancel and does nothing when
 * no callback is set; it does not close any dialog itself.
 */
package com.welvaren.base.plugin.base.extension.priase.dialog;

import android.view.View;

class LaterClickListener implements View.OnClickListener {

    final RatingContentView owner;

    LaterClickListener(RatingContentView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onCancel();
        }
    }
}
