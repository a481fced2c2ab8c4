/*
 * Adapts the third-party Facebook share result to the SDK listener used by
 * ShareAndLikeManager.shareToFacebook. Code 0 becomes a success call with code 0, and any other
 * code becomes code 1; both use a fixed message and null params, and no reward check happens here.
 */
package com.welvaren.base.plugin.base.extension.share;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.callback.Callback;
import com.welvaren.utils.Ut;

class FbShareCallbackAdapter implements Callback {
    final SsjjHaiWaiListener listener;

    FbShareCallbackAdapter(SsjjHaiWaiListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCallback(int i, String str, ThirdPartyResult thirdPartyResult) {
        if (i == 0) {
            Ut.logBaseI("ShareAndLike", "FB分享成功");
            this.listener.onCallback(0, "facebook share successful", null);
            return;
        }
        Ut.logBaseE("ShareAndLike", "FB分享失败...");
        this.listener.onCallback(1, "facebook share failed", null);
    }
}
