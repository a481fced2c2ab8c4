/*
 * Translates the VK entry's join-group result for the game listener. Status 0 stays 0, any other
 * status becomes 1, the message is replaced by a fixed text, and no params are sent.
 */
package com.welvaren.base.plugin.base.extension;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.utils.Ut;

class VkJoinCallback implements Callback {
    final BaseExtensionAdapter adapter;
    final SsjjHaiWaiListener listener;

    VkJoinCallback(BaseExtensionAdapter adapter, SsjjHaiWaiListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onCallback(int status, String msg, ThirdPartyResult result) {
        // listener is non-null here, since joinVKGroup builds this callback only after checking
        // it.
        if (status == 0) {
            Ut.logBaseI("BaseExtensionAdapter", "join vk group successful");
            listener.onCallback(0, "join vk group successful", null);
        } else {
            Ut.logBaseE("BaseExtensionAdapter", "join vk group failed...");
            listener.onCallback(1, "join vk group failed", null);
        }
    }
}
