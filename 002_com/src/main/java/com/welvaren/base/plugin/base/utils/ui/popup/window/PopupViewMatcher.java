package com.welvaren.base.plugin.base.utils.ui.popup.window;

import android.view.View;

/**
 * Recognises the views a PopupWindow adds to the window manager (its decor view and its
 * background view) by their framework class names.
 */
class PopupViewMatcher {

    static boolean isDecorView(View view) {
        return view != null && "PopupDecorView".equals(view.getClass().getSimpleName());
    }

    static boolean isBackgroundView(View view) {
        return view != null && "PopupBackgroundView".equals(view.getClass().getSimpleName());
    }
}
