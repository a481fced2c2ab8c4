package com.welvaren.base.plugin.base.login;

import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.callback.Callback;
import com.welvaren.utils.Ut;

class SavedHuaWeiLoginCallback implements Callback {
	final BaseLoginAdapterImpl loginAdapter;

	SavedHuaWeiLoginCallback(BaseLoginAdapterImpl paramBaseLoginAdapterImpl) {
		loginAdapter = paramBaseLoginAdapterImpl;
	}

	@Override
	public void onCallback(final int resultCode,String content, final ThirdPartyResult data) {

		// Success with a non-empty Huawei token starts login through the singleton. Any non-zero
		// code, not only 1, toasts the content.
		if(resultCode == 0)
		{
			if(data != null)
			{
				String fbToken = data.get("huaWeiToken");
				if(!Ut.isStringEmpty(fbToken))
				{
					BaseLoginAdapterImpl.getInstance().huaWeiLogin(fbToken);
				}
			}
		}
		else
		{
			Ut.toastMsg(loginAdapter.mContext, content);
		}
	}
}
