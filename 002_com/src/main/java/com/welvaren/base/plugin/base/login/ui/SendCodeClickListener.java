package com.welvaren.base.plugin.base.login.ui;

import android.content.Context;
import android.view.View;

import com.welvaren.base.plugin.base.login.captcha.CaptchaVerifier;

/**
 * Handles a tap on "get": if sending is allowed, it shows the sending label and starts a captcha
 * check for the trimmed email.
 */
class SendCodeClickListener implements View.OnClickListener {
    final BindEmailView view;
    final Context context;

    SendCodeClickListener(BindEmailView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while a send is in progress or the countdown is running.
        if (view.sendEnabled) {
            view.showSending();
            CaptchaVerifier.getInstance().checkSecondaryCaptcha(context, view.emailInput.getText().trim(), new SendCodeCaptchaListener(this));
        }
    }
}
