/*
 * Turns the reply to an email code request into one EmailCallback call. A success response with
 * JSON code "0" gives onEmailSuccess with the content text, and any other code gives onEmailError
 * with that content. Parse errors, non-success responses and network failures also give
 * onEmailError.
 */
package com.welvaren.base.plugin.base.login.captcha;

import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

import org.json.JSONException;
import org.json.JSONObject;

class EmailVerifyResponseHandler extends HttpCallback {

    private final EmailVerifier.EmailCallback callback;

    EmailVerifyResponseHandler(EmailVerifier.EmailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Response response) {
        Ut.logBaseI("邮箱验证信息： " + response.getBody());
        if (response.isSuccess()) {
            String body = response.getBody();
            try {
                JSONObject object = new JSONObject(body);
                // A missing code reads as "-1", so a reply without one counts as an error; a
                // missing content becomes an empty message.
                String code = Ut.getJsonString(object, "code", "-1");
                String msg = Ut.getJsonString(object, "content", "");
                if ("0".equals(code)) {
                    if (callback != null) {
                        callback.onEmailSuccess(msg);
                    }
                } else {
                    if (callback != null) {
                        callback.onEmailError(msg);
                    }
                }
            } catch (JSONException e) {
                Ut.logBaseException(e);
                if (callback != null) {
                    callback.onEmailError(e.getMessage());
                }
            }
        } else {
            if (callback != null) {
                // A non-success response gets this fixed message instead of any text from the
                // server's body.
                callback.onEmailError("获取验证码失败");
            }
        }
    }

    @Override
    public void onFailure(ErrorCodeException e) {
        if (callback != null) {
            // A null exception yields an empty message instead of failing on getMessage.
            String msg = e != null ? e.getMessage() : "";
            callback.onEmailError(msg);
        }
    }
}
