package com.welvaren.base.plugin.base.login;

import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.callback.Callback;
import com.welvaren.utils.Ut;

class FacebookTokenLoginCallback implements Callback {
	final BaseLoginAdapterImpl loginAdapter;

	FacebookTokenLoginCallback(BaseLoginAdapterImpl loginAdapter) {
		this.loginAdapter = loginAdapter;
	}

	@Override
	public void onCallback(final int resultCode,String content, final ThirdPartyResult data) {

		// Code 0 with a non-empty token starts Facebook login; missing data is ignored. Code 1
		// toasts the content, and other codes do nothing.
		if(resultCode == 0)
		{
			if(data != null)
			{
				String fbToken = data.get("facebookLoginToken");
				if(!Ut.isStringEmpty(fbToken))
				{
					loginAdapter.fbLogin(fbToken);
				}
			}
		}
		else if(resultCode == 1)
		{
			Ut.toastCenterRoundRectMsg(loginAdapter.mContext, content);
		}
	}
}
