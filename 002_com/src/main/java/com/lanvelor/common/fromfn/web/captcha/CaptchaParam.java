package com.lanvelor.common.fromfn.web.captcha;

/**
 * 网页验证码的参数
 */
public class CaptchaParam {
	public String captchaId;
	/** 验证码页面地址 */
	public String url;
	public boolean showCloseBtn = true;
	/** 验证有结果后自动关闭弹窗 */
	public boolean autoClose = true;
	/** 页面加载超时（毫秒），超时后重新加载 */
	public int reLoadTime = 5000;
	/** 最多加载次数，全部失败后回调 onLoadErr */
	public int allLoadCount = 3;
}
