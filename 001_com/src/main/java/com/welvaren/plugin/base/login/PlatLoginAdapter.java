/*
 * Adapts the base login adapter to this platform: it builds the login and registration POST
 * requests, chooses the base or the universal forgot-password screen depending on whether a class
 * can be loaded, and forwards activity results to Google and Facebook, turning a returned Google
 * token into a login.
 */
package com.welvaren.plugin.base.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.welvaren.base.plugin.base.init.net.ApiUrls;
import com.welvaren.base.plugin.base.init.net.SiteUrls;
import com.welvaren.base.plugin.base.init.resource.StringResources;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.view.forgetpwd.ForgetPwdPresenter;
import com.welvaren.base.plugin.base.login.view.forgetpwd.ForgetPwdViewWrapper;
import com.welvaren.base.plugin.base.utils.ProtocolPage;
import com.welvaren.base.plugin.base.utils.dialog.DialogUtil;
import com.welvaren.third.callback.FirebaseDataCallback;
import com.welvaren.third.data.FirebaseData;
import com.welvaren.third.fb.FacebookEntry;
import com.welvaren.third.google.GoogleEntry;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.client.request.HttpRequest;

public class PlatLoginAdapter extends BaseLoginAdapterImpl {

	@Override
	protected HttpRequest createAccountLoginParams(String name, String pwd) {
		// Login is a POST with the redirect site as a query parameter and the action plus
		// credentials as body parameters; common parameters are added to the built request before
		// it is returned.
		HttpRequest request = new HttpRequest.HttpRequestBuilder()
				.setMethod(HttpRequest.HttpMethod.POST)
				.setUrl(ApiUrls.sAccountLoginUrl)
				.addQueryParam("redirect_uri", SiteUrls.sRedireceSite)
				.addParam("_a", "login")
				.addParam("user_name", name)
				.addParam("user_pwd", pwd).build();
		mAppInfo.fillCommonParams(request, "", false);	
		return request;
	}

	/**
	 * 注册
	 */
	@Override
	protected HttpRequest createAccountRegisterParams(int type, String name,
													  String password, String email, String phone, String tmpUserName) {


		// Unlike login, the registration request is built with encryption enabled.
		HttpRequest params = new HttpRequest.HttpRequestBuilder().setMethod(HttpRequest.HttpMethod.POST).setUrl(ApiUrls.sAccountRegisterUrl)
				.setEncrypt(true)
				.addQueryParam("redirect_uri", SiteUrls.sRedireceSite)
				.addParam("_a", "reg")
				.addParam("user_name", name)
				.addParam("user_pwd", password).build();
		// 6: 临时账号注册
		if(type == 6){
			// Added through getParams() after build(), so any other type never sends
			// tmp_user_name.
			params.getParams().put("tmp_user_name",tmpUserName);
		}
		mAppInfo.fillCommonParams(params, "", false);
		return params;
	}

	@Override
	public void showForgotPwdView() {
		// Without the universal view class the base screen is shown and nothing below runs.
		if(!isShowUniversalView()){
			super.showForgotPwdView();
			return ;
		}
		// The view and presenter are created once and reused on later calls; only the type is
		// reset each time.
		if (mViewforgotPwd == null) {
			mViewforgotPwd = new ForgetPwdViewWrapper(mContext);
			mForgetPwdPresenter = new ForgetPwdPresenter(mContext, mViewforgotPwd);
			mViewforgotPwd.setViewListener(mViewListener);
		}
		// 7为忘记密码的初始界面
		mViewforgotPwd.setType(7);
		showNextViewAnim(mViewforgotPwd.getView());
	}


	/**
	 * 是否需要显示通版忘记密码的界面
	 */
	private boolean isShowUniversalView(){
		// Only tests that the class can be loaded; any exception, such as ClassNotFoundException,
		// gives false.
		try {
			Class<?> clazz = Class
					.forName("com.welvaren.customui.universal.forgetpwd.UniversalForgetPwdView");
			return true;
		}catch(Exception e){
			return false;
		}
	}


	private String getIconNameByUserName(String name){
		if(name.contains("@google")){
			return "icon_google.png";
		}else if(name.contains("@facebook")){
			return "icon_facebook_small.png";
		}else if(name.contains("@apple")){
			return "icon_apple_small.png";
		}else if(name.contains("@twitter")){
			return "icon_twitter.png";
		}else if(name.contains("@vk")){
			return "icon_vk.png";
		}else if(name.contains("@huawei")){
			return "icon_hw.png";
		}else if(name.contains("@tmp")){
			return "icon_guest.png";
		}else {
			return "icon_mail.png";
		}
	}


	@Override
	protected void showDialogFindPsw(String tipMsg, String btnTxt) {
		// With the universal view class present the base dialog is used; otherwise a one-button
		// dialog opens the email find-password page in a ProtocolPage.
		if(isShowUniversalView()){
			super.showDialogFindPsw(tipMsg,btnTxt);
			return ;
		}
		Dialog dialog = DialogUtil.createDialog(DialogUtil.DialogType.TYPE_ONE,
				(Activity) mContext,
				StringResources.getString("帳號或密碼輸入錯誤"),
				tipMsg, StringResources.getString("找回密碼"),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String url = SiteUrls.sMobileSite
								+ "user/ucenter/find_by_email";
						ProtocolPage con = new ProtocolPage(mContext,
								url, null);
						con.show(StringResources
								.getString("找回密碼"));
					}
				}, btnTxt,null);
		dialog.setCancelable(false);
		dialog.show();// 点击不消失
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		//google
		GoogleEntry.getInstance().onActivityResult(requestCode,resultCode,data,new FirebaseDataCallback() {
			@Override
			public void onCallback(int code, String msg, FirebaseData data) {
				// Code 0 is success; success with null data does nothing, while an empty token or
				// any other code shows the same retry toast.
				if (code == 0) {
					if (data != null) {
						String googleLoginToken = data.get("googleLoginToken");
						if (!Ut.isStringEmpty(googleLoginToken)) {
							PlatLoginAdapter.this.googleLogin(googleLoginToken);
						}else{
							Ut.toastCenterRoundRectMsg(mContext,StringResources.getString("登入失敗，請重新登入"));
						}
					}
				} else {
					Ut.toastCenterRoundRectMsg(mContext,StringResources.getString("登入失敗，請重新登入"));
				}
			}
		});
		//fb
		FacebookEntry.getInstance().onActivityResult(requestCode,resultCode,data,null);
	}
}
