/*
 * Confirm button of the notice shown after a successful revoke request. It ends the flow with
 * onContinueLogin on the original dialog listener.
 */
package com.welvaren.base.plugin.base.login.revoke;

import android.view.View;

class ContinueLoginClickListener implements View.OnClickListener {

    final RevokeResultHandler handler;

    ContinueLoginClickListener(RevokeResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.listener.callback.onContinueLogin();
    }
}
