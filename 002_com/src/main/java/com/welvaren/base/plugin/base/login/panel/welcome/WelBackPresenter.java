/*
 * Handles clicks on the welcome-back page for UI key code2. Each view key maps to an action: bind
 * registration, a third-party login (Google, Facebook, iOS, VK, Twitter, Huawei), logout and
 * return to the login view, cancel, logging in as a listed account, or deleting a stored account.
 * Most work goes to the BaseLoginAdapterImpl singleton and the third-party entry singletons.
 */
package com.welvaren.base.plugin.base.login.panel.welcome;

import android.app.Activity;
import android.content.Context;

import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.account.AccountStore;
import com.welvaren.base.plugin.base.login.accountdb.UserInfo;
import com.welvaren.base.plugin.base.login.customui.base.BaseLoginPresenter;
import com.welvaren.base.plugin.base.login.ui.code.UiCodes;
import com.welvaren.base.plugin.base.login.ui.listener.BindAccountListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.third.fb.FacebookEntry;
import com.welvaren.third.google.GoogleEntry;
import com.welvaren.third.huawei.HuaWeiEntry;
import com.welvaren.third.vk.VkEntry;
import com.welvaren.utils.Ut;

public class WelBackPresenter extends BaseLoginPresenter<WelBackPage>{

	public WelBackPresenter(Context context,WelBackPage page) {
		super(context,page);
	}

	@Override
	public void onClick(int UIkey,int viewKey,boolean isAuto,SsjjHaiWaiParams params) {
		// Clicks under any other UI key are ignored.
		if(UIkey == UiCodes.code2()){
			if (viewKey == UiCodes.code201()) {
				showBindRegAccount();
			} else if (viewKey == UiCodes.code202()) {
				loginGoogle();
			} else if (viewKey == UiCodes.code203()) {
				loginFacebook();
			} else if (viewKey == UiCodes.code204()) {
				loginIos();
			} else if (viewKey == UiCodes.code205()) {
				loginVk();
			} else if (viewKey == UiCodes.code206()) {
				loginTwitter();
			} else if (viewKey == UiCodes.code207()) {
				loginHuaWei();//华为帐号
			} else if (viewKey == UiCodes.code210()) {
				logoutAndShowLogin();
			}  else if (viewKey == UiCodes.code101()) {
				// Params is assumed non-null here; LoginDispatcher always supplies one holding the
				// listener.
				BindAccountListener listener = (BindAccountListener)params.getObj("listener");
				cancelLogin(listener);
			}
			
			else if (viewKey == UiCodes.code211()) {//点击一个用户,直接登录这个用户
				// Tapping the account already logged in, or an entry without a name, is treated as
				// a cancel rather than a new login.
				String name = params.get("userName");
				if (!Ut.isStringEmpty(name) && !name.equals(BaseLoginAdapterImpl
						.getInstance().getUserInfo().username)) {
					UserInfo user = AccountStore.findAccountByUsername(BaseLoginAdapterImpl.getInstance().
							getAllUserList(), name);
					BaseLoginAdapterImpl.getInstance().autoLogin(context, user, false);
				} else {
					BindAccountListener listener = (BindAccountListener)params.getObj("listener");
					cancelLogin(listener);
				}
			}
			
			else if (viewKey == UiCodes.code102()) {
				if (params != null) {
					Object obj = params.getObj("deleteUser");
					if (obj != null && obj instanceof UserInfo) {
						UserInfo ui = (UserInfo) obj;
						this.removeAccount(ui);
					}
				}
			}
		}
	}
	
	
	
	/**
	 * Google, Facebook and VK sessions are signed out before the login view opens; Huawei is not
	 * signed out here.
	 */
	private void logoutAndShowLogin() {
		GoogleEntry.getInstance().logout();
		FacebookEntry.getInstance().logout();
		VkEntry.getInstance().logout();
		BaseLoginAdapterImpl.getInstance().showLoginView();
	}


//绑定注册
	private void showBindRegAccount() {
		BaseLoginAdapterImpl.getInstance().showBindRegAccountView();
	}

//google登录
	private void loginGoogle() {
		// The static type is set before login starts, using the same 5 that the iOS and Twitter
		// views receive.
		BaseLoginAdapterImpl.sGLoginType = 5;
		// Signing out first means each tap starts a new Google login rather than reusing the last
		// session.
		GoogleEntry.getInstance().logout();
		GoogleEntry.getInstance().login((Activity) context);
	}
//facebook登录
	private void loginFacebook() {
		BaseLoginAdapterImpl.sFBLoginType = 5;
		FacebookEntry.getInstance().logout();
		FacebookEntry.getInstance().login((Activity) context,
				new FacebookLoginCallback(this));//facebook登录回调
	}

//苹果登录 
	private void loginIos() {
		BaseLoginAdapterImpl.getInstance().showIosLoginView(
				context, 5);
	}

	private void loginVk() {
		BaseLoginAdapterImpl.sVKLoginType = 5;
		VkEntry.getInstance().logout();
		VkEntry.getInstance().login((Activity) context);
	}

	private void loginTwitter() {
		BaseLoginAdapterImpl.getInstance().showTwitterLoginView(
				context, 5);
	}

//华为登录
	private void loginHuaWei() {
		BaseLoginAdapterImpl.sHuaWeiLoginType = 5;
		HuaWeiEntry.getInstance().login((Activity) context,new HuaWeiLoginCallback(this));
	}

	/**
	 * The login UI is dismissed before the listener is told; a null listener just skips the
	 * notice.
	 */
	private void cancelLogin(BindAccountListener listener) {
		BaseLoginAdapterImpl.getInstance().dismiss();

		if (listener != null) {//取消登录
			listener.onCancel();
		}
	}


	/**
	 * Clearing both "has list" flags marks the cached user lists as out of date after the delete.
	 */
	private void removeAccount(UserInfo ui) {
		BaseLoginAdapterImpl.getInstance().setHasEmailUserList(false);
		BaseLoginAdapterImpl.getInstance().setHasAllUserList(false);

		AccountStore manager = BaseLoginAdapterImpl.getInstance().getUserManager();
		if (ui != null) {//删除账号数据
			manager.removeAccount(ui);
			UserInfo defaultUser = manager.loadAccountInfo(AccountStore.normalAccountType);
			// suid is turned into a string and compared ignoring case, so a suid of 123 matches a
			// saved default of "123" and the default account is cleared.
			if (defaultUser != null && ("" + ui.suid).equalsIgnoreCase(defaultUser.suid)) {
				manager.saveAccountInfo((UserInfo) null, AccountStore.normalAccountType);
			}
		}
	}
}
