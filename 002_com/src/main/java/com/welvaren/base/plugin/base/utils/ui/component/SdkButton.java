package com.welvaren.base.plugin.base.utils.ui.component;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.welvaren.base.plugin.base.utils.TouchFeedbackUtils;

/**
 * Image-backed button: a clickable, centred text view whose background the caller sets.
 */
public class SdkButton extends TextView {

    public SdkButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setClickable(true);
        TouchFeedbackUtils.setTouchFeedback(context, true, this);
    }
}
