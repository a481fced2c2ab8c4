package com.lanvelor.common.fromfn.web;

import android.content.Context;

import com.lanvelor.common.fromfn.web.captcha.CaptchaParam;
import com.lanvelor.common.fromfn.web.captcha.CaptchaResultListener;
import com.lanvelor.common.fromfn.web.captcha.ui.CaptchaDialog;

/**
 * 网页验证码入口：用设置的弹窗（未设置时用默认样式）加载验证码页面。
 */
public class CaptchaManager {
	private static volatile CaptchaManager sInstance;
	private CaptchaDialog mCustomerDialog;

	private CaptchaManager() {
	}

	public static CaptchaManager getInstance() {
		if (sInstance == null) {
			synchronized (CaptchaManager.class) {
				if (sInstance == null) {
					sInstance = new CaptchaManager();
				}
			}
		}
		return sInstance;
	}

	/**
	 * 自定义验证码弹窗样式，下一次 showCaptcha 使用
	 */
	public void setCustomerDialog(CaptchaDialog dialog) {
		mCustomerDialog = dialog;
	}

	public void showCaptcha(Context context, CaptchaParam param, CaptchaResultListener listener) {
		if (context == null || param == null || listener == null) {
			return;
		}
		CaptchaDialog dialog = mCustomerDialog != null ? mCustomerDialog : new CaptchaDialog();
		mCustomerDialog = null;
		dialog.show(context, param, listener);
	}
}
