/*
 * Adapts the base login flow for this platform. Silent login becomes a temporary-account login,
 * the welcome-back toast is suppressed, and account login and register are built as POST requests
 * to the configured URLs with the redirect site as a query parameter. A failed password check
 * shows a non-cancelable dialog whose button opens password recovery through
 * FindPasswordClickListener.
 */
package com.welvaren.plugin.base.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.welvaren.base.plugin.base.init.net.NetSiteConfig;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.utils.dialog.PresetDialogBuilder;
import com.welvaren.third.fb.FacebookEntry;
import com.welvaren.third.google.GoogleEntry;
import com.welvaren.utils.http.request.Request;

public class PlatLoginAdapter extends BaseLoginAdapterImpl{
	
	public PlatLoginAdapter(){}
	
	@Override
	protected void startSilentLogin(Context context) {
		tempLogin(context);
	}
	
	@Override
	protected void showAccountWelBackToast(String user) { }
	
	@Override
	protected Request createAccountLoginParams(String username,String userpwd){
		Request rq = new Request.RequestBuilder()
		.setMethod(Request.HttpMethod.POST)
		.setUrl(UrlConfig.sAccountLoginUrl)
		.addQueryParam("redirect_uri", NetSiteConfig.sRedireceSite)
		.addParam("_a", "login")
		.addParam("user_name", username)
		.addParam("user_pwd", userpwd)
		.build();
		
		mAppInfo.applyHeadersWithToken(rq, "", false);
		return rq;
	}
	
	@Override
	protected Request createAccountRegisterParams(int type, String username,
			String userpwd, String inviter, String cusUrl,
			String tempUserName) {
		// Unlike the login request, this request is marked cacheable.
		Request rq = new Request.RequestBuilder()
				.setMethod(Request.HttpMethod.POST)
				.setUrl(UrlConfig.sAccountRegisterUrl)
				.setCacheable(true)
				.addQueryParam("redirect_uri", NetSiteConfig.sRedireceSite)
				.addParam("_a", "reg")
				.addParam("user_name", username)
				.addParam("user_pwd", userpwd)
				.build();
		// Type 6 upgrades a temporary account, so the request also carries the temporary user
		// name; other types send only the name and password.
		if(type == 6){//临时账号升级
			rq.getParams().put("tmp_user_name", tempUserName);
		}
		mAppInfo.applyHeadersWithToken(rq, "", false);
		return rq;
	}
	
	@Override
	protected void showDialogFindPsw(String msg, String text){
		// mContext must be an Activity or the cast throws; the second button uses the caller's
		// text and has no listener.
		Dialog exitDialog = PresetDialogBuilder.buildDialog(PresetDialogBuilder.DialogType.TYPE_ONE, (Activity)mContext, LanguageUtils.translate("帳號或密碼輸入錯誤"), msg,
				LanguageUtils.translate("找回密碼"), new FindPasswordClickListener(this),
				text, null);
		// Not cancelable, so the back key cannot dismiss it.
		exitDialog.setCancelable(false);
		exitDialog.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Google, Facebook and VK results all go through the base, whose callbacks continue the login.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
