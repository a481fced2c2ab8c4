/*
 * Holds the listeners that a popup's mask layer calls. PopupBuilder fills them in, and the proxy
 * and mask layout share the same instance.
 */
package com.welvaren.base.plugin.base.utils.ui.popup.window;

import android.content.Context;

import com.welvaren.base.plugin.base.utils.ui.popup.PopupBuilder;

public class PopupConfig {

    public PopupBuilder.BackgroundClickListener backgroundClickListener;
    public PopupBuilder.BackPressedListener backPressedListener;

    public PopupConfig(Context context) {

    }

    /**
     * Tells the Back-key handler whether the press was consumed: true only when a listener ran.
     */
    boolean dispatchBackPressed() {
        if (backPressedListener != null) {
            backPressedListener.onBackPressed();
            return true;
        }

        return false;
    }

}
