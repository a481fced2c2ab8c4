/*
 * Receives slider captcha results from CaptchaManager and forwards them to the listener with type
 * "1". It falls back to the image captcha when the slider fails to load or ends with a nonzero
 * code.
 */
package com.welvaren.base.plugin.base.login.captcha;

import android.content.Context;

import com.lanvelor.common.fromfn.web.captcha.CaptchaResultListener;
import com.welvaren.utils.Ut;

class CaptchaResultHandler implements CaptchaResultListener {

    private final CaptchaVerifier verifier;
    private final Context context;
    private final CaptchaVerifier.CaptchaListener listener;

    CaptchaResultHandler(CaptchaVerifier captchaVerifier, Context context, CaptchaVerifier.CaptchaListener listener) {
        this.verifier = captchaVerifier;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onLoadErr() {
        //走保底逻辑
        Ut.logBaseI("验证码加载失败，走保底逻辑");
        // A load error does not reach the listener directly; the image captcha takes over the flow
        // with the same listener.
        verifier.showImageCaptcha(context, listener);
    }

    @Override
    public void onVerifySucc(int code, String token, String sign, String traceId, String catry) {
        Ut.logBaseI("验证成功code:" + code);
        // Only code 0 counts as success; any other code opens the image captcha, whose results
        // then arrive through CaptchaDialogListener with type "0".
        if (code == 0) {
            listener.onVerifySucceeded("1", "", token, sign, traceId, catry);
        } else {
            //走保底逻辑
            Ut.logBaseI("验证过程有问题，走保底逻辑");
            verifier.showImageCaptcha(context, listener);
        }
    }

    @Override
    public void onVerifyFail(int code, String msg, String data) {
        Ut.logBaseI("验证失败");
        listener.onVerifyFailed("1", msg, data);
    }

    @Override
    public void onVerifyCancel() {
        Ut.logBaseI("验证取消");
        listener.onCancel("1");
    }
}
