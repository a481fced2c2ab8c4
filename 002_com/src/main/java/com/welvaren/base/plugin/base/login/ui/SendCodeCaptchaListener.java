/*
 * Reacts to the captcha check started by SendCodeClickListener: a pass or a bypass goes on to send
 * the verification email, while an error, a failure or a cancel shows a toast and restores the
 * "get" label.
 */
package com.welvaren.base.plugin.base.login.ui;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.login.captcha.CaptchaVerifier;
import com.welvaren.utils.Ut;

class SendCodeCaptchaListener implements CaptchaVerifier.CaptchaListener {
    final SendCodeClickListener handler;

    SendCodeCaptchaListener(SendCodeClickListener handler) {
        this.handler = handler;
    }

    @Override
    public void onError(String msg) {
        // Only the label is reset; sendEnabled was never cleared by the click, so another tap
        // works at once.
        Ut.toastMsg(handler.context, LanguageUtils.translate("驗證碼加載錯誤，請您稍後重試"));
        this.handler.view.showResend();
    }

    @Override
    public void onVerifySucceeded(String code, String image, String imagetoken, String sessiontoken, String inputString, String recaptachaToken) {
        //发送邮件
        handler.view.sendVerifyEmail(handler.context, imagetoken, sessiontoken, image, code);
    }

    @Override
    public void onVerifyFailed(String code, String image, String imagetoken) {
        Ut.toastMsg(handler.context, LanguageUtils.translate("驗證錯誤，請您稍後重試"));
        this.handler.view.showResend();
    }

    @Override
    public void onCancel(String sessiontoken) {
        Ut.toastMsg(handler.context, LanguageUtils.translate("驗證錯誤"));
        this.handler.view.showResend();
    }

    /**
     * With no captcha shown, the code, image and image-token fields are sent empty and only the
     * reCAPTCHA token is passed.
     */
    @Override
    public void onBypass(String recaptchaToken) {
        // 直接发送邮件
        handler.view.sendVerifyEmail(handler.context, "", "", "", recaptchaToken);
    }
}
