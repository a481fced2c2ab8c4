package com.welvaren.base.plugin.base.login;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.utils.Ut;

class CollectEmailResultListener implements SsjjHaiWaiListener {
	final CollectEmailListener outer;

	CollectEmailResultListener(CollectEmailListener collectEmailListener) {
		outer = collectEmailListener;
	}

	@Override
	public void onCallback(int code, String message, SsjjHaiWaiParams params) {
		// Only success closes the dialog; a failure keeps it open and toasts any non-empty
		// message. The outer listener hears every result.
		if (code == 0) {
			// 邮箱收集完成，关闭dialog
			outer.loginAdapter.mCollectEmailDialog.dismiss();
		} else if (!Ut.isStringEmpty(message)) {
			Ut.toastMsg(outer.loginAdapter.mContext, message);
		}

		if (outer.listener != null) {
			outer.listener.onCallback(code, message, params);
		}

	}
}
