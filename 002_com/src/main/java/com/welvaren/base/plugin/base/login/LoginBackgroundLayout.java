package com.welvaren.base.plugin.base.login;

import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

class LoginBackgroundLayout extends FrameLayout {
	final BaseLoginAdapterImpl loginAdapter;

	LoginBackgroundLayout(BaseLoginAdapterImpl loginAdapter, Context context) {
		super(context);
		this.loginAdapter = loginAdapter;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Each time focus returns, the dialog window is set back to full width and height.
		if (hasWindowFocus) {
			if (loginAdapter.mDialog != null) {
				WindowManager.LayoutParams lp = loginAdapter.mDialog.getWindow().getAttributes();
				lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
				lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
				loginAdapter.mDialog.getWindow().setAttributes(lp);
			}
		}
	}
}
