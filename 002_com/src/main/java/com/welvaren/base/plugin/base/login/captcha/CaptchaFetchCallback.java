/*
 * Handles the reply to the captcha page request sent by CaptchaVerifier.requestCaptchaPage. A
 * successful reply opens the slider dialog at the captcha URL, rebuilt with that request's encoded
 * parameters. A non-success reply or a network failure bypasses to the listener with type "3".
 */
package com.welvaren.base.plugin.base.login.captcha;

import android.content.Context;

import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Request;
import com.welvaren.utils.http.request.Response;

class CaptchaFetchCallback extends HttpCallback {
    private final CaptchaVerifier verifier;
    private final String captchaUrl;
    private final Request captchaRequest;
    private final Context context;
    private final CaptchaVerifier.CaptchaListener listener;

    CaptchaFetchCallback(CaptchaVerifier captchaVerifier, String captchaUrl, Request captchaRequest, Context context, CaptchaVerifier.CaptchaListener listener) {
        this.verifier = captchaVerifier;
        this.captchaUrl = captchaUrl;
        this.captchaRequest = captchaRequest;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Response response) {
        if (response.isSuccess()) {
            // The dialog URL is captchaUrl, then "?", the encoded request and a fixed timeout of
            // 2500. captchaId comes from the verifier, where requestCaptchaPage stored it before
            // queuing this request.
            String url = captchaUrl + "?" + Ut.encodeUrl(captchaRequest) + "&timeout=2500";
            verifier.showCaptchaDialog(context, url, verifier.captchaId, listener);
        } else {
            listener.onBypass("3");
        }
    }

    @Override
    public void onFailure(ErrorCodeException e) {
        listener.onBypass("3");
    }
}
