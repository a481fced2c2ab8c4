package com.welvaren.base.plugin.base.login;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.callback.Callback;
import com.welvaren.utils.Ut;

class GoogleLoginResultCallback implements Callback {
    final BaseLoginAdapterImpl loginAdapter;

    GoogleLoginResultCallback(BaseLoginAdapterImpl loginAdapter) {
        this.loginAdapter = loginAdapter;
    }

    @Override
    public void onCallback(int state, String msg, ThirdPartyResult extras) {
        // Success with an empty token shows the same toast as a failed state. Success with null
        // extras does nothing and shows no toast.
        if (state == 0) {
            if (extras != null) {
                String token = extras.get("googleLoginToken");
                if (!Ut.isStringEmpty(token)) {
                    this.loginAdapter.googleLogin(token);
                } else {
                    Ut.toastCenterRoundRectMsg(this.loginAdapter.mContext, LanguageUtils.translate("登入失敗，請重新登入"));
                }
            }
        } else {
            Ut.toastCenterRoundRectMsg(this.loginAdapter.mContext, LanguageUtils.translate("登入失敗，請重新登入"));
        }
    }
}
