/*
 * Default login presenter, used when no brand presenter loads. It turns each login-view click into
 * a call on the BaseLoginAdapterImpl singleton, a third-party sign-in entry or a web dialog.
 * onClick acts only on page code0 and branches on the action code. Before account, registration
 * and most third-party logins it writes a login type into a static field of BaseLoginAdapterImpl,
 * which is state shared with that adapter. It also counts taps for a hidden debug dialog and reads
 * app details from the AppInfo singleton.
 */
package com.welvaren.base.plugin.base.login.customui.login;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.welvaren.base.plugin.base.Version;
import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.account.AccountStore;
import com.welvaren.base.plugin.base.login.accountdb.UserInfo;
import com.welvaren.base.plugin.base.login.customui.base.BaseLoginPresenter;
import com.welvaren.base.plugin.base.login.ui.code.UiCodes;
import com.welvaren.base.plugin.base.utils.DialogUtils;
import com.welvaren.base.plugin.base.utils.WebPayDialog;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.third.fb.FacebookEntry;
import com.welvaren.third.google.GoogleEntry;
import com.welvaren.third.huawei.HuaWeiEntry;
import com.welvaren.third.vk.VkEntry;
import com.welvaren.utils.Ut;
import com.welvaren.utils.common.net.NetUtils;

class LoginPresenterImpl extends BaseLoginPresenter<LoginViewHolder> {

    /**连续点击次数*/
    int clickCount = 0;
    /**
     * AppInfo singleton taken once at construction. It supplies the query parameters for the
     * agreement and privacy pages and every value shown in the debug dialog.
     */
    private AppInfo configManager;

    public LoginPresenterImpl(Context context, LoginViewHolder loginViewHolder) {
        super(context, loginViewHolder);
        configManager = AppInfo.getInstance();
    }

    /**
     * 单击事件监听
     *
     * @param page    页面
     * @param action  事件码
     * @param ok      状态标志
     * @param params  参数, 可能为空
     */
    @Override
    public void onClick(int page, int action, boolean ok, SsjjHaiWaiParams params) {
        // Clicks from any page other than code0 are ignored. Inside that page the first matching
        // action code picks the handler, and an unmatched code does nothing.
        if(page == UiCodes.code0()) {
            // 处理通用页面
            if(action == UiCodes.code303()){
                handleTapCount();
            } else if(action == UiCodes.code304()){
                resetClickCount();
            } else if(action == UiCodes.code211()){
                // With no params there are no fields to submit, so the click is dropped.
                if(params != null){
                    int loginType = (int)params.getObj("loginType");
                    String userName = params.getStringParam("userName");
                    String userPassword = params.getStringParam("userPassword");
                    String userConfirmPassword = params.getStringParam("userConfirmPassword");
                    String verifyCode = params.getStringParam("verifyCode");
                    // Types 1 and 3 are logins. Any other type, for example 2, goes to
                    // registration together with the confirm password and verify code.
                    if(loginType == 1 || loginType == 3){
                        loginWithAccount(loginType, userName, userPassword);
                    } else {
                        registerAccount(loginType, userName, userPassword, userConfirmPassword, verifyCode);
                    }
                }
            } else if(action == UiCodes.code100()){
                showBack();
            } else if(action == UiCodes.code101()){
                // The listener is put under this key by PresenterFactory.dispatchClick just before
                // onClick is called.
                cancelDialog((WelvarenDialogListener)params.getObj("listener"));
            } else if(action == UiCodes.code102()){
                if(params != null){
                    Object deleteUser = params.getObj("deleteUser");
                    // instanceof also rejects a missing or null entry, so deleteUser only runs for
                    // an actual UserInfo.
                    if(deleteUser instanceof UserInfo){
                        deleteUser((UserInfo)deleteUser);
                    }
                }
            } else if(action == UiCodes.code202()){
                loginWithGoogle();
            } else if(action == UiCodes.code203()){
                loginWithFacebook();
            } else if(action == UiCodes.code204()){
                showIosLogin();
            } else if(action == UiCodes.code205()){
                loginWithVk();
            } else if(action == UiCodes.code206()){
                showTwitterLogin();
            } else if(action == UiCodes.code207()){
                loginWithHuawei();
            } else if(action == UiCodes.code200()){
                tempLogin();
            } else if(action == UiCodes.code300()){
                openUserAgreement();
            } else if(action == UiCodes.code301()){
                openPrivacyPolicy();
            } else if(action == UiCodes.code401()){
                showForgotPwd();
            } else if(action == UiCodes.code214()){
                openRegisterPage(context);
            }
        }
    }

