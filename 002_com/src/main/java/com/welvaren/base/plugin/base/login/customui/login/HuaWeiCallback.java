/*
 * Passes a Huawei sign-in result to the shared login adapter for LoginPresenterImpl. Unlike the
 * Facebook callback, every nonzero code shows the message as a toast. A success without a
 * non-empty huaWeiToken does nothing.
 */
package com.welvaren.base.plugin.base.login.customui.login;

import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.utils.Ut;

class HuaWeiCallback implements Callback {
    final LoginPresenterImpl thisObj;

    HuaWeiCallback(LoginPresenterImpl presenter) {
        this.thisObj = presenter;
    }

    @Override
    public void onCallback(int ok, String message, ThirdPartyResult result) {
        if(ok == 0){
            if(result!=null && !Ut.isStringEmpty(result.getValue("huaWeiToken"))){
                String token = result.getValue("huaWeiToken");
                BaseLoginAdapterImpl.getInstance().huaWeiLogin(token);
            }
        } else {
            Ut.toastMsg(thisObj.context, message);
        }
    }
}
