/*
 * A plain RelativeLayout used as the rounded frame of CaptchaDialogView. The dialog view argument
 * is not kept, and touches go straight to the parent class.
 */
package com.welvaren.base.plugin.base.login.captcha;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

class CaptchaContainer extends RelativeLayout {
    CaptchaContainer(CaptchaDialogView dialogView, Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
