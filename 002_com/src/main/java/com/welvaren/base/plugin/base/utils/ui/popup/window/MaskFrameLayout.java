/*
 * The root view added to the window in place of the popup's own view. It holds a full-size dimming
 * view that takes background taps, with the popup view stacked on top at the bottom. It also
 * intercepts the Back key so the popup's back-press listener can handle it. Detaching clears the
 * config, so later taps and Back presses are ignored.
 */
package com.welvaren.base.plugin.base.utils.ui.popup.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 遮罩层，控制返回按键事件
 */

class MaskFrameLayout extends FrameLayout {

    PopupConfig config;
    private View maskView;

    public MaskFrameLayout(Context context) {
        super(context);
    }

    //提供内部使用
    MaskFrameLayout(Context context, PopupConfig config) {
        this(context);
        this.config = config;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back follows the usual key-tracking pattern. The first down press starts tracking and is
        // consumed, repeats and untracked events go to default handling, and a tracked,
        // non-canceled up press goes to the config.
        boolean ret = true;
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            ret = super.dispatchKeyEvent(event);
        } else {
            // Without a dispatcher state there is no tracking, so Back falls back to default
            // handling.
            if (getKeyDispatcherState() == null) {
                ret = super.dispatchKeyEvent(event);
            } else if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                KeyEvent.DispatcherState state = getKeyDispatcherState();
                if (state != null) {
                    state.startTracking(event, this);
                }
            } else {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    KeyEvent.DispatcherState state = getKeyDispatcherState();
                    if (state != null && state.isTracking(event)
                            && !event.isCanceled()) {

                        if (config != null) {
                            // Returns true only when a back-press listener ran. With no listener,
                            // the up event is reported as unhandled and is not passed to the
                            // children.
                            return config.dispatchBackPressed();
                        }
                    }
                }
                ret = super.dispatchKeyEvent(event);
            }
        }
        return ret;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    /**
     * First adds a translucent black view filling the layout to catch taps outside the popup. Then
     * it adds the popup view at full width, with the height from the window params, pinned to the
     * bottom. The popup view is made clickable so taps on it don't pass through to the mask below.
     */
    public void attachView(View view, WindowManager.LayoutParams params) {
        maskView = new View(view.getContext());
        maskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        maskView.setOnClickListener(new MaskClickListener(this));
        addView(maskView);
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, params.height);
        viewParams.gravity = Gravity.BOTTOM;
        view.setLayoutParams(viewParams);
        view.setClickable(true);
        addView(view);
    }

    /**
     * Clears the stored references; the children added by attachView stay in the layout.
     */
    public void reset() {
        maskView = null;
        config = null;
    }

}
