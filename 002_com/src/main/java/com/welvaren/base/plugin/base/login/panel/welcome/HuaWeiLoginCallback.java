/*
 * Handles the Huawei login result: a non-empty "huaWeiToken" on code 0 is passed to the adapter's
 * Huawei login; any other code toasts the message.
 */
package com.welvaren.base.plugin.base.login.panel.welcome;

import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.utils.Ut;

//华为登录回调
class HuaWeiLoginCallback implements Callback {
    final WelBackPresenter handler;

    HuaWeiLoginCallback(WelBackPresenter handler) {
        this.handler = handler;
    }

    @Override
    public void onCallback(int code, String message, ThirdPartyResult result) {
        if (code == 0) {// 获取到华为Token
            if (result != null && !Ut.isStringEmpty(result.get("huaWeiToken"))) {
                String token = result.get("huaWeiToken");
                BaseLoginAdapterImpl.getInstance().huaWeiLogin(token);
            }
        } else {
            Ut.toastMsg(handler.context, message);
        }
    }
}
