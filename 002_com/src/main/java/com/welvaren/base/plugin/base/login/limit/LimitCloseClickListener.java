/*
 * Handles the close button of the limit dialog: it reports the outcome to the listener, then
 * dismisses the dialog.
 */
package com.welvaren.base.plugin.base.login.limit;

import android.app.Dialog;
import android.view.View;

import com.welvaren.utils.Ut;

class LimitCloseClickListener implements View.OnClickListener {

    final LoginLimitHelper.LimitListener callback;

    final Dialog dialog;

    LimitCloseClickListener(LoginLimitHelper.LimitListener callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Ut.logBaseI("UserLimit","click close limit dialog ");
        // A FORBID status ends in onLimit with the cached info. Any other status, including a
        // warning, ends in onWarm.
        if (LoginLimitHelper.isLoginForbidden()) {
            if (callback != null){
                callback.onLimit(LoginLimitHelper.cachedLimitInfo, "帳號異常");
            }
        } else if (callback != null) {
            callback.onWarm();
        }
        dialog.dismiss();
    }
}
