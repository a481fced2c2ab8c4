package com.welvaren.base.plugin.base.login;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.callback.Callback;
import com.welvaren.utils.Ut;

class VkLoginResultCallback implements Callback {
    final BaseLoginAdapterImpl loginAdapter;

    VkLoginResultCallback(BaseLoginAdapterImpl loginAdapter) {
        this.loginAdapter = loginAdapter;
    }

    @Override
    public void onCallback(int state, String msg, ThirdPartyResult extras) {
        if (state == 0) {
            if (extras != null) {
                String token = extras.get("vkLoginToken");
                String secret = extras.get("vkLoginSecret");
                String userId = extras.get("vkUserId");
                // Only the token is checked, so secret and userId reach vkLogin even when empty.
                // Success with null extras ends silently, without a toast.
                if (!Ut.isStringEmpty(token)) {
                    this.loginAdapter.vkLogin(this.loginAdapter.mContext, token, secret, userId);
                } else {
                    Ut.toastCenterRoundRectMsg(this.loginAdapter.mContext, LanguageUtils.translate("登入失敗，請重新登入"));
                }
            }
        } else {
            Ut.toastCenterRoundRectMsg(this.loginAdapter.mContext, LanguageUtils.translate("登入失敗，請重新登入"));
        }
    }
}
