/*
 * Turns the revoke reply into a RevokeListener call. A code equal to the string "0" means success,
 * and any other code reports the content text as the failure message.
 */
package com.welvaren.base.plugin.base.login.revoke;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

import org.json.JSONObject;

class RevokeResponseHandler extends HttpCallback {

    final RevokeHelper.RevokeListener callback;

    RevokeResponseHandler(RevokeHelper.RevokeListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Response response) {
        // A null response or an empty body calls neither method, so the flow stops without showing
        // a notice dialog.
        if (response == null) {
            return;
        }
        String result = response.getBody();
        if (!Ut.isStringEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                String code = Ut.getJsonString(json, "code", "");
                if ("0".equals(code)) {
                    callback.onRevokeSuccess();
                } else {
                    String content = Ut.getJsonString(json, "content", "");
                    callback.onRevokeFailure(content);
                }
            } catch (Exception e) {
                callback.onRevokeFailure(LanguageUtils.translate("解析失敗，請重試"));
            }
        }
    }

    @Override
    public void onFailure(ErrorCodeException errorCodeException) {
        // A failed request reports a translated request-failure message.
        callback.onRevokeFailure(LanguageUtils.translate("請求失敗，請重試"));
    }
}
