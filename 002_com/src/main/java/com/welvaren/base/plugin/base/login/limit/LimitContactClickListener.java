/*
 * Handles the contact-support button of the limit dialog: it dismisses the dialog, reports the
 * outcome to the listener, then opens customer service for the current server and role.
 */
package com.welvaren.base.plugin.base.login.limit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.base.plugin.base.init.appinfo.AppInfo;

class LimitContactClickListener implements View.OnClickListener {

    final Dialog dialog;

    final LoginLimitHelper.LimitListener callback;

    final Context context;

    LimitContactClickListener(Dialog dialog, LoginLimitHelper.LimitListener callback, Context context) {
        this.dialog = dialog;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The outcome rule is the same as for the close button: forbidden gives onLimit, and
        // anything else gives onWarm. Customer service opens even when the listener is null.
        if (callback != null && LoginLimitHelper.isLoginForbidden()) {
            callback.onLimit(LoginLimitHelper.cachedLimitInfo, "帳號異常");
        } else if (callback != null) {
            callback.onWarm();
        }
        SdkManager.getInstance().openCustomerServices(
                context,
                AppInfo.getInstance().getServerId(),
                AppInfo.getInstance().getRoleId(),
                ""
        );
    }
}