    /**
     * 打开注册页面
     * @param context 上下文
     */
    public void openRegisterPage(Context context) {
        // Opens a fixed registration address in a web dialog titled with the translated register
        // label, using the context passed in.
        WebPayDialog webDialog = new WebPayDialog(
                context,
                "https://id.portal.example/register",
                null
        );
        webDialog.showUrl(LanguageUtils.translate("註冊"));
    }

    /**
     * 使用账号登录
     * @param loginType 账号类型
     * @param userName 用户名
     * @param userPassword 用户密码
     */
    private void loginWithAccount(final int loginType, final String userName, final String userPassword){
        // Recorded before either branch runs, so the adapter's static login type always matches
        // this attempt.
        BaseLoginAdapterImpl.sSsjjLoginType = loginType;
        // Type 3 logs in a saved email account. The name must match an entry in the adapter's
        // email user list, and the typed password is not used. If there is no match, the user is
        // asked to log in again and the password field is cleared.
        if(loginType == 3){
            UserInfo userInfo = AccountStore.findAccountByUsername(BaseLoginAdapterImpl.getInstance().getEmailUserList(), userName);
            if (userInfo == null) {
                Ut.toastMsg(context, LanguageUtils.translate("請重新登入"));
                view.clearPassword();
            } else {
                BaseLoginAdapterImpl.getInstance().autoLogin(context, userInfo, false); //邮箱账号走自动登录
            }
        } else {
            // Every other login type sends the typed name and password to the adapter directly.
            BaseLoginAdapterImpl.getInstance().accountLogin(userName, userPassword);
        }

    }

    /**
     * 注册账号
     * @param loginType 账号类型
     * @param userName 用户名
     * @param userPassword 用户密码
     * @param userConfirmPassword 确认密码
     * @param verifyCode 验证码
     */
    private void registerAccount(final int loginType, final String userName, final String userPassword, final String userConfirmPassword, final String verifyCode) {
        // Registration records the same static login type as login, before calling the adapter.
        BaseLoginAdapterImpl.sSsjjLoginType = loginType;
        BaseLoginAdapterImpl.getInstance().accountRegister(loginType, userName, userPassword, userConfirmPassword, verifyCode);
    }

    /**
     * 使用 Facebook 登录
     */
    private void loginWithFacebook(){
        // Each third-party login sets its own static type on the adapter before launching: 10
        // here, 9 for Google, 11 for VK and 14 for Huawei. The context must be an Activity, or the
        // cast throws ClassCastException.
        BaseLoginAdapterImpl.sFBLoginType = 10;
        FacebookEntry.getInstance().login((Activity) context, new FacebookLoginCallback(this));
    }

    /**
     * 使用 Google 登录
     */
    private void loginWithGoogle(){
        BaseLoginAdapterImpl.sGLoginType = 9;
        // No callback is passed here, unlike the Facebook and Huawei logins, so no result handling
        // happens in this class.
        GoogleEntry.getInstance().login((Activity) context);
    }

    /**
     * 显示 iOS 登录页面
     */
    private void showIosLogin(){
        // The iOS and Twitter views are both opened with 12, and neither sets a static login type
        // here.
        BaseLoginAdapterImpl.getInstance().showIosLoginView(context, 12);
    }

    /**
     * 使用 VK 登录
     */
    private void loginWithVk(){
        BaseLoginAdapterImpl.sVKLoginType = 11;
        VkEntry.getInstance().login((Activity) context);
    }

    /**
     * 显示 Twitter 登录页面
     */
    private void showTwitterLogin(){
        BaseLoginAdapterImpl.getInstance().showTwitterLoginView(context, 12);
    }

    /**
     * 使用 华为 登录
     */
    private void loginWithHuawei(){
        BaseLoginAdapterImpl.sHuaWeiLoginType = 14;
        HuaWeiEntry.getInstance().login((Activity) context, new HuaWeiCallback(this));
    }

    /**
     * 临时登录
     */
    private void tempLogin(){
        BaseLoginAdapterImpl.getInstance().tempLogin(context);
    }


    /**
     * 处理连续点击事件
     */
    private void handleTapCount() {
        // For example, taps 1 to 4 do nothing, while taps 5 and 10 each show the debug dialog. A
        // code304 click resets the count, so the next dialog needs five fresh taps.
        clickCount++;
        if (clickCount % 5 == 0) {
            showDebugInfo();
        }
    }

    /**
     * 重置点击次数
     */
    private void resetClickCount() {
        clickCount = 0;
    }

