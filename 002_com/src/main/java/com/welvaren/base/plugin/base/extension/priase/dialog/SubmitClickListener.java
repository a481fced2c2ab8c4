/*
 * Sends the chosen rating to the view's callback as onSuccess, as a string such as "3", and does
 * nothing when no callback is set; StoreRatingCallback is one such callback, which parses the
 * string and compares it with its limit.
 */
package com.welvaren.base.plugin.base.extension.priase.dialog;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    final RatingContentView owner;

    SubmitClickListener(RatingContentView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onSuccess(String.valueOf(owner.rating));
        }
    }
}
