package com.welvaren.base.plugin.base.login;

import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.callback.Callback;
import com.welvaren.utils.Ut;

class SavedHuaWeiLoginCallback implements Callback {
	final BaseLoginAdapterImpl loginAdapter;

	SavedHuaWeiLoginCallback(BaseLoginAdapterImpl loginAdapter) {
		this.loginAdapter = loginAdapter;
	}

	@Override
	public void onCallback(final int resultCode,String content, final ThirdPartyResult data) {

		// Success with a non-empty Huawei token starts login through the singleton. Any non-zero
		// code, not only 1, toasts the content.
		if(resultCode == 0)
		{
			if(data != null)
			{
				String huaWeiToken = data.get("huaWeiToken");
				if(!Ut.isStringEmpty(huaWeiToken))
				{
					BaseLoginAdapterImpl.getInstance().huaWeiLogin(huaWeiToken);
				}
			}
		}
		else
		{
			Ut.toastMsg(loginAdapter.mContext, content);
		}
	}
}
