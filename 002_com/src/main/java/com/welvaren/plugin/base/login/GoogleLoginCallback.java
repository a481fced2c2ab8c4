/*
 * Receives the Google sign-in result and continues the SDK login with the returned token. A
 * non-zero result code or an empty token shows a translated failure toast instead.
 */
package com.welvaren.plugin.base.login;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.callback.Callback;
import com.welvaren.utils.Ut;

class GoogleLoginCallback implements Callback{
	final PlatLoginAdapter loginAdapter;
	GoogleLoginCallback(PlatLoginAdapter platLoginAdapter){
		loginAdapter = platLoginAdapter;
	}
	@Override
	public void onCallback(int resultCode, String status, ThirdPartyResult mBundle) 
	{
		// Zero means success; any other code fails without reading the bundle.
		if(resultCode == 0){
			if(mBundle != null)
			{
				String token = mBundle.getString("googleLoginToken");
				if(!Ut.isStringEmpty(token))
				{
					loginAdapter.googleLogin(token);
				}else{
					Ut.toastCenterRoundRectMsg(loginAdapter.mContext, LanguageUtils.translate("登入失敗，請重新登入"));
				}
			}
		}else{
			Ut.toastCenterRoundRectMsg(loginAdapter.mContext, LanguageUtils.translate("登入失敗，請重新登入"));
		}
	}
}