    /**
     * 删除用户
     *
     * @param deleteUser 要删除的用户
     */
    private void deleteUser(UserInfo deleteUser) {
        // 重设一下检查标志位
        BaseLoginAdapterImpl.getInstance().setHasEmailUserList(false);
        BaseLoginAdapterImpl.getInstance().setHasAllUserList(false);
        // The flags are cleared before the null check, so they reset even when no user is removed.
        AccountStore userDataBase = BaseLoginAdapterImpl.getInstance().getUserManager();
        if (deleteUser != null) {
            // 删除账号
            userDataBase.removeAccount(deleteUser);
            // 检查最后登录用户是否是被删除的，如果是，清掉
            UserInfo tempUser = userDataBase.loadAccountInfo(AccountStore.normalAccountType);
            if (tempUser != null) {
                // deleteUser.suid is turned into a String by concatenation before the
                // case-insensitive comparison. A match means the deleted account was the saved
                // normal account, which is then cleared by saving null.
                String suid = "" + deleteUser.suid;
                if (suid.equalsIgnoreCase(tempUser.suid)) {
                    userDataBase.saveAccountInfo(null, AccountStore.normalAccountType);
                }
            }
        }
    }

    /**
     * 返回上一页
     */
    private void showBack() {
        BaseLoginAdapterImpl.getInstance().showBack();
    }

    /**
     * 取消对话框
     *
     * @param listener 监听器
     */
    private void cancelDialog(WelvarenDialogListener listener) {
        // The adapter dialog is dismissed first. Then the caller's listener gets onCancel, which
        // is skipped when no listener was passed.
        BaseLoginAdapterImpl.getInstance().dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * 打开用户协议
     */
    private void openUserAgreement() {
        String userAgreementUrl = UrlConfig.sUserAgreementUrl;
        // A non-empty local config URL overrides the UrlConfig value. An empty or missing local
        // value keeps the UrlConfig one.
        if (!Ut.isStringEmpty(WelvarenLocalConfig.sUserAgreementUrl)) {
            userAgreementUrl = WelvarenLocalConfig.sUserAgreementUrl;
        }

        WebPayDialog webDialog = new WebPayDialog(
                context,
                userAgreementUrl + "?" + NetUtils.buildQuery(configManager.buildParams("")),
                null
        );
        webDialog.showUrl(LanguageUtils.translate("用戶協議"));
        webDialog.setCancelable(true);
    }

    /**
     * 打开隐私协议
     */
    private void openPrivacyPolicy() {
        String userPrivacyUrl = UrlConfig.sUserPrivacyUrl;
        // Same override rule as the user agreement: a non-empty local privacy URL wins over
        // UrlConfig.
        if (!Ut.isStringEmpty(WelvarenLocalConfig.sUserPrivacyUrl)) {
            userPrivacyUrl = WelvarenLocalConfig.sUserPrivacyUrl;
        }

        WebPayDialog webDialog = new WebPayDialog(
                context,
                userPrivacyUrl + "?" + NetUtils.buildQuery(configManager.buildParams("")),
                null
        );
        webDialog.showUrl(LanguageUtils.translate("隱私協議"));
        webDialog.setCancelable(true);
    }

    /**
     * 忘记密码
     */
    private void showForgotPwd() {
        BaseLoginAdapterImpl.getInstance().showForgotPwdView();
    }

    /**
     * 显示调试信息
     */
    private void showDebugInfo() {
        // If AppInfo.getInstance() returned null at construction, reaching a fifth tap does
        // nothing.
        if (configManager != null) {
            String title = "" + configManager.getAppName();
            String debugStr = "base: " + Version.getPlatSdkVersion();
            debugStr = debugStr + "\nclientId: " + configManager.getGameId();
            debugStr = debugStr + "\nserverId: " + configManager.getServerId();
            debugStr = debugStr + "\nchannel_id: " + configManager.getChannelId();
            debugStr = debugStr + "\ndid: " + configManager.getDid();
            debugStr = debugStr + "\nregister: " + configManager.getDefaultRegister();
            debugStr = debugStr + "\nappVersion: " + configManager.getAppVersion();
            debugStr = debugStr + "\nosVersion: " + configManager.getOsVersion();
            debugStr = debugStr + "\ndevice: " + configManager.getDeviceModel();
            debugStr = debugStr + "\nscreen: " + configManager.getScreenSize();
            // The same text is written to the log with an empty tag and also shown in a dialog.
            Log.i("", title + "\n" + debugStr);
            DialogUtils.showDialog(context, title, debugStr);
        }
    }

}
