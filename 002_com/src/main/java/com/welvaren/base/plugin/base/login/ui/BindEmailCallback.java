package com.welvaren.base.plugin.base.login.ui;

import android.content.Context;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.login.captcha.EmailVerifier;
import com.welvaren.utils.Ut;

/**
 * Result of the bind-email verification send: on success it toasts and starts the resend
 * countdown, and on error it shows the message and makes sending possible again.
 */
class BindEmailCallback implements EmailVerifier.EmailCallback {
    final BindEmailView view;
    final Context context;

    BindEmailCallback(BindEmailView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onEmailSuccess(String msg) {
        // 验证邮件已发送
        Ut.toastCenterRoundRectMsg(this.context, LanguageUtils.translate("驗證碼已發送"));
        // sendEnabled stays false until the timer's onFinish sets it back to true.
        view.resendTimer.start();
    }

    @Override
    public void onEmailError(String msg) {
        Ut.toastCenterRoundRectMsg(context, msg);
        // Restores the "get" label and allows another tap right away, with no countdown.
        view.showResend();
        view.sendEnabled = true;
    }
}
