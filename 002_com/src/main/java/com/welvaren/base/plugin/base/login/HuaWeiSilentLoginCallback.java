package com.welvaren.base.plugin.base.login;

import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.callback.Callback;
import com.welvaren.utils.Ut;

class HuaWeiSilentLoginCallback implements Callback {
    final BaseLoginAdapterImpl loginAdapter;

    HuaWeiSilentLoginCallback(BaseLoginAdapterImpl loginAdapter) {
        this.loginAdapter = loginAdapter;
    }

    @Override
    public void onCallback(int state, String msg, ThirdPartyResult extras) {
        // Only a success state whose extras carry a non-empty huaWeiToken takes the token login.
        // Every other outcome, including null extras, shows the login view again.
        if (state == 0) {
            if (extras != null && !Ut.isStringEmpty(extras.get("huaWeiToken"))) {
                this.loginAdapter.huaWeiLogin(extras.get("huaWeiToken"));
                return;
            }
            this.loginAdapter.show();
            this.loginAdapter.showLoginView();
            return;
        }
        this.loginAdapter.show();
        this.loginAdapter.showLoginView();
    }
}
