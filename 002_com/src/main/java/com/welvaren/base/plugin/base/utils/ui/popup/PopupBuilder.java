/*
 * Entry point for making a CustomPopupWindow. A Builder collects the background-click and
 * back-press listeners into a PopupConfig. build then wraps the context in a PopupContext that
 * carries that config, so the popup's mask layer can call the listeners. Callers implement the two
 * listener interfaces.
 */
package com.welvaren.base.plugin.base.utils.ui.popup;

import android.content.Context;

import com.welvaren.base.plugin.base.utils.ui.popup.window.CustomPopupWindow;
import com.welvaren.base.plugin.base.utils.ui.popup.window.PopupConfig;

/**
 * 用于创建弹出窗
 */

public class PopupBuilder {

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        Context context;
        PopupConfig config;

        public Builder(Context context) {
            this.context = context;
            // One config is created per builder, so calling build more than once gives every
            // resulting window the same config.
            config = new PopupConfig(this.context);
        }

        /**
         * 设置背景点击监听事件
         */
        public Builder setBackgroundClickListener(BackgroundClickListener listener) {
            config.backgroundClickListener = listener;
            return this;
        }

        /**
         * 设置返回按键按下监听事件
         */
        public Builder setBackPressedListener(BackPressedListener listener) {
            config.backPressedListener = listener;
            return this;
        }

        /**
         * 创建弹出窗
         */
        public CustomPopupWindow build() {
            // The window gets this builder's config object itself, not a copy, so listeners set on
            // the builder later still reach that window.
            return new CustomPopupWindow(new CustomPopupWindow.PopupContext(context, config));
        }
    }

    public interface BackgroundClickListener {
        void onBackgroundClick();
    }

    public interface BackPressedListener {
        void onBackPressed();
    }

}
