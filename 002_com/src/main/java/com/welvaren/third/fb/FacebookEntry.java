/*
 * Singleton facade over Facebook login, event logging and sharing. The private constructor creates
 * the three implementations once and caches whether each one's classes are on the classpath. Each
 * public action runs only when its isUse check passes; that check combines the cached flag, the
 * FacebookSdkInfo switches and FacebookSdk initialization. init must follow setSdkInfo so the
 * CallbackManager exists, and the host must forward activity results to onActivityResult so that
 * login and share callbacks fire.
 */
package com.welvaren.third.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.welvaren.third.data.ShareContent;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.base.BaseEntry;
import com.welvaren.third.base.interfaces.IEvent;
import com.welvaren.third.base.interfaces.ILogin;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.fb.core.FacebookEventImpl;
import com.welvaren.third.fb.core.FacebookLoginImpl;
import com.welvaren.third.fb.core.FacebookSocialImpl;
import com.welvaren.utils.Ut;

/**
 *
 * fb平台登录入口类
 *
 */
public class FacebookEntry extends BaseEntry {

    private static final String TAG = "FacebookEntry";
    private static FacebookEntry instance = null;
    /**
     * Created by init only when login is enabled, otherwise it stays null. A null value makes
     * onActivityResult a no-op, and it is handed as-is to the login and share implementations.
     */
    private CallbackManager callbackManager;

    //================登录==========
    private final ILogin fbLogin;
    private final boolean hasLoginLib;

    //==============事件==========
    private final IEvent fbEvent;
    private final boolean hasEventLib;

    //==============分享==========
    private final FacebookSocialImpl fbSocial;
    private final boolean hasSocialLib;


    /**
     * Library presence is probed once here, so the flags reflect the classpath at the first
     * getInstance call.
     */
    private FacebookEntry() {
        fbLogin = new FacebookLoginImpl();
        hasLoginLib = fbLogin.hasLib();
        fbEvent = new FacebookEventImpl();
        hasEventLib = fbEvent.hasLib();
        fbSocial = new FacebookSocialImpl();
        hasSocialLib = fbSocial.hasLib();
    }

    public static FacebookEntry getInstance() {
        if (instance == null) {
            synchronized (FacebookEntry.class) {
                if (instance == null)
                    instance = new FacebookEntry();
            }
        }

        return instance;
    }

    /**
     * 初始化该第三方,如果接入了该第三方,需要在该方法中做sdk初始化等工作
     */
    @Override
    public void init(Context context) {
        if (sdkInfo == null)
            Ut.logCommonE("FacebookEntry", "\u8bf7\u68c0\u67e5\u7b2c\u4e09\u65b9SDK\u6e05\u5355\u662f\u5426\u6709\u52a0\u5165FB SDK");

        // isUseLogin returns false while sdkInfo is null, so a missing info leaves callbackManager
        // null after the error log.
        if (hasLibs() && isUseLogin())
            callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public boolean hasLibs() {
        // Probes the core SDK class by name, so a build without the Facebook library returns false
        // rather than throwing.
        try {
            Class.forName("com.facebook.FacebookSdk");
            return true;
        } catch (ClassNotFoundException e) {
            Ut.logCommonException(e);

            return false;
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, Callback callback) {
        if (callbackManager != null)
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * fb平台登录
     */
    public void login(Activity activity, Callback callback) {

        // The login implementation ignores its ThirdPartyResult argument, so null is passed.
        if (isUseLogin())
            fbLogin.login(activity, null, callback);
    }

    /**
     * fb平台登出
     */
    public void logout() {
        if (isUseLogin())
            fbLogin.logout();
    }

    /**
     * fb打点初始化
     */
    public void initEvent(Context context) {
        if (isUseEvent()) {
            // Success is whatever FacebookEventImpl.init returns, which is true once it has logged
            // the activation event.
            if (fbEvent.init(context, null, null))
                Ut.logCommonI(TAG, "fb \u4e8b\u4ef6\u521d\u59cb\u5316\u6210\u529f");
            else
                Ut.logCommonI(TAG, "fb \u4e8b\u4ef6\u521d\u59cb\u5316\u5931\u8d25");
        }
    }

    /**
     * 内购打点
     */
    public void logPurchaseEvent(Context context, String price, String currency) {
        if (isUseEvent())
            fbEvent.logPurchaseEvent(context, price, currency);
    }

    /**
     * 自定义打点
     */
    public void logEvent(Context context, String name, ThirdPartyResult t) {
        if (isUseEvent())
            fbEvent.logEvent(context, name, t);
    }

    public void shareToFB(Activity activity, ShareContent shareContent, Callback callback) {
        if (isUseSocial())
            fbSocial.share(activity, shareContent, callback);
    }

    /**
     * 是否使用fb登录功能
     */
    public boolean isUseLogin() {
        // Short-circuits on a null sdkInfo before the cast, and the cast needs a FacebookSdkInfo.
        // Example: with the library present, useSdk true and useLogin false, the result is false
        // even if the SDK is initialized.
        return sdkInfo != null ? hasLoginLib && sdkInfo.useSdk && ((FacebookSdkInfo) sdkInfo).useLogin && FacebookSdk.isInitialized() : false;
    }

    public boolean isUseEvent() {
        return sdkInfo != null ? hasEventLib && sdkInfo.useSdk && ((FacebookSdkInfo) sdkInfo).useEvent && FacebookSdk.isInitialized() : false;
    }

    public boolean isUseSocial() {
        return sdkInfo != null ? hasSocialLib && sdkInfo.useSdk && ((FacebookSdkInfo) sdkInfo).useSocial && FacebookSdk.isInitialized() : false;
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }
}
