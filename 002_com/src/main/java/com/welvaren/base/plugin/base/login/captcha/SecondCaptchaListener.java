/*
 * Connects the captcha-needed check to the next step: a yes starts requestCaptchaPage with the
 * stored context and listener, and a no bypasses straight to the listener with type "3".
 */
package com.welvaren.base.plugin.base.login.captcha;

import android.content.Context;

import com.welvaren.utils.Ut;

class SecondCaptchaListener implements CaptchaVerifier.CaptchaCallback {

    private final CaptchaVerifier verifier;
    private final Context context;
    private final CaptchaVerifier.CaptchaListener listener;

    SecondCaptchaListener(CaptchaVerifier captchaVerifier, Context context, CaptchaVerifier.CaptchaListener listener) {
        this.verifier = captchaVerifier;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSecondCaptchaNeeded() {
        Ut.logBaseI("显示验二次证码");
        verifier.requestCaptchaPage(context, listener);
    }

    @Override
    public void onSecondCaptchaSkipped() {
        Ut.logBaseI("不显示二次验证码");
        // This path also covers an empty username and any failed or unclear reply to the check.
        listener.onBypass("3");
    }
}
