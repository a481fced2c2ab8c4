/*
 * Passes image captcha dialog events from CaptchaController on to the caller's CaptchaListener,
 * tagging verify results with type "0".
 */
package com.welvaren.base.plugin.base.login.captcha;

import com.welvaren.utils.Ut;

// 图形验证码相关回调处理
class CaptchaDialogListener implements CaptchaController.CaptchaListener {

    private final CaptchaVerifier verifier;
    private final CaptchaVerifier.CaptchaListener listener;

    CaptchaDialogListener(CaptchaVerifier captchaVerifier, CaptchaVerifier.CaptchaListener listener) {
        this.verifier = captchaVerifier;
        this.listener = listener;
    }

    @Override
    public void onSubmit(final String code, final String token) {
        Ut.logBaseI("输入验证码为：" + code);
        // Type "0" marks the image captcha; the typed code and token are forwarded with empty sign
        // and context values and a null extra field, without checking the code here.
        listener.onVerifySucceeded("0", code, token, "", "", null);
    }

    @Override
    public void onRefresh(boolean hasProtect) {
        // When the dialog reports no protection after a failed load, the flow bypasses with "3";
        // with protection it only logs, and the listener hears nothing.
        if (!hasProtect) {
            Ut.logBaseI("图形获取验证码失败，直接通过，不用验证");
            listener.onBypass("3");
        } else {
            Ut.logBaseI("图形获取验证码刷新失败");
        }
    }

    @Override
    public void onCancel() {
        Ut.logBaseI("图形验证码取消");
        listener.onCancel("0");
    }
}
