package com.lanvelor.common.fromfn.web.captcha;

/**
 * 网页验证码的结果
 */
public interface CaptchaResultListener {
	/** 页面加载失败（已重试 allLoadCount 次） */
	void onLoadErr();

	void onVerifySucc(int code, String token, String sign, String traceId, String catry);

	void onVerifyFail(int code, String msg, String data);

	void onVerifyCancel();
}
