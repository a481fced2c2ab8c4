/*
 * Passes a tap on the mask layer to the popup's background-click listener. It does nothing when
 * the owning layout has no config or no listener was set.
 */
package com.welvaren.base.plugin.base.utils.ui.popup.window;

import android.view.View;

/**
 * 遮罩层的点击监听事件
 */

class MaskClickListener implements View.OnClickListener {

    final MaskFrameLayout owner;

    MaskClickListener(MaskFrameLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.config != null && owner.config.backgroundClickListener != null) {
            owner.config.backgroundClickListener.onBackgroundClick();
        }
    }
}
