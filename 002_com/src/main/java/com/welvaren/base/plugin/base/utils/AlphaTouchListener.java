/*
 * Dims a touched view to 40% opacity while a finger is down and restores full opacity on release,
 * cancel or outside touch.
 */
package com.welvaren.base.plugin.base.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下时控制Alpha
 */
class AlphaTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.4f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                v.setAlpha(1.0f);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own press and click handling
        // still runs after the alpha change.
        return false;
    }
}
