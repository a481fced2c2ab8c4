/*
 * Sits between VkEntry and the caller's callback. A success is passed on as code 0 with a fixed
 * message, a failure as code 1 with VK's own message, and a null callback quietly drops the
 * result.
 */
package com.welvaren.base.plugin.base.extension.share;

import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.callback.Callback;

class VkShareForwardCallback implements Callback {
    final Callback callback;

    VkShareForwardCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onCallback(int i, String str, ThirdPartyResult thirdPartyResult) {
        if (i == 0) {
            if (this.callback != null) {
                this.callback.onCallback(0, "vk share successful", null);
            }
        } else if (this.callback != null) {
            this.callback.onCallback(1, str, null);
        }
    }
}
