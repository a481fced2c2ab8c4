/*
 * A WindowManager that passes calls to the real one, except for the popup's decor or background
 * view as recognized by PopupViewMatcher. For that view, addView wraps it in a new MaskFrameLayout
 * and adds the mask full screen, and update and remove calls go to the mask. Only one mask is held
 * at a time, in maskView. Once release clears the delegate, the forwarding methods here return
 * without effect or return null.
 */
package com.welvaren.base.plugin.base.utils.ui.popup.window;

import android.graphics.Region;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * WindowManager代理
 */

class WindowManagerProxy implements WindowManager {

    PopupConfig config;
    MaskFrameLayout maskView;

    private WindowManager delegate;

    WindowManagerProxy(WindowManager windowManager, PopupConfig config) {
        delegate = windowManager;
        this.config = config;
    }

    @Override
    public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
        if (delegate != null) {
            delegate.requestAppKeyboardShortcuts(receiver, deviceId);
        }
    }

    // abstract in the full framework class (hidden API); passed on like the rest
    public Region getCurrentImeTouchRegion() {
        return delegate == null ? null : delegate.getCurrentImeTouchRegion();
    }

    @Override
    public Display getDefaultDisplay() {
        return delegate == null ? null : delegate.getDefaultDisplay();
    }

    @Override
    public void removeViewImmediate(View view) {
        if (delegate == null || view == null) {
            return;
        }

        if (needsMask(view) && maskView != null) {
            // On API 19 and above, where isAttachedToWindow exists, a mask that has already left
            // the window is not removed a second time.
            if (Build.VERSION.SDK_INT >= 19 && !maskView.isAttachedToWindow()) {
                return;
            }

            // The real manager only knows the mask, not the popup view, so the mask is removed in
            // its place and its config cleared.
            delegate.removeViewImmediate(maskView);
            maskView.reset();
            maskView = null;
        } else {
            delegate.removeViewImmediate(view);
        }
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams params) {
        if (delegate == null || view == null) {
            return;
        }

        // Each masked add creates a fresh mask, replacing any earlier one held here. The params
        // must be WindowManager.LayoutParams for the cast. The popup view keeps their height
        // inside the mask, while the mask window itself is made full screen.
        if (needsMask(view)) {
            maskView = new MaskFrameLayout(view.getContext(), config);
            maskView.attachView(view, (WindowManager.LayoutParams) params);
            delegate.addView(maskView, adjustParams(params));
        } else {
            delegate.addView(view, params);
        }
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
        if (delegate == null || view == null) {
            return;
        }

        // Calls for the popup view or for the mask itself go to the mask, with its size forced to
        // full screen each time, so popup size updates don't shrink the mask window.
        if ((needsMask(view) && maskView != null) || view == maskView) {
            delegate.updateViewLayout(maskView, adjustParams(params));
        } else {
            delegate.updateViewLayout(view, params);
        }
    }

    @Override
    public void removeView(View view) {
        if (delegate == null || view == null) {
            return;
        }

        if (needsMask(view) && maskView != null) {
            delegate.removeView(maskView);
            maskView = null;
        } else {
            delegate.removeView(view);
        }
    }

    private boolean needsMask(View view) {
        return PopupViewMatcher.isDecorView(view) || PopupViewMatcher.isBackgroundView(view);
    }

    /**
     * Changes the caller's params object in place. With a config present, width and height become
     * MATCH_PARENT; with no config, or params that are not window params, they are returned
     * unchanged.
     */
    private ViewGroup.LayoutParams adjustParams(ViewGroup.LayoutParams params) {
        if (params instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams wlp = (WindowManager.LayoutParams) params;

            if (config == null) {
                return wlp;
            } else {
                wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }

        return params;
    }

    /**
     * Any exception from removal is caught, so release still goes on to drop its delegate, mask
     * and config.
     */
    public void release() {
        try {
            if (maskView != null) {
                removeViewImmediate(maskView);
            }
        } catch (Exception e) {
        }

        delegate = null;
        maskView = null;
        config = null;
    }

}
