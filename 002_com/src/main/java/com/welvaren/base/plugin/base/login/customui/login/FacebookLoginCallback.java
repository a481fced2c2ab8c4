/*
 * Receives the Facebook sign-in result for LoginPresenterImpl. On code 0, a non-empty
 * facebookLoginToken is handed to the shared login adapter's fbLogin. On code 1, the message is
 * shown as a toast through the presenter's context.
 */
package com.welvaren.base.plugin.base.login.customui.login;

import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.utils.Ut;

class FacebookLoginCallback implements Callback {

    final LoginPresenterImpl thisObj;

    FacebookLoginCallback(LoginPresenterImpl presenter) {
        this.thisObj = presenter;
    }

    /**
     * 处理回调结果
     *
     * @param ok      结果码, 0 为成功, 1 为失败
     * @param message 错误消息
     * @param result  其它结果
     */
    @Override
    public void onCallback(int ok, String message, ThirdPartyResult result) {
        // Codes other than 0 and 1 do nothing. A success with no result or an empty token is
        // dropped without any message.
        if(ok == 0){
            if(result != null){
                String fbLoginToken = result.getValue("facebookLoginToken");
                if(!Ut.isStringEmpty(fbLoginToken)){
                    BaseLoginAdapterImpl.getInstance().fbLogin(fbLoginToken);
                }
            }
        } else if(ok == 1){
            Ut.toastMsg(thisObj.context, message);
        }
    }
}
