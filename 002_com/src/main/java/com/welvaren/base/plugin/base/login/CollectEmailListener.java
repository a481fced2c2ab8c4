package com.welvaren.base.plugin.base.login;

import android.content.Context;

import com.welvaren.base.plugin.base.login.ui.BindEmailView;
import com.welvaren.net.SsjjHaiWaiListener;

class CollectEmailListener implements BindEmailView.BindEmailListener {
	final BaseLoginAdapterImpl loginAdapter;
	final Context context;
	final SsjjHaiWaiListener listener;

	CollectEmailListener(BaseLoginAdapterImpl loginAdapter, Context context,
			SsjjHaiWaiListener listener) {
		this.loginAdapter = loginAdapter;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onCollect(String email, String code) {
		// Uploads the email and code under the current user's id.
		loginAdapter.uploadEmailRequest(context, email, code,
				loginAdapter.getUserInfo().accessToken, new CollectEmailResultListener(this));
	}

	@Override
	public void onClose() {
		// Closing reports code 1 with null params, so listeners must accept null params.
		loginAdapter.mCollectEmailDialog.dismiss();
		if (listener != null) {
			listener.onCallback(1, "bind cancel", null);
		}
	}
}
