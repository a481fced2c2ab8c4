/*
 * Runs the SDK's login flow in a single dialog. It chooses between cached auto login, re-login
 * through a saved third-party account, guest (silent) login and a manual login panel, sends the
 * matching HTTP requests, and stores and reports the finished account in afterLogin. Callers must
 * run priDoLogin or priDoSwitchUser before doLogin or doSwitchUser, because those set mCallType,
 * wrap the caller's listener and decide which of mAutoUser, mThirdPartyUser and mIsSilentLogin
 * drives the next step. Replies to account and third-party requests go through
 * DefaultLoginResultHandler and the DataRequest parser into parseLoginResult, which queries login
 * limits before the login completes. Panels are chained through ViewBase.setFrom so
 * showNextViewAnim and showBack can slide forward and back, and the static per-provider login
 * types switch requests into temp-account binding when set to 5.
 */
package com.welvaren.base.plugin.base.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.welvaren.base.plugin.base.Region;
import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.base.plugin.base.Version;
import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.base.plugin.base.init.net.BgpManager;
import com.welvaren.base.plugin.base.init.net.NetSiteConfig;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.login.account.AccountStore;
import com.welvaren.base.plugin.base.login.accountdb.AccountDataHelper;
import com.welvaren.base.plugin.base.login.accountdb.OverseasAccountDataHelper;
import com.welvaren.base.plugin.base.login.accountdb.OverseasUserGameDataHelper;
import com.welvaren.base.plugin.base.login.accountdb.ServerLoginInfo;
import com.welvaren.base.plugin.base.login.accountdb.UserInfo;
import com.welvaren.base.plugin.base.login.captcha.EmailVerifier;
import com.welvaren.base.plugin.base.login.limit.LoginLimitHelper;
import com.welvaren.base.plugin.base.login.exitui.ExitUiManager;
import com.welvaren.base.plugin.base.login.customui.forgetpwd.ClickDispatcher;
import com.welvaren.base.plugin.base.login.customui.forgetpwd.ForgetPwdViewFinder;
import com.welvaren.base.plugin.base.login.customui.login.LoginViewHolder;
import com.welvaren.base.plugin.base.login.customui.login.PresenterFactory;
import com.welvaren.base.plugin.base.login.panel.welcome.LoginDispatcher;
import com.welvaren.base.plugin.base.login.panel.welcome.WelBackPage;
import com.welvaren.base.plugin.base.login.revoke.RevokeHelper;
import com.welvaren.base.plugin.base.login.ui.BindEmailView;
import com.welvaren.base.plugin.base.login.ui.LoadingDialogView;
import com.welvaren.base.plugin.base.login.ui.LoginLoadingView;
import com.welvaren.base.plugin.base.login.ui.ViewBase;
import com.welvaren.base.plugin.base.login.ui.listener.BindAccountListener;
import com.welvaren.base.plugin.base.login.ui.listener.LoginActionListener;
import com.welvaren.base.plugin.base.login.view.cancel.ui.BaseCancelUserView;
import com.welvaren.base.plugin.base.login.view.cancel.ui.DefaultCancelUserView;
import com.welvaren.base.plugin.base.update.UpdateUtil;
import com.welvaren.base.plugin.base.utils.DialogManager;
import com.welvaren.base.plugin.base.utils.DimenUtils;
import com.welvaren.base.plugin.base.utils.RandomEncodeUtils;
import com.welvaren.base.plugin.base.utils.WebPayDialog;
import com.welvaren.base.plugin.base.utils.dialog.DialogHelper;
import com.welvaren.base.plugin.base.utils.dialog.PresetDialogBuilder;
import com.welvaren.net.DialogError;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenLogoutListener;
import com.welvaren.third.fb.FacebookEntry;
import com.welvaren.third.google.GoogleEntry;
import com.welvaren.third.huawei.HuaWeiEntry;
import com.welvaren.third.vk.VkEntry;
import com.welvaren.utils.Ut;
import com.welvaren.utils.common.MainThreadRunner;
import com.welvaren.utils.common.StringUtils;
import com.welvaren.utils.common.net.NetUtils;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Request;
import com.welvaren.utils.http.request.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseLoginAdapterImpl extends LoginAdapter {
	
	/**
	 * SharedPreferences file and key recording whether a login has ever finished on this device;
	 * afterLogin reads the flag through isLoginEver to choose how to complete, then sets it
	 * through saveLoginEver.
	 */
	private static final String PREFER_FILE = "user_stat";
	private static final String PREFER_KEY_EVER_LOGIN = "login_ever";
	
	/**
	 * 登录的回调类型 : 0 = 未回调, 1 = 登录回调, 2 = 切换账号回调, 3 = 绑定临时账号回调
	 */
	protected final static int CALL_LOGIN = 1;
	/**
	 * Only CALL_SWITCH_USER changes storage in afterLogin: the new account goes into the temp slot
	 * and the normal slot is cleared, while every other value does the reverse.
	 */
	protected final static int CALL_SWITCH_USER = 2;
	protected final static int CALL_BIND_TEMP = 3;
	
	/**
	 * Server error codes handed to onTempLoginFail; loginWithThirdAccountAfterAutoFailure reacts
	 * to 2003, 2004 and 2007 by starting a Facebook, Google or Apple login instead.
	 */
	private static final int CODE_TMP_ACCOUNT_HAS_BEEN_BOUND_TO_FB = 2003;
	private static final int CODE_TMP_ACCOUNT_HAS_BEEN_BOUND_TO_GOOGLE = 2004;
	private static final int CODE_TMP_ACCOUNT_HAS_BEEN_BOND_TO_VK = 2005;
	private static final int CODE_TMP_ACCOUNT_HAS_BEEN_BOUND_TO_APPLE = 2007;
	
	protected static final String TAG = "BaseLoginAdapterImpl";
	public static String sCurrentUserName;
	/**
	 * Fully qualified subclass name that getInstance tries to load by reflection before falling
	 * back to this class.
	 */
	private static final String CHILD_LOGIN_CLASS_NAME = "com.welvaren.plugin.base.login.PlatLoginAdapter";
	
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance to another thread.
     */
    private static volatile BaseLoginAdapterImpl sInstance;
	
	/**
	 * Per-provider login type tags copied into LoginTag.loginType for the result handler; when a
	 * provider's value is 5, its login request adds tmp_user_name, oauth_token and
	 * bind_tmp_user=yes so the server binds the current temp account, and afterLogin logs a bind
	 * event for types 5 and 6.
	 */
	public static int sSsjjLoginType = 0;
	public static int sGLoginType = 9;
	public static int sFBLoginType = 10;
	public static int sVKLoginType = 11;
	private static int sIosLoginType = 12;
	private static int sTwitterLoginType = 13;
	public static int sHuaWeiLoginType = 14;
	
	
	/**
	 * Lazily creates the single adapter. The first caller inside the lock tries the subclass named
	 * by CHILD_LOGIN_CLASS_NAME through its public no-argument constructor; any exception,
	 * including a missing class or a failed cast, falls back to a plain BaseLoginAdapterImpl.
	 */
	public static BaseLoginAdapterImpl getInstance() {
	    if (sInstance == null) {
	    	synchronized (BaseLoginAdapterImpl.class) {
	    		if (sInstance == null) {
	    			try {
	    				Class<?> c = Class.forName(CHILD_LOGIN_CLASS_NAME);
	    				sInstance = (BaseLoginAdapterImpl) c.getConstructor().newInstance();
	    			} catch (Exception e) {
	    				sInstance = new BaseLoginAdapterImpl();
	    			}
	    		}
	    	}
	    }
		return sInstance;
	}
	
	/**
	 * Drops every cached panel so the next show call builds fresh ones bound to the current
	 * context; release calls this because the panels belong to the dialog being released.
	 */
	public void clearLoginView(){
		mViewLogin = null;
		mViewWelBack = null;
		mViewBindReg = null;
		mViewforgotPwd = null;
		mViewAutoLogin = null;
	}
	
	/**
	 * Restarts login with the provider whose marker appears in the saved username, testing
	 * facebook, google, apple, twitter, vk and huawei in that order, so "x@google" starts Google
	 * sign-in; a null user or a name with none of the markers does nothing. mContext must be an
	 * Activity because each branch casts it.
	 */
	protected void loginByThirdParty(final UserInfo userInfo) {
		if (userInfo != null) {
			if (userInfo.username.contains("@facebook")) {
				//直接回调到 facebook 登录回调监听
				sFBLoginType = 10;
				FacebookEntry.getInstance().login(
						((Activity)mContext), new FacebookTokenLoginCallback(this));
			} else if (userInfo.username.contains("@google")){
				//直接回调到 google 登录接口
				sGLoginType = 9;
				GoogleEntry.getInstance().logout();
				GoogleEntry.getInstance().login(((Activity)mContext));
			} else if (userInfo.username.contains("@apple")) {
			    showIosLoginView(mContext, 12);
			} else if (userInfo.username.contains("@twitter")) {
			    showTwitterLoginView(mContext, 13);
			} else if (userInfo.username.contains("@vk")) {
                sVKLoginType = 11;
			    VkEntry.getInstance().logout();
			    VkEntry.getInstance().login((Activity)mContext);
			} else if (userInfo.username.contains("@huawei")) {
                sHuaWeiLoginType = 14;
                HuaWeiEntry.getInstance().login((Activity)mContext, new SavedHuaWeiLoginCallback(this));
            }
		}
	}
	
	/**
	 * Builds the main login panel, its listener and presenter only once, then resets it to the
	 * main screen with the default user filled in and pushes it onto the panel chain.
	 */
	public void showLoginView() {
		if (mViewLogin == null) {
			mViewLogin = new LoginViewHolder(mContext);
			mViewLogin.setViewListener(mViewListener);
			mLoginPresenter = new PresenterFactory(mContext, mViewLogin);
		}
		// Clearing this flag makes the next getEmailUserList call read the account list again
		// instead of returning the cached one.
		getInstance().setHasEmailUserList(false);
		mViewLogin.showMainLogin();
		mViewLogin.loadDefaultUser();
		showNextViewAnim(mViewLogin.getLoginView());
	}

	/**
	 * Same panel as showLoginView; doSwitchUser uses it when the current user has no suid.
	 */
	protected void showSwitchLogin() {
        if (mViewLogin == null) {
            mViewLogin = new LoginViewHolder(mContext);
			mLoginPresenter = new PresenterFactory(mContext, mViewLogin);
            mViewLogin.setViewListener(mViewListener);
        }
        getInstance().setHasEmailUserList(false);
        mViewLogin.showMainLogin();
        mViewLogin.loadDefaultUser();
        showNextViewAnim(mViewLogin.getLoginView());
	}

	/**
	 * The three welcome-back variants share one lazily built WelBackPage and LoginDispatcher and
	 * differ only in which mode they show: temp account, normal account, or binding a temp
	 * account.
	 */
	protected void showTempWelBackView() {
        if (mViewWelBack == null) {
            mViewWelBack = new WelBackPage(mContext);
			mWelBackPresenter = new LoginDispatcher(mContext, mViewWelBack);
            mViewWelBack.setViewListener(mViewListener);
        }
        mViewWelBack.showTempWelcome();
        showNextViewAnim(mViewWelBack.getPanel());
	}

    protected void showNormalWelBackView() {
        if (mViewWelBack == null) {
            mViewWelBack = new WelBackPage(mContext);
			mWelBackPresenter = new LoginDispatcher(mContext, mViewWelBack);
            mViewWelBack.setViewListener(mViewListener);
        }
        mViewWelBack.showNormalWelcome();
        showNextViewAnim(mViewWelBack.getPanel());
    }

    protected void showBindTempAccountView() {
        if (mViewWelBack == null) {
            mViewWelBack = new WelBackPage(mContext);
			mWelBackPresenter = new LoginDispatcher(mContext, mViewWelBack);
            mViewWelBack.setViewListener(mViewListener);
        }
        mViewWelBack.showTempBindWelcome();
        showNextViewAnim(mViewWelBack.getPanel());
	}

	/**
	 * Always builds a new bind-registration holder and replaces mLoginPresenter, so after this the
	 * presenter points at the bind panel rather than the main login panel.
	 */
	public void showBindRegAccountView() {
		if(mViewBindReg != null) {
			mViewBindReg = null;
		}
		mViewBindReg = new LoginViewHolder(mContext);
		mViewBindReg.setViewListener(mViewListener);
		mLoginPresenter = new PresenterFactory(mContext, mViewBindReg);
		mViewBindReg.showBindReg();
		showNextViewAnim(mViewBindReg.getLoginView());
	}
	
	public void showJustBindRegAccountView() {
		
	}
	
	/**
	 * Shows the exit UI and, once the user confirms, clears the stored slot and auto-login data of
	 * the current username before dropping mUserInfo and calling the caller's listener. When no
	 * one is logged in, getUserInfo returns an empty placeholder and logoutByName returns at once
	 * on its null or blank name.
	 */
	@Override
	public void logout(Activity activity,
			final WelvarenLogoutListener mOnLogoutFinishListener) {
		ExitUiManager.show(activity, new WelvarenLogoutListener() {
			@Override
			public void onLogout() {
				// 注销：清除当前用户及其自动登录
				logoutByName(getUserInfo().username);
				mUserInfo = null;
				if (mOnLogoutFinishListener != null) {
					mOnLogoutFinishListener.onLogout();
				}
			}
		});
	}
	
	/**
	 * Runs once until release clears mIsInitialized. initDialog must come before initViews because
	 * initViews sets the content view of the dialog it creates.
	 */
	@Override
	protected void init(Context context) {
		if (!mIsInitialized) {
			mContext = context;
			mUserManager = new AccountStore(context);
			mAppInfo = AppInfo.getInstance();
			AccountDataHelper.init(context);
			OverseasAccountDataHelper.init(context);
			OverseasUserGameDataHelper.init(context);
			initDialog(context);
			initViews(context);
			mIsInitialized = true;
		}
	}

	/**
	 * Checks that the context is an Activity, then only prepares state for doLogin. The account is
	 * chosen in priority order: the temp slot, then the normal slot, then the last entry of the
	 * stored account array; with no slot and an empty array, mIsSilentLogin stays true and doLogin
	 * starts a guest login.
	 */
	@Override
	protected void priDoLogin(final Context context, WelvarenDialogListener listener) {
		if (context == null) {
			Ut.logBaseE(TAG, "登录取消 : login, context = null.");
			return;
		} if (!(context instanceof Activity)) {
			Ut.logBaseE(TAG, "登录取消 : login(context, listener) 传入的context必须是Activity, 请传入xxActivity.this");
			return;
		} else {
		    Ut.logBaseI(TAG, "调用登录接口");

			// Each login call replaces the listener wrapper, so a result from an earlier request
			// that arrives later is reported to the newest caller.
			mCallType = CALL_LOGIN;
			mWelvarenDialogListener = new WelvarenLoginListenerImpl(context, listener);
			// 如果旧版本在SD卡中存储了用户数据，取出该数据
			mUserManager.migrateLegacyAccounts();
			// Resets the decision fields left by the previous call before choosing again.
			mNeedShowAutoDialog = true;
			mAutoUser = null;
			mThirdPartyUser = null;
			mIsSilentLogin = true;
			mIsAutoLogin = false;
			UserInfo tmpUser = mUserManager.loadAccountInfo(AccountStore.tempAccountType);
			if (tmpUser == null) {
				tmpUser = mUserManager.loadAccountInfo(AccountStore.normalAccountType);
			}
			// 如果最后一次退出没有清理，直接读取当前的用户登录数据
			if (tmpUser == null) {
				// 获取sdcard上的用户列表
				UserInfo[] users = mUserManager.getAccountArray();
				if (users != null && users.length > 0) {
					mIsSilentLogin = false;
					Ut.logBaseI(TAG, "get user list form sd card");
					// Only the last array entry is considered; a third-party account there makes
					// doLogin re-run that provider, and a usable autoStr makes doLogin auto login.
					UserInfo currentUser = users[users.length - 1];
					if (currentUser != null) {
						if (currentUser.isThirdPartyAccount()) {
							mThirdPartyUser = currentUser;
							Ut.logBaseI(TAG, "third Login");
						}else if (Ut.isStringValue(currentUser.autoStr) && !"0".equals(currentUser.autoStr)) {
							Ut.logBaseI(TAG, "auto Login");
							mAutoUser = currentUser;
							mNeedShowAutoDialog = false;
						}
					}
				}
			} else {
				Ut.logBaseI(TAG, "sp have Cache user data");
				// A slot account keeps mNeedShowAutoDialog true, so the auto-login panel with a
				// switch button appears; if this account has no autoStr, doLogin falls through to
				// the silent branch because mIsSilentLogin is still true.
				mAutoUser = tmpUser;
			}
		}
	}
	
	/**
	 * Carries out the path that priDoLogin chose, in this priority: auto login with a valid
	 * autoStr, then third-party re-login over the login panel, then guest login, and otherwise the
	 * manual login panel.
	 */
	@Override
	protected void doLogin(Context context) {
		if (mAutoUser != null && Ut.isStringValue(mAutoUser.autoStr)) {
			// 自动登录
			Ut.logBaseI(TAG, "startAutoLogin");
			autoLogin(context, mAutoUser, mNeedShowAutoDialog);
		} else if (mThirdPartyUser != null) {
			// 第三方登录
			show();
			showLoginView();
			Ut.logBaseI(TAG, "start Third Login");
			loginByThirdParty(mThirdPartyUser);
		} else if (mIsSilentLogin) {
			// 如果是越南地区的审核模式， 展示普通登陆界面。
			if (WelvarenLocalConfig.sIsOpenExamineMode && Region.isVietnamArea()) {
				Ut.logBaseI(TAG, "vietnam examine mode, show login view");
				show();
				showLoginView();
			} else {
				// 静默登录(临时登录)
				Ut.logBaseI(TAG, "start silent login");
				// A config flag swaps the guest login for a Huawei silent sign-in, whose callback
				// continues the flow.
				if (WelvarenLocalConfig.sUseHWSilentLogin) {
					HuaWeiEntry.getInstance().login((Activity) mContext, new HuaWeiSilentLoginCallback(this));
				} else {
					startSilentLogin(context);
				}
			}
		} else {
			// 需要用户输入/选择用户名(密码)登录
			Ut.logBaseI(TAG, "show login view,user input login message");
			show();
			showLoginView();
		}
	}
	
	/**
	 * Finishes a successful login. It stores the account in the slot chosen by mCallType, appends
	 * it to the account list, logs analytics and builds the result bundle. When the device has
	 * logged in before and this was an auto login, handleAutoLogin decides whether to close; in
	 * every other case the listener gets the bundle and the dialog closes.
	 */
	protected void afterLogin(Context context, int loginType, final UserInfo userInfo) {
		this.mUserInfo = userInfo;
		if (mCallType == CALL_SWITCH_USER) {
			// 切换帐号登录
			mUserManager.saveAccountInfo((UserInfo) null,AccountStore.normalAccountType);
			mUserManager.saveAccountInfo(userInfo, AccountStore.tempAccountType);
			mUserManager.saveAccount(userInfo);
		} else {
			mUserManager.saveAccountInfo((UserInfo) null, AccountStore.tempAccountType);
			mUserManager.saveAccountInfo(userInfo, AccountStore.normalAccountType);
			mUserManager.saveAccount(userInfo);
		}
		// 新游戏用户仅在注册游戏时有
		if ("TMP".equals(userInfo.userType)
				&& "1".equals(userInfo.isNewGameUser)) {
			userInfo.isNewTempUser = "1";
		}
		//统计登陆/注册数据
		if("0".equals(userInfo.isNewGameUser)){
			//用户非第一次登陆游戏
			SdkManager.getInstance().logLoginEvent(mContext);
		} else {
			//用户第一次登陆游戏，统计注册数据
			SdkManager.getInstance().logRegisterEvent(mContext);
			SdkManager.getInstance().logRegisterDevice(mContext);
			Ut.setBooleanParam(context, "create_role", userInfo.suid, true);
		}
		
		
		// 用户绑定账号
		if(loginType == 6 || loginType == 5){
			SdkManager.getInstance().logBindAccount(context);
		}
		
    	// The developer bundle gets an extra "common" query string that the listener wrapper
    	// reuses to start the post-login plugin update.
    	Bundle bundle = getBundleForDeveloper(userInfo);
        // 由其他模块转为 string 并传值给下一个接口使用
        bundle.putString("common", getCommonParamsForAssi(userInfo, mAppInfo));
        // Rebuilt on every login so a later bind-cancel callback can report this login's bundle.
        mWelvarenBindAccountListener = new BindAccountCancelListener(this, bundle);
		if (isLoginEver(context)) {
			if (mIsAutoLogin) {
				handleAutoLogin(userInfo, bundle);
			} else {
                if (mWelvarenDialogListener != null) {
                    mWelvarenDialogListener.onComplete(bundle);
                }
                dismiss();
			}
		} else {
			saveLoginEver(context, true);
            if (mWelvarenDialogListener != null) {
                mWelvarenDialogListener.onComplete(bundle);
		     }
			dismiss();
		}

		// Written again on every path, so isLoginEver is true after the first completed login.
		saveLoginEver(context, true);

		// 补充google登录信息
		GoogleEntry.getInstance().setAccessToken(userInfo.accessToken);
        SdkManager.getInstance().initAfterLoginFinished(context);
	}
	
	/**
	 * Validates the context the same way priDoLogin does, then marks the next doSwitchUser as a
	 * switch so afterLogin stores the chosen account in the temp slot. mIsSilentLogin is cleared,
	 * and isSilentLogin() reports that.
	 */
	@Override
	protected void priDoSwitchUser(Context context,
			WelvarenDialogListener listener) {
		if (context == null) {
			Ut.logBaseE(TAG, "切换账号取消 : switchUser, context = null.");
			return;
		} if (!(context instanceof Activity)) {
			Ut.logBaseE(TAG, "切换账号取消 : switchUser(context, listener) 传入的context必须是Activity, 请传入xxActivity.this");
			return;
		}
		
		mIsSilentLogin = false;
		Ut.logBaseI(TAG, "调用切换账号接口");
		mCallType = CALL_SWITCH_USER;
		mWelvarenDialogListener = new WelvarenLoginListenerImpl(context, listener);

	}
	
	/**
	 * Opens the dialog on a page that suits the current user: the temp welcome page for a temp
	 * account, plain login when there is no suid (including when no one is logged in, since
	 * getUserInfo then returns an empty placeholder), and the normal welcome page otherwise.
	 */
	@Override
	protected void doSwitchUser(Context context) {
		show();
		if (getUserInfo().isTempAccount()) {
			showTempWelBackView();
		} else if (getUserInfo().suid == null || "".equals(getUserInfo().suid)) {
			showSwitchLogin();
		} else {
			showNormalWelBackView();
		}
	}
	
	/**
	 * A non-temp account is rejected through the listener with code 1 and a translated message; a
	 * temp account sets CALL_BIND_TEMP, wraps the listener and opens the bind page.
	 */
	@Override
	public void bindTmpAccount(final Context context,
			final SsjjHaiWaiListener listener) {
		Ut.logBaseI(TAG, "bindTmpAccount");
		if (!getUserInfo().isTempAccount()) {
			if (listener != null) {
				listener.onCallback(1, LanguageUtils.translate("該帳號非臨時帳號，無需綁定！"), null);
			}
		} else {
			mCallType = CALL_BIND_TEMP;
			mWelvarenDialogListener = new BindTempAccountDialogListener(this, listener);
			show();
    		showBindTempAccountView();
		}
	}
	
	
	/**
	 * Every activity result goes to the Google, Facebook and VK helpers in turn; Facebook gets a
	 * null callback here, while Google and VK results go to their login callbacks.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    GoogleEntry.getInstance().onActivityResult(requestCode, resultCode, data, new GoogleLoginResultCallback(this));
	    FacebookEntry.getInstance().onActivityResult(requestCode,
	            resultCode, data, null);
	    VkEntry.getInstance().onActivityResult(requestCode, resultCode, data, new VkLoginResultCallback(this));
	}
	
    /**
     * Drops the dialog, layouts, panels, listener and context so none of them outlive the
     * activity. mUserInfo and mUserManager are kept, and clearing mIsInitialized makes the next
     * init rebuild the dialog.
     */
    public void release() {
        mIsInitialized = false;
        // 页面属于已释放的对话框，下次登录重新创建
        clearLoginView();
        mLayoutBackGround = null;
        mLayoutPop = null;
        mLayoutDialog = null;
        mViewLoading = null;
        mCurView = null;
        mViewAutoLogin = null;
        mWelvarenDialogListener = null;
        mDialog = null;
        mContext = null;
        ExitUiManager.release();
    }
	
	
	
	/**
	 * 用户请求自动登录
	 * @param context
	 * @param userInfo
	 * @param mNeedShowAutoDialog 是否显示自动登录界面
	 */
	public void autoLogin(final Context context, final UserInfo userInfo, final boolean mNeedShowAutoDialog) {
		if (context == null) {
			Ut.logBaseE("AutoLogin context is null");
			return;
		}
		if (userInfo == null) {
			Ut.toastCenterRoundRectMsg(context, "login failed");
			return;
		}
		// With the panel, the user sees the account name and a switch button; without it, only the
		// global loading overlay.
		if (mNeedShowAutoDialog) {
			show();
			showAutoLoginView(context, "", userInfo.username);
		} else {
			showLoading(context, LanguageUtils.translate("登入中..."));
		}
		mIsAutoLogin = true;
		Request request = new Request.RequestBuilder()
			.setMethod(Request.HttpMethod.POST)
			.setUrl(UrlConfig.sAutoLoginUrl)
			.addParam("autoStr", userInfo.autoStr)
			.build();
		mAppInfo.applyHeaders(request, "");
		HttpHelper.createDefault().enqueue(request, new AutoLoginCallback(this, context, mNeedShowAutoDialog, userInfo));

	}

    /**
     * Opens Sign in with Apple in a web dialog. Without a configured client id it only shows a
     * toast. Otherwise it stores the login type, builds the authorize URL with the query
     * parameters, passes it through the BGP URL transform, and lets
     * IosLoginWelvarenDialogListenerImpl send the returned token and code to iosLogin.
     */
    public void showIosLoginView(Context context, int iosLoginType){
        if(context!=null){
            BaseLoginAdapterImpl.sIosLoginType = iosLoginType;
            String clientId = WelvarenLocalConfig.sIosClientId;
            if(Ut.isStringEmpty(clientId)){
                Ut.showLogToast(context, "IOS 登录失败，联系示例技术，配置IOS clientId");
            } else{
                String redirectUri = UrlConfig.sIosLoginUrl;
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", clientId);
                params.put("redirect_uri", redirectUri);
                // Asking for "code id_token" with fragment mode makes the authorize page return
                // both the authorization code and the identity token in the redirect URL fragment.
                params.put("response_type", "code id_token");
                params.put("response_mode", "fragment");
                params.put("state", "1234");
                
                String requestUrl = NetSiteConfig.sAppleAuthorizeUrl + "?" + NetUtils.buildQuery(params);
                requestUrl = BgpManager.transformBgpUrl(requestUrl);
                Ut.logBaseI("AppleLogin", "IOS request Url:" + requestUrl);
                WebPayDialog webPayDialog = new WebPayDialog(mContext, requestUrl,
                        new IosLoginWelvarenDialogListenerImpl());
                webPayDialog.showUrl(LanguageUtils.translate("Apple登錄"));
            }
        }
    }

    /**
     * Starts a Twitter login in two steps: this request asks the server to begin it, and
     * TwitterLoginUrlCallback takes the reply; the type stored here later decides whether
     * twitterLogin binds the temp account.
     */
    public void showTwitterLoginView(Context context, final int type) {
        showLoading(context, LanguageUtils.translate("登入中..."));
        sTwitterLoginType = type;
        Request request = new Request.RequestBuilder()
            .setMethod(Request.HttpMethod.POST)
            .setUrl(UrlConfig.sInitiateTwitterLoginUrl)
            .build();
        AppInfo.getInstance().applyHeadersWithToken(request, "", false);
        HttpHelper.createDefault().enqueue(request, new TwitterLoginUrlCallback(this));
    }
	
	/**
	 * 用户点击登录
	 * @param account
	 * @param password
	 */
	public void accountLogin(String account, String password) {
		mLoginTag = new LoginTag();
		mLoginTag.userName = account;
		mLoginTag.password = password;
		String loadingMsg = LanguageUtils.translate("登入中...");
		mLoginTag.loginType = 1;
		if (loadingMsg != null) {
			showLoading(mContext, loadingMsg);
		}
		
		//发送网络请求
		if (mLoginTag != null) {
			mIsAutoLogin = false;
			Request request = createAccountLoginParams(mLoginTag.userName, mLoginTag.password);
			HttpHelper.createDefault().enqueue(request, new DefaultLoginResultHandler());
		}
	}
	
	/**
	 * Registers an account: type 4 registers only, and type 6 registers and binds the current temp
	 * account. Type 6 is refused with a toast, and nothing is sent, when there are no credentials
	 * or the account is not temporary. Any other type keeps loginType 0 and an empty loading
	 * message, and the request is still sent.
	 */
	public void accountRegister(int type, String userName, String password, String confirmPassword, String code) {
		String loadingMsg = "";
		mLoginTag = new LoginTag();
		mLoginTag.userName = userName;
		mLoginTag.password = password;
		mLoginTag.confirmPassword = confirmPassword;
		if (type == 4) {
			//注册
			mLoginTag.loginType = 4;
			loadingMsg = LanguageUtils.translate("註冊中...");
		} else if (type == 6) {
			//注册绑定
			mLoginTag.loginType = 6;
			loadingMsg = LanguageUtils.translate("註冊並綁定中...");
			//判断是否 已经登录成功过，或者本地有用户缓存信息
			if (!getUserInfo().hasCredentials()) {
				mLoginTag = null;
				Ut.toastCenterRoundRectMsg(mContext, LanguageUtils.translate("請先登錄"));
				loadingMsg = null;
			} else if (!getUserInfo().isTempAccount()) {
				mLoginTag = null;
				Ut.toastCenterRoundRectMsg(mContext, LanguageUtils.translate("該帳號無需綁定"));
				loadingMsg = null;
			} else {
				// Only tmpUserName reaches the request, and createAccountRegisterParams adds it
				// only for type 6.
				mLoginTag.tmpUserName = getUserInfo().username;
				mLoginTag.bindTmpUser = "1";
				mLoginTag.suid = getUserInfo().suid;
			}
		}
		if (loadingMsg != null) {
			showLoading(mContext, loadingMsg);
		}
		//发送网络请求
		if (mLoginTag != null) {
			mIsAutoLogin = false;
			Request request = createAccountRegisterParams(type, mLoginTag.userName, mLoginTag.password, 
					mLoginTag.confirmPassword, code, mLoginTag.tmpUserName);
			HttpHelper.createDefault().enqueue(request, new DefaultLoginResultHandler());
		}
	}

	/**
	 * Returns false after a toast for an invalid email, and also false for a null context;
	 * otherwise returns whatever EmailVerifier.sendEmailVerify returns.
	 */
	@Override
	public boolean sendEmailVerify(Context context, String userName,
			String rePasswordValue, String phone, String realName,
			String birth, EmailVerifier.EmailType getType, EmailVerifier.EmailCallback callback) {
		if(context!=null){
			if (!Ut.isEmail(userName)) {
				Ut.toastCenterRoundRectMsg(context, LanguageUtils.translate("輸入郵箱地址錯誤，請重新輸入"));
			} else {
				return EmailVerifier.sendEmailVerify(userName, rePasswordValue, phone, realName, birth, getType,
						callback);
			}
		}
		return false;
	}

	/**
	 * Only an Activity context opens the form. The dialog is created once and reused, while a new
	 * BindEmailView with a new listener replaces its content on each call.
	 */
	@Override
	public void uploadEmail(Context context, SsjjHaiWaiListener listener) {
	    if(context instanceof Activity){
			if (mCollectEmailDialog == null) {				
				mCollectEmailDialog = DialogHelper.createDialog((Activity)context);
			}
			mCollectEmailView = new BindEmailView(context);
			mCollectEmailView.setListener(new CollectEmailListener(this, context, listener));
			DialogHelper.attachView((Activity)context, mCollectEmailDialog, mCollectEmailView, true);
			mCollectEmailDialog.show();
	    }
	   
	}

	public void sendEmail(Context context, int type, String email) {
	}

	/**
	 * Checks the email, the verify code and the token in that order and toasts the first failure.
	 * Only the username is encoded with a random prefix, and the encoded form is what the
	 * illegal-character check sees. fillDescValue is sent as oauth_token, so its empty case reads
	 * as "not logged in".
	 */
	public void uploadEmailRequest(Context context, String username,
			String rePasswordValue, String fillDescValue,
			SsjjHaiWaiListener listener) {
        if (context != null) {
            if (!Ut.isEmail(username)) {
                Ut.toastCenterRoundRectMsg(context, LanguageUtils.translate("輸入郵箱地址錯誤，請重新輸入"));
            } else if (Ut.isStringEmpty(rePasswordValue)) {
                Ut.toastCenterRoundRectMsg(context, LanguageUtils.translate("請輸入郵箱驗證碼"));
            } else if (Ut.isStringEmpty(fillDescValue)) {
                Ut.toastCenterRoundRectMsg(context, LanguageUtils.translate("請先登錄遊戲"));
            } else {
                username = RandomEncodeUtils.encodeWithRandomPrefix(username);
                boolean hasIllegalChar = StringUtils.containsIllegalChars(username);
                if (hasIllegalChar) { // 填入的id中包含不正确的字符，直接返回
                    Ut.toastCenterRoundRectMsg(context, LanguageUtils.translate("用戶名輸入錯誤，請重新輸入"));
                    return;
                }
                Request request = new Request.RequestBuilder()
                        .setMethod(Request.HttpMethod.POST)
                        .setUrl(UrlConfig.sEmailBindThirdAccountUrl).addParam("user_name", username)
                        .addParam("verify_code", rePasswordValue).addParam("oauth_token", fillDescValue)
                        .build();
                mAppInfo.applyHeaders(request, "");
                HttpHelper.createDefault().enqueue(request, new UploadEmailCallback(this, context, listener));
            }
        }
    }

	/**
	 * Shows the account cancellation page. Closing it reports code 1 with "cancel", and confirming
	 * sends cancelUserRequest with no password or verify code.
	 */
	@Override
	public void cancelUser(final Context context, final SsjjHaiWaiListener listener) {
		// 注销帐号界面：确认后提交注销请求，关闭则回调取消
		if (context instanceof Activity) {
			final Dialog dialog = DialogHelper.createDialog((Activity) context);
			DefaultCancelUserView view = new DefaultCancelUserView(context);
			view.setCancelListener(new BaseCancelUserView.CancelUserListener() {
				@Override
				public void onClose() {
					dialog.dismiss();
					if (listener != null) {
						listener.onCallback(1, "cancel", null);
					}
				}

				@Override
				public void onConfirm() {
					dialog.dismiss();
					cancelUserRequest(context, null, null, listener);
				}
			});
			DialogHelper.attachView((Activity) context, dialog, view, true);
			dialog.show();
		}
	}
	
	/**
	 * verify_code and user_pwd are added only when non-empty, and the password is encoded with a
	 * random prefix; a null context sends nothing.
	 */
	public void cancelUserRequest(Context context, String sPwd,
			String sEmailValidate, final SsjjHaiWaiListener listener) {
		if (context != null) {
			Request request = new Request.RequestBuilder()
					.setMethod(Request.HttpMethod.POST)
					.setUrl(UrlConfig.sCancelUserUrl).build();
			if(!Ut.isStringEmpty(sEmailValidate)){
				request.getParams().addParam("verify_code", sEmailValidate);
			}
			if(!Ut.isStringEmpty(sPwd)){
				sPwd = RandomEncodeUtils.encodeWithRandomPrefix(sPwd);
				request.getParams().addParam("user_pwd", sPwd);
			}
			mAppInfo.applyHeaders(request, "");
			HttpHelper.createDefault().enqueue(request, new CancelUserCallback(this, listener));
		}
	}


	/**
	 * 静默登录， 会在init之后调用。可以实现在开游戏时候的静默登录。
	 * @param context
	 */
	protected void startSilentLogin(Context context) {
			tempLogin(context);
	}
	
	/**
	 * 临时登录，游客登录
	 */
	public void tempLogin(final Context context) {
		// 设备id有效时先获取广告id，否则直接游客登录
		if (isValidDeviceId(mAppInfo.getUid())) {
			mAppInfo.fetchAdvertisingId(mContext, new GuestLoginAdIdListener(this, context));
		} else {
			tempUserLogin(context);
		}
	}
    
    
	/**
	 * Sends the guest-login request with the shared token headers; GuestLoginCallback handles the
	 * reply.
	 */
	protected void tempUserLogin(final Context context) {
	    showLoading(context, LanguageUtils.translate("遊客登入..."));
		Request request = new Request.RequestBuilder()
			.setMethod(Request.HttpMethod.POST)
			.setUrl(UrlConfig.sTempLoginUrl)
			.build();
		mAppInfo.applyHeadersWithToken(request, "", false);
		HttpHelper.createDefault().enqueue(request, new GuestLoginCallback(this));
	}

	/**
	 * For a temp account the dialog stays open on the temp welcome page, so the user can bind or
	 * continue, and the listener is not called here; a normal account completes and closes.
	 * mIsAutoLogin is cleared so later logins complete directly.
	 */
	protected void handleAutoLogin(final UserInfo userInfo, final Bundle bundle) {
		if (userInfo.isTempAccount()) {
			// 临时帐号，手动关闭页面
			mIsSilentLogin = false;
			showTempWelBackView();
		} else {
            if (mWelvarenDialogListener != null) {
                mWelvarenDialogListener.onComplete(bundle);
            }
            dismiss();
		}
		mIsAutoLogin = false;
	}

	/**
	 * Hides loading and shows the server message, or a default one. Only when the dialog exists
	 * does it make sure the login panel is showing, and then it may start a provider login for
	 * codes 2003, 2004 or 2007.
	 */
	protected void onTempLoginFail(String msg, int errCode) {
		hideLoading();
		if (Ut.isStringEmpty(msg)) {
			msg = LanguageUtils.translate("遊客登入失敗，請用註冊或者用正式帳號登錄！");
		}
		Ut.toastCenterRoundRectMsg(mContext, msg);
		if (mDialog != null) {
			if (!mDialog.isShowing()) {
				show();
				showLoginView();
			}
            loginWithThirdAccountAfterAutoFailure(errCode);
		}
	}
	
	/**
	 * 账号登录请求参数
	 * @param userName
	 * @param password
	 * @return
	 */
	protected Request createAccountLoginParams(String userName, String password) {
		Request.RequestBuilder builder = new Request.RequestBuilder()
				.setMethod(Request.HttpMethod.POST)
				.setUrl(UrlConfig.sAccountLoginUrl)
				.addQueryParam("redirect_uri", NetSiteConfig.sRedireceSite)
				.addParam("_a", "login")
				.addParam("user_name", RandomEncodeUtils.encodeWithRandomPrefix(userName))
				.addParam("user_pwd", RandomEncodeUtils.encodeWithRandomPrefix(password));
		Request request = builder.build();
		mAppInfo.applyHeadersWithToken(request, "", false);
		return request;
		
	}

	/**
	 * 账号注册请求参数
	 * @param type 4 注册 6 注册并绑定
	 * @param userName
	 * @param password
	 * @param confirmPassword
	 * @param verifyCode
	 * @param tmpUserName
	 * @return
	 */
	protected Request createAccountRegisterParams(int type, String userName,
			String password, String confirmPassword, String verifyCode, String tmpUserName) {
		Request.RequestBuilder builder = new Request.RequestBuilder()
				.setMethod(Request.HttpMethod.POST)
				.setUrl(UrlConfig.sAccountRegisterUrl)
				.setCacheable(true)
				.addQueryParam("redirect_uri", NetSiteConfig.sRedireceSite)
				.addParam("_a", "reg")
				.addParam("user_name", RandomEncodeUtils.encodeWithRandomPrefix(userName))
				.addParam("user_pwd", RandomEncodeUtils.encodeWithRandomPrefix(password))
				.addParam("confirm_user_pwd", RandomEncodeUtils.encodeWithRandomPrefix(confirmPassword))
				.addParam("verify_code", verifyCode);
		
		Request request = builder.build();
		if (type == 6) {
			request.getParams().addParam("tmp_user_name", tmpUserName);
		}
		mAppInfo.applyHeadersWithToken(request, "", false);
		return request;
		
	}

	/**
	 * 初始化的时候初始化界面
	 * @param context
	 */
	private void initDialog(Context context) {
		mDialog = DialogManager.createDialog(context);
	    mDialog.setOnKeyListener(onKeyListener);
	    mDialog.setCancelable(true);
	    mDialog.setCanceledOnTouchOutside(false);
	    mDialog.setOnDismissListener(new LoginDialogDismissListener(this));
	    mDialog.getWindow().setWindowAnimations(0);
	}
	
	
	/**
	 * Builds the fixed layering: mLayoutDialog holds the panels and mLayoutPop, added after it,
	 * draws on top with the loading view. The pop layer starts GONE until showLoading reveals it,
	 * and isShowingLoading reads that visibility.
	 */
	private void initViews(Context context) {
		mLayoutBackGround = new LoginBackgroundLayout(this, context);
		
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
		        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mLayoutBackGround.setBackgroundColor(Color.TRANSPARENT);
		mLayoutBackGround.setLayoutParams(param);
		
		mLayoutPop = new FrameLayout(context);
		mLayoutPop.setLayoutParams(new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		
		mLayoutDialog = new FrameLayout(context);
		mLayoutDialog.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		mLayoutBackGround.addView(mLayoutDialog);
		mLayoutBackGround.addView(mLayoutPop);

		mViewLoading = new LoadingDialogView(context);
		updateViewLoadingDrawable();
		mLayoutPop.addView(mViewLoading.getView());
		mLayoutDialog.removeAllViews();
		mLayoutPop.setVisibility(View.GONE);
		
		mDialog.setContentView(mLayoutBackGround);
	}
	
	/**
	 * Empty hook called once by initViews after the loading view is created.
	 */
	protected void updateViewLoadingDrawable() {
		
	}

	/**
	 * 显示自动登录动画对话框
	 * @param context
	 * @param title
	 * @param message
	 */
	private void showAutoLoginView(Context context, String title, String message) {
		if (mViewAutoLogin == null) {
			mViewAutoLogin = new LoginLoadingView(context);
			mViewAutoLogin.switchButton.setOnClickListener(new SwitchAccountClickListener(this));
		}
		
		if (Ut.isStringEmpty(title)) {
			mViewAutoLogin.showMessage(message);
		} else {
			mViewAutoLogin.showTitleAndMessage(title, message);	
		}
		if (mLayoutDialog != null) {			
			mLayoutDialog.removeAllViews();
			mLayoutDialog.addView(mViewAutoLogin.getView());
		}
		hasCancelAuto = false;
		
	}
	
	/**
	 * 用户取消自动登录
	 */
	final void hideAuto() {
		hasCancelAuto = true;
		if (mViewAutoLogin != null) {
			mViewAutoLogin.hide();
		}
		if (mLayoutDialog != null) {
			mLayoutDialog.removeAllViews();
		}
	}

	/**
	 * 后退到上一级登录界面
	 * @return 是否还有上一级界面
	 */
	public boolean showBack() {
		ViewBase current = mCurView;
		ViewBase from = current == null ? null : current.getFrom();
		switchViewAnim(current == null ? null : current.getView(), 
				from == null ? null : from.getView(), true);
		mCurView = from;
		return from != null;
	}
	
	/**
	 * 在某个地方显示loading ,这个loadingdialog 具有全局占位
	 * @param context
	 * @param msg
	 */
	public void showLoading(final Context context, final String msg) {
		MainThreadRunner.runOnUiThread(context, new ShowLoadingRunnable(this, msg));
	}
	
	/**
	 * 隐藏全部loading
	 */
	protected void hideLoading(){
        MainThreadRunner.runOnUiThread(mContext, new HideLoadingRunnable(this));
	}
	
	protected boolean isShowingLoading() {
		if (mLayoutPop!=null && mLayoutPop.getVisibility()==View.VISIBLE) {
			return true;
		}
		return false;
	}
	
	/**
	 * Clears the panel layer and resets the back-press timestamp used for the back-key timing.
	 */
	protected void clearViews() {
		if (mLayoutDialog!=null) {
			mLayoutDialog.removeAllViews();
		}
		mLastClickBackTime = 0;
	}
	
	protected void show() {
		if (mDialog!=null && !mDialog.isShowing()) {
			mDialog.show();
		}
	}
	
	/**
	 * Clears the panel layer before closing, so the next show starts with an empty layer; mCurView
	 * is not reset.
	 */
	public void dismiss() {
		hideAllDialog();
		if (mDialog!=null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * 设置邮箱登录，切换账号或注册
	 */
	public void setHasEmailUserList(boolean hasEmailUserList) {
		this.mHasGetEmailUserList = hasEmailUserList;
	}
	
	/**
	 * 设置邮箱登录，切换账号或注册
	 */
	public void setHasAllUserList(boolean hasGetAllUserList) {
		this.mHasGetAllUserList = hasGetAllUserList;
	}
	
	
	/**
	 * 邮箱登录，切换账号或注册
	 */
	public ArrayList<UserInfo> getEmailUserList() {
	    ArrayList<UserInfo> userList = null;
	    try {
            if (!mHasGetEmailUserList || !mHasGetAllUserList) {
                if (mUserManager != null) {
                    mEmailUserList = mUserManager.getValidAccounts();
                    mHasGetEmailUserList = true;
                }
            }
            userList = mEmailUserList;
        } catch (Exception e) {
        }
		return userList;
	}
	
	/**
	 * 邮箱登录，切换账号或注册
	 */
	public ArrayList<UserInfo> getAllUserList() {
	    ArrayList<UserInfo> allUserList = null;
	    if (WelvarenLocalConfig.sIsOpenExamineMode ) {
	        if (Region.isVietnamArea()) {
	            return getEmailUserList();
	        }
        }
	    try {
            if (!mHasGetEmailUserList || !mHasGetAllUserList) {
                if (mUserManager != null) {
                    mAllUserList = mUserManager.getAllAccounts();
                    mHasGetAllUserList = true;
                }
            }
            allUserList = mAllUserList;
        } catch (Exception e) {
        }
		return allUserList;
	}
	
	
	
	
	/**
	 * Sends the VK token, secret and user id; type 5 adds the temp-account binding fields taken
	 * from the current user.
	 */
	public void vkLogin(final Context context, String token, String secretToken, String userId) {
		showLoading(context, LanguageUtils.translate("登入中..."));
		Request request = new Request.RequestBuilder()
			.setMethod(Request.HttpMethod.POST)
			.setUrl(UrlConfig.sVkLoginUrl)
			.setCacheable(true)
			.addQueryParam("redirect_uri", UrlConfig.sThirdRedirectUri)
			.addParam("access_token", token)
			.addParam("secret", secretToken)
			.addParam("vk_uid", userId)
			.build();
		mAppInfo.applyHeadersWithToken(request, "", false);
		if (sVKLoginType == 5) {
			request.getParams().addParam("tmp_user_name", getUserInfo().username);
			request.getParams().addParam("oauth_token", getUserInfo().accessToken);
			request.getParams().addParam("bind_tmp_user", "yes");
		}
		HttpHelper.createDefault().enqueue(request, new DefaultLoginResultHandler());
	}

	
	/**
	 * Opens the password recovery page under the mobile site in a web dialog with no result
	 * listener.
	 */
	public void showForgotPwdView() {
		String url = NetSiteConfig.sMobileSite + "user/ucenter/find_by_email";
		WebPayDialog webPayDialog = new WebPayDialog(mContext, url, null);
		webPayDialog.showUrl(LanguageUtils.translate("找回密碼"));
	}

	/**
	 * Encodes the username and both passwords with a random prefix; ChangePasswordCallback reports
	 * the outcome to the listener.
	 */
	public void changePassword(String userName, String password, String passwordConfirm, String verifyCode, final SsjjHaiWaiListener listener) {
		Request request = new Request.RequestBuilder()
					.setMethod(Request.HttpMethod.POST)
					.setUrl(UrlConfig.sChangePasswordUrl)
					.setCacheable(true)
					.addParam("user_name", RandomEncodeUtils.encodeWithRandomPrefix(userName))
					.addParam("user_pwd", RandomEncodeUtils.encodeWithRandomPrefix(password))
					.addParam("confirm_user_pwd", RandomEncodeUtils.encodeWithRandomPrefix(passwordConfirm))
					.addParam("verify_code", verifyCode)
					.build();
		mAppInfo.applyHeaders(request, "");
		HttpHelper.createDefault().enqueue(request, new ChangePasswordCallback(this, listener));
	}

	
	private void hideAllDialog() {
		if (mLayoutDialog!=null) {
			mLayoutDialog.removeAllViews();
		}
	}

	/**
	 * Shows the error and, when the auto-login panel was in use, falls back to the login panel; a
	 * saved email account is moved to the email login form. It always finishes with
	 * loginByThirdParty, which re-runs a saved provider and does nothing for other or null users.
	 */
	final void onFailAutoLogin(Context context, final UserInfo userInfo, final boolean mNeedShowAutoDialog, String msg) {
		Ut.logBaseE(TAG, "userInfo:" + userInfo + ",needShowAutoDialog:" + mNeedShowAutoDialog + ",error msg" + msg);
		Ut.toastCenterRoundRectMsg(context, msg);
		if (mNeedShowAutoDialog) {
            if (mDialog != null) {
                show();
                showLoginView();
                if (userInfo != null && !userInfo.isTempAccount() && !userInfo.isThirdPartyAccount()) {
                    if (mViewLogin != null) {
                        mViewLogin.showEmailLogin();
                    }
                }
            }
		}
		loginByThirdParty(userInfo);
	}
    
    /**
     * Continues when either the reply JSON or a provider bundle is present, building UserInfo from
     * the JSON. The login completes only after the ban query for this suid ends in
     * LoginLimitListener; with neither input, the login panel is shown again.
     */
    public void parseLoginResult(int loginType, JSONObject json, Bundle bundle) {
            if (json != null || bundle != null) {
                UserInfo userInfo = UserInfo.fromJson(json);
                
                // 封禁查询结束后（LoginLimitListener）才完成登录
                LoginLimitHelper.queryLoginLimit(mContext, userInfo.suid, 
                        LoginLimitHelper.LimitScene.LOGIN, 
                        new LoginLimitListener(this, loginType, userInfo)
                        );
                
            } else {
                showLoginView();
            }
    }
    
	
	/**
	 * 是否登录过
	 * @param context
	 * @return
	 */
	protected boolean isLoginEver(Context context) {
		return context
				.getSharedPreferences(PREFER_FILE, Context.MODE_PRIVATE)
				.getBoolean(PREFER_KEY_EVER_LOGIN, false);
	}

	/**
	 * apply() writes to disk asynchronously, so the next read in this process already sees the new
	 * value.
	 */
	protected void saveLoginEver(Context context, boolean loginEver) {
		context.getSharedPreferences(PREFER_FILE, Context.MODE_PRIVATE).edit().
			putBoolean(PREFER_KEY_EVER_LOGIN, loginEver).apply();
	}

	/**
	 * Collects the fields the game receives. isNewGameUser and the last server id appear under two
	 * key spellings each. The last server comes from the local game database by suid and game id,
	 * and is "0" when there is no record.
	 */
	private Bundle getBundleForDeveloper(UserInfo userInfo) {
		Bundle bundle = new Bundle();
		bundle.putString("suid", userInfo.suid);
		bundle.putString("username", userInfo.username);
		bundle.putString("timestamp", userInfo.timestamp);
		bundle.putString("suidSignStr", userInfo.suidSignStr);
		bundle.putString("signStr", userInfo.signStr);
		bundle.putString("targetServerId", userInfo.targetServerId);
		bundle.putString("isNewTempUser", userInfo.isNewTempUser);
		bundle.putString("is_new_game_user", userInfo.isNewGameUser);
		bundle.putString("isNewGameUser", userInfo.isNewGameUser);
		bundle.putString("autoStr", userInfo.autoStr);
		bundle.putString("access_token", userInfo.accessToken);
		bundle.putString("mail_status", userInfo.mailStatus);
		bundle.putString("is_tmp_account", userInfo.isTmpAccount);
		
		ServerLoginInfo serverInfo = OverseasUserGameDataHelper.findByKeys(OverseasUserGameDataHelper.getDatabase(), 
                userInfo.suid, mAppInfo.getGameId());
		String serverId = "0";
		if (serverInfo != null) serverId = serverInfo.serverId;
        bundle.putString("server_last_login", serverId);
        bundle.putString("serverLastLogin", serverId);
        return bundle;
	}

    /**
     * Encodes the session and device fields as one query string; game_id and client_id share the
     * game id, and null Build.MODEL or RELEASE become empty strings.
     */
    private String getCommonParamsForAssi(UserInfo userInfo, AppInfo appInfo) {
        Map<String, String> common = new HashMap<String, String>();
        common.put("oauth_token", userInfo.accessToken);
        common.put("suid", userInfo.suid);
        common.put("game_id", appInfo.getGameId());
        common.put("server_id", appInfo.getServerId());
        common.put("client_id", appInfo.getGameId());
  
        common.put("channel_id", appInfo.getChannelId());
        common.put("channelId", appInfo.getChannelId());
        common.put("device_id", appInfo.getDid());
        common.put("did", appInfo.getDid());
        common.put("appVersion", appInfo.getAppVersion());
        common.put("sdkVersion", Version.getPlatSdkVersion());
        common.put("device", Build.MODEL == null ? "" : Build.MODEL);
        common.put("osVersion", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
        common.put("screen", appInfo.getScreenSize());
        common.put("os", "android");
        common.put("deviceType", "android");
        return NetUtils.buildQuery(common);
    }
    
	
	public void updateCurrentView(View currentView) {
		
	}

	
	/**
	 * Resizes the background layout to the view's declared width and height and centers it, so the
	 * view must already have LayoutParams. It then adds the view to the panel layer only if it is
	 * not already a child.
	 */
	protected void addViewToDialog(View view) {
		if (mLayoutBackGround!=null) {
			int w = view.getLayoutParams().width;
			int h = view.getLayoutParams().height;
			FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams)mLayoutBackGround.getLayoutParams());
			layoutParams.gravity = Gravity.CENTER;
			layoutParams.width = w;
			layoutParams.height = h;
			mLayoutBackGround.setLayoutParams(layoutParams);
		}
		if (!hasAddView(view) && mLayoutDialog!=null ) {
			mLayoutDialog.addView(view);
		}
	}
	
	/**
	 * Compares by reference, so a different instance of the same panel counts as not added.
	 */
	protected boolean hasAddView(View view) {
		if (mLayoutDialog!=null) {
			for (int i=0; i < mLayoutDialog.getChildCount(); i++) {
				if (view==mLayoutDialog.getChildAt(i)) {
					return true;
				}
			}			
		}
		
		return false;
	}
	
	
	/**
	 * Schedules ClearAnimatingTask 100 ms later, but only when both the page and the panel layer
	 * exist.
	 */
	protected void requestFocus(final ViewBase curView) {
		if ((curView != null) && (mLayoutDialog != null)) {
			mLayoutDialog.postDelayed(new ClearAnimatingTask(this), 100);
		}
	}
	
	
	/**
	 * Ignored while a slide is running, so a second tap during the 250 ms animation neither pushes
	 * a page nor breaks the chain. The new page records the old one as its setFrom target, which
	 * is how showBack finds its way.
	 */
	protected void showNextViewAnim(ViewBase nextView) {
		if (mIsAniming) {
			return;
		}
		ViewBase currentView = mCurView;
		switchViewAnim(currentView==null ? null : currentView.getView(), nextView==null ?
				null : nextView.getView(), false);
		if (nextView != null) {
			nextView.setFrom(currentView);
		}
		mCurView = nextView;
	}
	
	
	/**
	 * Matches usernames without regard to case and clears a slot only if it holds this user, so
	 * logging out one account leaves another account's slot untouched; auto-login data for the
	 * name is always cleared.
	 */
	private void logoutByName(String userName) {
		if (userName == null || userName.trim().length() == 0) {
			return;
		}
		if (mUserManager == null) {
			return;
		}
		UserInfo tmpUser = mUserManager.loadAccountInfo(AccountStore.tempAccountType);
		if (tmpUser != null && userName.equalsIgnoreCase(tmpUser.username)) {
			mUserManager.saveAccountInfo((UserInfo) null, AccountStore.tempAccountType);
		}
		tmpUser = mUserManager.loadAccountInfo(AccountStore.normalAccountType);
		if (tmpUser != null && userName.equalsIgnoreCase(tmpUser.username)) {
			mUserManager.saveAccountInfo((UserInfo) null, AccountStore.normalAccountType);
		}
		mUserManager.clearAutoLogin(userName);
	}

	
	
	/**
	 * Non-cancelable wrong-password dialog: the first button opens password recovery, and the
	 * second, labelled with btnTxt, has no listener.
	 */
	protected void showDialogFindPsw(String msg, String btnTxt) {
		Dialog dialog = PresetDialogBuilder.buildDialog(PresetDialogBuilder.DialogType.TYPE_ONE, (Activity)mContext, 
				LanguageUtils.translate("帳號或密碼輸入錯誤"), 
				msg, 
				LanguageUtils.translate("找回密碼"), 
				new ForgotPasswordClickListener(this),
				btnTxt, 
				null);
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * A non-empty id is valid unless it is all digits and every digit is zero. For example "0000"
	 * fails, "0012" passes, and "a000" passes because the zero scan only runs on digit-only ids.
	 */
	private boolean isValidDeviceId(String deviceId) {
		boolean isValid = false;
		if (!TextUtils.isEmpty(deviceId)) {
			if (TextUtils.isDigitsOnly(deviceId)) {
				char[] cs = deviceId.toCharArray();
				int i = 0;
				while(i < cs.length) {
					if (cs[i] == '0') {
						i++;
					} else {
						break;
					}
				}
				if (i == cs.length) {
					return false;
				}
			}
			isValid = true;
		}
		return isValid;
	}
	
    /**
     * Only codes 2003, 2004 and 2007 start a provider login; any other code leaves the login panel
     * as the user's choice.
     */
    private void loginWithThirdAccountAfterAutoFailure(int errCode) {
        if (errCode == CODE_TMP_ACCOUNT_HAS_BEEN_BOUND_TO_FB) {
            //直接回调到 facebook 登录回调监听
            sFBLoginType = 10;
            FacebookEntry.getInstance().logout();
            FacebookEntry.getInstance().login((Activity)mContext, new FacebookTokenLoginCallback(this));
        } else if (errCode == CODE_TMP_ACCOUNT_HAS_BEEN_BOUND_TO_GOOGLE) {
            //直接回调到 google 登录接口
            sGLoginType = 9;
            GoogleEntry.getInstance().logout();
            GoogleEntry.getInstance().login(((Activity)mContext));
        } else if (errCode == CODE_TMP_ACCOUNT_HAS_BEEN_BOUND_TO_APPLE){
            // 跳转苹果登陆界面
            showIosLoginView(mContext, 12);
        }
    }
	
	
	
	/**
	 * 切换界面，带滑动动画
	 * @param viewOut 移出的界面
	 * @param viewIn 移入的界面
	 * @param goBack 是否为后退方向
	 */
	protected void switchViewAnim(final View viewOut, final View viewIn,
            final boolean goBack) {
        switchViewAnim(viewOut, viewIn, goBack, true);
    }

	/**
	 * Handles three simple cases without animation: only one view, or the same view in and out, is
	 * added and made visible. Otherwise both views are added and slide horizontally for 250 ms,
	 * measured in their own widths. mIsAniming blocks further page pushes until the animation
	 * listener or the no-animation branch clears it.
	 */
	protected void switchViewAnim(final View viewOut, final View viewIn, final boolean goBack, final boolean hasAnim) {
		
		if (viewIn == null && viewOut == null) {
			return;
		}
		if (viewIn != null && viewOut == null) {
			addViewToDialog(viewIn);
			viewIn.setVisibility(View.VISIBLE);
		} else if (viewIn == null) {
			addViewToDialog(viewOut);
			viewOut.setVisibility(View.VISIBLE);
		} else if (viewOut == viewIn) {
			addViewToDialog(viewOut);
			viewOut.setVisibility(View.VISIBLE);
		} else {
		    // Forward: the outgoing view moves from 0 to -1 widths (off to the left) and the
		    // incoming one from +1 to 0 (in from the right); going back mirrors both.
		    int deltaX[] = {0, -1, 1, 0};
			mIsAniming = true;
			if (goBack) {
				deltaX = new int[] { 0, 1, -1, 0 };
			}

			TranslateAnimation animOut = new TranslateAnimation(
			        TranslateAnimation.RELATIVE_TO_SELF, deltaX[0], 
			        TranslateAnimation.RELATIVE_TO_SELF, deltaX[1],
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0);
			TranslateAnimation animIn = new TranslateAnimation(
			        TranslateAnimation.RELATIVE_TO_SELF, deltaX[2],
					TranslateAnimation.RELATIVE_TO_SELF, deltaX[3],
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0);
			animOut.setDuration(250);
			animOut.setRepeatCount(0);
			animOut.setInterpolator(new LinearInterpolator());
			animIn.setDuration(250);
			animIn.setRepeatCount(0);
			animIn.setInterpolator(new LinearInterpolator());
			
			animOut.setAnimationListener(new SlideOutAnimationListener(this, viewOut, viewIn));
			addViewToDialog(viewOut);
    		addViewToDialog(viewIn);
    		viewOut.clearAnimation();
			viewIn.clearAnimation();
			if (hasAnim) {
				viewOut.startAnimation(animOut);
				viewIn.startAnimation(animIn);
			} else {
				mIsAniming = false;
			}
			// With animation the outgoing view stays visible for the slide; without it, the view
			// is hidden at once.
			viewOut.setVisibility(hasAnim ? View.VISIBLE : View.GONE);
			viewIn.setVisibility(View.VISIBLE);
		}
	}

	
	/**
	 * Top of the page chain; each page links back through setFrom, and showBack pops one step at a
	 * time.
	 */
	private ViewBase mCurView = null;
	protected AccountStore mUserManager;         //用户账号管理
	protected LoadingDialogView mViewLoading = null;
	protected AppInfo mAppInfo;               //包含手机信息
	protected volatile BindAccountListener mWelvarenBindAccountListener;
	protected ClickDispatcher mForgetPwdPresenter;
	private BindEmailView mCollectEmailView;
	
	/**
	 * Null until a login completes and again after logout; getUserInfo hides the null behind an
	 * empty placeholder.
	 */
	protected volatile UserInfo mUserInfo;
	public Context mContext;                 //上下文
	protected Dialog mDialog = null;            //登录dialog

	/**
	 * Replaced by priDoLogin, priDoSwitchUser and bindTmpAccount, and cleared by release, so it
	 * always belongs to the latest caller.
	 */
	protected volatile WelvarenDialogListener mWelvarenDialogListener; //登录结果回调
	protected boolean mNeedShowAutoDialog = true;         //是否需要显示自动登录的dialog
	protected UserInfo mAutoUser = null;             //用户信息
	protected UserInfo mThirdPartyUser = null;
	/**
	 * True only when priDoLogin found neither a slot account nor a stored account list.
	 */
	protected boolean mIsSilentLogin = true;               //无缓存信息，需要临时登录
	/**
	 * One of CALL_LOGIN, CALL_SWITCH_USER or CALL_BIND_TEMP once a flow starts; 0 before any call.
	 */
	protected int mCallType = 0;                   //回调类型

	
	
	PresenterFactory mLoginPresenter;
	LoginDispatcher mWelBackPresenter;

    /**
     * Parses a server reply into code and content. code stays -1 for an empty body, a body that is
     * not JSON, or one with neither key. Content comes from "content", or else from "result"; the
     * alternative form takes error_code and error, so {"error_code":1001,"error":"bad"} gives code
     * 1001 with content "bad".
     */
    static class DataRequest {
        int code = -1;
        String content = null;
        JSONObject json;

        DataRequest(String result) {
            if (Ut.isStringEmpty(result)) {
                Ut.logBaseI(TAG, "get empty data...");
                return;
            }
            // Every "[]" is replaced, so {"code":0,"content":[]} becomes an empty object whose
            // string form the success branch can parse as JSON.
            result = result.replace("[]", "{}");
            JSONObject json = null;
            try {
                json = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (json == null) {
                Ut.logBaseI(TAG, "not json... + result");
                return;
            }
            this.json = json;

            try {
                if (json.has("code")) {
                    code = json.getInt("code");
                    if (json.has("content")) {
                        content = json.getString("content");
                    } else {
                        if (json.has("result")) {
                            content = json.getString("result");
                        }
                    }
                } else {
                    if (json.has("error_code")) {
                        code = json.getInt("error_code");
                        content = json.getString("error");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
	
	
	/**
	 * Set by hideAuto and reset by showAutoLoginView, so the auto-login result can tell whether
	 * the user switched away.
	 */
	boolean hasCancelAuto = false;
	/**
	 * Context of the latest account or provider request, read by DefaultLoginResultHandler when
	 * the reply arrives; each new request replaces it.
	 */
	private LoginTag mLoginTag = new LoginTag();
    
	private ViewGroup mLayoutBackGround = null;
    FrameLayout mLayoutPop = null; 	// 在顶部添加
    FrameLayout mLayoutDialog = null;
    
	private LoginLoadingView mViewAutoLogin = null;

    /**
     * True from the start of a slide until it is cleared; showNextViewAnim returns early while it
     * is set.
     */
    boolean mIsAniming = false;
	long mLastClickBackTime = 0;
	
	
	protected boolean mIsAutoLogin = false; 			//是否自动登录

	/**
	 * Cache flags for the two account lists; both getters reload when either flag is false.
	 */
	private boolean mHasGetEmailUserList = false;
	
	private boolean mHasGetAllUserList = false;
	
	
	private ArrayList<UserInfo> mEmailUserList = null;
	
	private ArrayList<UserInfo> mAllUserList = null;
	
	/**
	 * Guards init; cleared by release so the next init rebuilds the UI.
	 */
	private boolean mIsInitialized = false;
    private LoginViewHolder mViewLogin = null;
	private WelBackPage mViewWelBack = null;
	private LoginViewHolder mViewBindReg = null;
	protected ForgetPwdViewFinder mViewforgotPwd = null;
	Dialog mCollectEmailDialog = null;
	
	
	
	/**
	 * 登录对话框的返回键处理
	 */
	private DialogInterface.OnKeyListener onKeyListener = new LoginBackKeyListener(this);
	
	
	/**
	 * One dispatcher shared by every login and welcome panel.
	 */
	protected LoginActionListener mViewListener = new LoginActionDispatcher(this);

	
	public boolean isSilentLogin() {
		return mIsSilentLogin;
	}
	
	/**
	 * Never returns null; the placeholder is new on every call, so changes made to it are not
	 * kept.
	 */
	public UserInfo getUserInfo() {
		if (mUserInfo == null) {
			return new UserInfo();
		}
		return mUserInfo;
	}
	
	/**
	 * Requires both a stored user and credentials on it.
	 */
	public boolean isLogin() {
		return mUserInfo != null && mUserInfo.hasCredentials();
	}

	public AccountStore getUserManager(){
		return mUserManager;
	}

	/**
	 * Sends the Facebook token; type 5 turns the request into binding the current temp account,
	 * and the type is copied to mLoginTag for the result handler.
	 */
	public void fbLogin(String fbToken) {
		showLoading(mContext, LanguageUtils.translate("登入中..."));
		Request request = new Request.RequestBuilder()
				.setMethod(Request.HttpMethod.POST)
				.setUrl(UrlConfig.sFbLoginUrl)
				.addQueryParam("redirect_uri", UrlConfig.sThirdRedirectUri)
				.addParam("fb_access_token", fbToken)
				.build();
		mAppInfo.applyHeadersWithToken(request, "", false);
		if (sFBLoginType == 5) {
			request.getParams().addParam("tmp_user_name", getUserInfo().username);
            request.getParams().addParam("oauth_token", getUserInfo().accessToken);
            request.getParams().addParam("bind_tmp_user", "yes");
		}
		mLoginTag = new LoginTag();
		mLoginTag.loginType = sFBLoginType;
		HttpHelper.createDefault().enqueue(request, new DefaultLoginResultHandler());
	}

	/**
	 * Sends Apple's identity token and code; binding sends the current token with
	 * bind_tmp_user=yes and no tmp_user_name, and any other type sends bind_tmp_user=no.
	 */
	protected void iosLogin(String idToken, String authaToken) {
	    Ut.logBaseI("AppleLogin", "ios login, token present:" + Ut.isStringValue(idToken)
	            + ", code present:" + Ut.isStringValue(authaToken));
		Request request = new Request.RequestBuilder()
			.setMethod(Request.HttpMethod.POST)
			.setUrl(UrlConfig.sIosLoginUrl)
			.setCacheable(true)
			.addParam("identityToken", idToken)
			.addParam("authorizationCode", authaToken)
			.build();
		mAppInfo.applyHeadersWithToken(request, "", false);
        if (sIosLoginType == 5) {
            request.getParams().addParam("oauth_token", getUserInfo().accessToken);
            request.getParams().addParam("bind_tmp_user", "yes");
        } else {
            request.getParams().addParam("bind_tmp_user", "no");
        }
        mLoginTag = new LoginTag();
        mLoginTag.loginType = sIosLoginType;
		HttpHelper.createDefault().enqueue(request, new DefaultLoginResultHandler());
	}

	/**
	 * Sends the Google ID token; type 5 adds the temp-account binding fields.
	 */
	public void googleLogin(final String idToken) {
		showLoading(mContext, LanguageUtils.translate("登入中..."));
		Request request = new Request.RequestBuilder()
			.setMethod(Request.HttpMethod.POST)
			.setUrl(UrlConfig.sGoogleLoginUrl)
			.setCacheable(true)
			.addQueryParam("redirect_uri", UrlConfig.sThirdRedirectUri)
			.addParam("id_token", idToken)
			.build();
		mAppInfo.applyHeadersWithToken(request, "", false);
		if (sGLoginType == 5) {
			request.getParams().addParam("tmp_user_name", getUserInfo().username);
            request.getParams().addParam("oauth_token", getUserInfo().accessToken);
            request.getParams().addParam("bind_tmp_user", "yes");
		}
		mLoginTag = new LoginTag();
		mLoginTag.loginType = sGLoginType;
		HttpHelper.createDefault().enqueue(request, new DefaultLoginResultHandler());
	}

	/**
	 * Sends the Twitter token and verifier; type 5 adds the temp-account binding fields.
	 */
	public void twitterLogin(String twitterToken, String oauthVerifier) {
		showLoading(mContext, LanguageUtils.translate("登入中..."));
		Request request = new Request.RequestBuilder()
			.setMethod(Request.HttpMethod.POST)
			.setUrl(UrlConfig.sTwitterLoginUrl)
			.setCacheable(true)
			.addParam("twitter_oauth_token", twitterToken)
			.addParam("oauth_verifier", oauthVerifier)
			.build();
		mAppInfo.applyHeadersWithToken(request, "", false);
		if (sTwitterLoginType == 5) {
			request.getParams().addParam("tmp_user_name", getUserInfo().username);
            request.getParams().addParam("oauth_token", getUserInfo().accessToken);
            request.getParams().addParam("bind_tmp_user", "yes");
		}
		mLoginTag = new LoginTag();
		mLoginTag.loginType = sTwitterLoginType;
		HttpHelper.createDefault().enqueue(request, new DefaultLoginResultHandler());
	}
	
	
	
	/**
	 * What the result handler needs to know about the request in flight: loginType goes to
	 * parseLoginResult and userName to the 1001 cleanup.
	 */
	private static class LoginTag {
		int loginType = 0;
		String userName = null;
		String password = null;
		String confirmPassword = null;
		
		String tmpUserName = null;
		String bindTmpUser = null;
		
		String suid = null;
	}
	
	/**
	 * Shared reply handler for account, registration and provider logins. Transport failures hide
	 * loading and report an exception to the current listener; successful HTTP replies are sorted
	 * by server code.
	 */
	class DefaultLoginResultHandler extends HttpCallback {
		final BaseLoginAdapterImpl loginAdapter = BaseLoginAdapterImpl.this;

		@Override
		public void onFailure(ErrorCodeException error) {
			Ut.logBaseE(TAG, "Login failed:" + error.getMessage());
			hideLoading();
			//抛出异常到登陆界面
			if (mWelvarenDialogListener != null) {
				mWelvarenDialogListener.onWelvarenException(new WelvarenException("Login failed:" + error.getMessage()));
			}
		}

		@Override
		public void onSuccess(Response response) {
			//处理登陆的返回结果，统一获取 accessToken
			String result = response.getBody();
			Ut.logBaseI(TAG, "result success, length: " + (result == null ? 0 : result.length()));
			// An HTML page in place of JSON is treated as a network problem; this early return
			// skips the list-cache reset at the end.
			if(Ut.isHtml(result)){
				Ut.toastCenterRoundRectMsg(mContext,LanguageUtils.translate("獲取數據錯誤，請檢查網路！"));
				hideLoading();
				return;
			}
			DataRequest request = new DataRequest(result);
			int code = request.code;
			String msg = request.content;
			switch (code) {
			// Code 0 carries the account as a JSON string in content; if it does not parse, only a
			// stack trace is printed and loading is hidden with no callback.
			case 0:
				JSONObject json = null;
				try {
					json = new JSONObject(msg);
					parseLoginResult(mLoginTag.loginType, json, null);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// 206 offers the revoke dialog, using oauth_token from the top level of the reply
			// rather than from content.
			case 206:
				final String oauthToken = Ut.getJsonString(request.json, "oauth_token", "");
				RevokeHelper.showRevokeDialog(mContext, msg, oauthToken, new LoginRevokeListener(this));
				break;
			// 1001 is a wrong password: the account's saved slot and auto-login data are cleared
			// before the recovery dialog offers a retry.
			case 1001:
				logoutByName(mLoginTag.userName);
				showDialogFindPsw(msg, LanguageUtils.translate("再試一次"));
				break;
			case 1100:
				Ut.toastCenterRoundRectMsg(mContext, LanguageUtils.translate("您的社交帳號已經登錄過遊戲，不能用於綁定遊客帳號"));
				break;
			// Any other code, including -1 from an unparsed body, shows the server message or a
			// generic failure in a dialog with a customer service button.
			default:
				msg = Ut.isStringEmpty(msg) ? LanguageUtils.translate("操作失敗！") : msg;
				showMsg(msg);
				break;
			}
			hideLoading();
			//登录后需要重新读取邮箱账号列表
			setHasEmailUserList(false);
		}
		
	}
	
	/**
	 * Wraps the caller's listener: on success it shows the welcome toast, passes the bundle on,
	 * then starts the plugin update with the common parameters plus sdk_version. The wrapped
	 * listener is called without null checks, so callers must supply one.
	 */
	private class WelvarenLoginListenerImpl implements WelvarenDialogListener {

		private final Context context;
		private final WelvarenDialogListener listener;
		
		public WelvarenLoginListenerImpl(Context context, WelvarenDialogListener listener) {
			this.context = context;
			this.listener = listener;
		}
		
		@Override
		public void onComplete(Bundle values) {
			String userName = values.getString("username");
			showAccountWelBackToast(userName);
			listener.onComplete(values);
			//登录完成后交给升级模块处理
			Bundle bundle = new Bundle();
			bundle.putString("common",  values.getString("common")+"&sdk_version=" + Version.getPlatSdkVersion());
			UpdateUtil.updatePluginsAfterLogin(context, bundle);
		}

		@Override
		public void onWelvarenException(
				WelvarenException e) {
			listener.onWelvarenException(e);
		}

		@Override
		public void onError(DialogError e) {
			listener.onError(e);
		}

		@Override
		public void onCancel() {
			listener.onCancel();
		}
		
	}

	/**
	 * Apple 登录网页的回调，取得 token 后向服务器登录
	 */
	private class IosLoginWelvarenDialogListenerImpl implements WelvarenDialogListener  {

        @Override
        public void onComplete(Bundle values) {
            try{
                String token = values.getString("id_token");
                String code = values.getString("code");
                iosLogin(token, code);
            } catch (Exception e) {
                Ut.logBaseI("AppleLogin", "参数解析失败");
            }
        }

        @Override
        public void onWelvarenException(WelvarenException e) {
            if (mWelvarenDialogListener != null) {
                mWelvarenDialogListener.onWelvarenException(e);
            }
        }

        @Override
        public void onError(DialogError e) {
            if (mWelvarenDialogListener != null) {
                mWelvarenDialogListener.onError(e);
            }
        }

        @Override
        public void onCancel() {
            if (mWelvarenDialogListener != null) {
                mWelvarenDialogListener.onCancel();
            }
        }
	}
	
	/**
	 * Hands the Twitter result bundle to parseLoginResult as type 13 with no JSON; the other
	 * outcomes go to the current login listener when one is set.
	 */
	class TwitterLoginWelvarenDialogListenImpl implements WelvarenDialogListener {

        @Override
        public void onComplete(Bundle values) {
            parseLoginResult(13, null, values);
        }

        @Override
        public void onError(DialogError e) {
            if (mWelvarenDialogListener != null) {
                mWelvarenDialogListener.onError(e);
            }
        }

        @Override
        public void onWelvarenException(WelvarenException e) {
            if (mWelvarenDialogListener != null) {
                mWelvarenDialogListener.onWelvarenException(e);
            }
        }

        @Override
        public void onCancel() {
            if (mWelvarenDialogListener != null) {
                mWelvarenDialogListener.onCancel();
            }
        }
	}

    /**
     * Sends the Huawei authorization code; type 5 adds the temp-account binding fields, and the
     * type is copied to mLoginTag.
     */
    public void huaWeiLogin(String huaweiToken) {
        showLoading(mContext, LanguageUtils.translate("登入中..."));
        Request request = new Request.RequestBuilder()
                .setMethod(Request.HttpMethod.POST).setUrl(UrlConfig.sHuaweiLoginUrl)
                .setCacheable(true)
                .addParam("authorizationCode", huaweiToken)
                .build();
        mAppInfo.applyHeadersWithToken(request, "", false);

        if (sHuaWeiLoginType == 5) {
            request.getParams().addParam("tmp_user_name", getUserInfo().username);
            request.getParams().addParam("oauth_token", getUserInfo().accessToken);
            request.getParams().addParam("bind_tmp_user", "yes");
        }
        mLoginTag = new LoginTag();
        mLoginTag.loginType = sHuaWeiLoginType;
        HttpHelper.createDefault().enqueue(request, new DefaultLoginResultHandler());
    }

	/**
	 * Does nothing for an empty message; otherwise shows a non-cancelable dialog with a customer
	 * service button and a close button.
	 */
	private void showMsg(String msg) {
		if (Ut.isStringValue(msg)) {
			Dialog dialog = PresetDialogBuilder.buildDialog(PresetDialogBuilder.DialogType.TYPE_ONE, (Activity)mContext, 
					LanguageUtils.translate("提示"), 
					msg, 
					LanguageUtils.translate("客服"), 
					new CustomerServiceClickListener(this),
					LanguageUtils.translate("關閉"), 
					null);
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	/**
	 * Shows "name, welcome back" with a 15 dp mail icon when the drawable loads, or as plain text
	 * otherwise, using the application context.
	 */
	protected void showAccountWelBackToast(String userName) {
		Drawable d  = ResourceUtils.loadDrawable("icon_mail_small.png");
		if (d!=null) {
			d.setBounds(0, 0, DimenUtils.dipToPx(mContext.getApplicationContext(), 15.0F), DimenUtils.dipToPx(mContext.getApplicationContext(), 15.0F));
			Ut.toastPicRoundRectMsg(mContext.getApplicationContext(), userName + "," + LanguageUtils.translate("歡迎回來"), d);			
		} else {
			Ut.toastCenterRoundRectMsg(mContext.getApplicationContext(), userName + "," + LanguageUtils.translate("歡迎回來"));			
		}
	}
}
