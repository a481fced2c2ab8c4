/*
 * Set as the controller dialog's dismiss listener; its handler is empty, so a dismissal alone
 * never reaches the CaptchaListener.
 */
package com.welvaren.base.plugin.base.login.captcha;

import android.content.DialogInterface;

class CaptchaDismissListener implements DialogInterface.OnDismissListener {
    final CaptchaController owner;

    CaptchaDismissListener(CaptchaController owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
