/*
 * A PopupWindow created on a PopupContext whose WINDOW_SERVICE is a WindowManagerProxy, so the
 * window's views are added through the proxy and can be wrapped in a dimming mask. show sizes the
 * window from the content view's own layout params and places it by gravity on the parent's
 * window. release removes the proxy's mask and drops its references.
 */
package com.welvaren.base.plugin.base.utils.ui.popup.window;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 自定义弹出窗
 */
public class CustomPopupWindow extends PopupWindow {

    private PopupContext context;

    public CustomPopupWindow(PopupContext context) {
        super(context);
        this.context = context;
        // Focusable so key events, including Back, reach the popup's views. The background is a
        // non-null, fully transparent drawable.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void show(View contentView, View parent, int gravity) {
        contentView.setClickable(true);

        // The content view must already carry layout params, because their width and height become
        // the window's size.
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        setWidth(params.width);
        setHeight(params.height);

        setContentView(contentView);

        // Zero offsets, so the position comes from gravity alone.
        showAtLocation(parent, gravity, 0, 0);
    }

    public void release() {
        if (context != null) {
            context.release();
        }
    }

    /**
     * ContextWrapper主要用于拦截WindowManager.addView()，添加遮罩层
     */
    public static class PopupContext extends ContextWrapper {

        PopupConfig config;
        WindowManagerProxy windowManager;

        public PopupContext(Context base, PopupConfig config) {
            super(base);
            this.config = config;
        }

        @Override
        public Object getSystemService(String name) {
            // Only the window service is replaced. The proxy is created on the first request and
            // returned for later ones, so every add and remove through this context shares one
            // mask state.
            if (TextUtils.equals(WINDOW_SERVICE, name)) {
                if (windowManager != null) {
                    return windowManager;
                } else {
                    WindowManager wm = (WindowManager) super.getSystemService(name);
                    windowManager = new WindowManagerProxy(wm, config);
                    return windowManager;
                }
            }

            return super.getSystemService(name);
        }

        public void release() {
            if (windowManager != null) {
                windowManager.release();
            }
        }

    }

}
