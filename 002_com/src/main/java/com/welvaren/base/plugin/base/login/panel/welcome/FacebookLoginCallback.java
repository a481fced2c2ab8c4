/*
 * Handles the Facebook login result: on success it passes the returned token to the shared login
 * adapter, and on a reported error it shows the message.
 */
package com.welvaren.base.plugin.base.login.panel.welcome;

import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.utils.Ut;

class FacebookLoginCallback implements Callback {
    final WelBackPresenter handler;
    FacebookLoginCallback(WelBackPresenter handler) {
        this.handler = handler;
    }

    @Override
    public void onCallback(int code, String message, ThirdPartyResult result) {
        // Code 0 is success; a null result or an empty "facebookLoginToken" ends here with nothing
        // done.
        if (code == 0) {
            if (result != null){
                String token = result.get("facebookLoginToken");
                if (!Ut.isStringEmpty(token)) {
                    BaseLoginAdapterImpl.getInstance().fbLogin(
                            token);
                }
            }
        } else if (code == 1) {
            Ut.toastMsg(handler.context, message);
        }
    }
}
