/*
 * Turns the reply to the "does this account need a second captcha" request into one of two
 * CaptchaCallback calls. Only an HTTP success whose JSON has code "0" and content "yes", in any
 * case, leads to onSecondCaptchaNeeded. A different code or content, unparsable JSON, a
 * non-success response or a network failure all lead to onSecondCaptchaSkipped, so any error in
 * the check is treated as no captcha needed.
 */
package com.welvaren.base.plugin.base.login.captcha;

import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

import org.json.JSONException;
import org.json.JSONObject;

class CaptchaCheckCallback extends HttpCallback {
    private final CaptchaVerifier verifier;
    private final CaptchaVerifier.CaptchaCallback callback;

    CaptchaCheckCallback(CaptchaVerifier captchaVerifier, CaptchaVerifier.CaptchaCallback callback) {
        this.verifier = captchaVerifier;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Response response) {
        if (response != null && response.isSuccess()) {
            try {
                JSONObject object = new JSONObject(response.getBody());
                // A missing code reads as "-1" and a missing content as "no", so an incomplete
                // reply falls into a skipped path.
                if ("0".equals(Ut.getJsonString(object, "code", "-1"))) {
                    if ("yes".equalsIgnoreCase(Ut.getJsonString(object, "content", "no"))) {
                        if (callback != null) {
                            callback.onSecondCaptchaNeeded();
                        }
                    } else {
                        Ut.logBaseE("无需获取二次验证码");
                        if (callback != null) {
                            callback.onSecondCaptchaSkipped();
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onSecondCaptchaSkipped();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onSecondCaptchaSkipped();
                }
            }
        } else {
            if (callback != null) {
                callback.onSecondCaptchaSkipped();
            }
        }
    }

    @Override
    public void onFailure(ErrorCodeException e) {
        if (callback != null) {
            callback.onSecondCaptchaSkipped();
        }
    }
}
