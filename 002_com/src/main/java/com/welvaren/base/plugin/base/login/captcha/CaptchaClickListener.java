/*
 * Routes taps on the captcha dialog built by CaptchaController: close dismisses the dialog and
 * reports a cancel, verify submits the typed text with the current token, and tapping the image
 * fetches a new one.
 */
package com.welvaren.base.plugin.base.login.captcha;

import android.view.View;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.utils.Ut;

class CaptchaClickListener implements View.OnClickListener {
    final CaptchaController owner;

    CaptchaClickListener(CaptchaController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v == owner.closeButton) {
            owner.dismissDialog();
            if (owner.listener != null) {
                owner.listener.onCancel();
            }
        } else if (v == owner.verifyButton) {
            // An empty entry shows a toast and returns, so the dialog stays open. Otherwise
            // onSubmit receives the text and the token of the last loaded image, and then the
            // dialog closes.
            if (null != owner.inputField) {
                if (null == owner.inputField.getText()
                        || owner.inputField.getText().length() == 0) {
                    Ut.toastMsg(owner.context, LanguageUtils.translate("請輸入驗證碼"));
                    return;
                }
                if (owner.listener != null) {
                    owner.listener.onSubmit(owner.inputField.getText(), owner.captchaToken);
                }
                owner.dismissDialog();
            }
        } else if (v == owner.captchaImage) {
            // A reload needs a listener, and the true flag means a failed reload leaves the dialog
            // open.
            if (owner.listener != null) {
                owner.loadCaptcha(true);
            }
        }
    }
}
