package com.welvaren.base.plugin.base.login.ui;

import android.os.CountDownTimer;

/**
 * Countdown that shows the seconds left on the code field's action text, then restores "get" and
 * allows sending again.
 */
class ResendCountdownTimer extends CountDownTimer {
    final BindEmailView view;
    ResendCountdownTimer(BindEmailView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.view = view;
    }

    @Override
    public void onTick(long l) {
        // The long is cast to int before dividing, so 59300 ms gives 59 and shows "59s".
        view.sendCodeButton.setRightText((int)l/1000 + "s");
    }

    @Override
    public void onFinish() {
        view.showResend();
        view.sendEnabled = true;
    }
}
