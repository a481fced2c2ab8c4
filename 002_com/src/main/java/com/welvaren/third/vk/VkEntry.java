/*
 * Fronts the VK SDK as one lazily created shared entry that routes login and social calls to
 * VkLoginImpl and VkSocialImpl. Each call is gated by the switches in VkSdkInfo and by whether the
 * SDK classes load. The static pendingSocialCallback links the two sides: shareToVK and joinGroup
 * set it when no access token exists, and the social side then starts login. When onActivityResult
 * sees the flag, it clears it and hands the login result code to callVKSocialMethod instead of the
 * caller's callback. init must run first, since it initialises VKSdk when the library is present.
 */
package com.welvaren.third.vk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welvaren.third.data.ShareContent;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.base.BaseEntry;
import com.welvaren.third.base.interfaces.ILogin;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.vk.core.VkLoginImpl;
import com.welvaren.third.vk.core.VkSocialImpl;
import com.welvaren.utils.Ut;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;

/**
 * Description: vk 入口类
 */

public class VkEntry extends BaseEntry {
    /**
     * Library presence for each side is probed once in the constructor and cached, while hasLibs
     * checks again on every call.
     */
    private final ILogin loginImpl;
    private final VkSocialImpl socialImpl;//vk社交
    private final boolean loginAvailable;
    private final boolean socialAvailable;

    private static VkEntry self;

    public static VkEntry getInstance() {
        if (self == null) {
            synchronized (VkEntry.class) {
                if (self == null) {
                    self = new VkEntry();
                }
            }
        }
        return self;
    }

    private VkEntry() {
        loginImpl = new VkLoginImpl();
        loginAvailable = loginImpl.hasLib();
        socialImpl = new VkSocialImpl();
        socialAvailable = socialImpl.hasLib();
    }

    /**
     * True while a share or join waits for a login started on its behalf; login and
     * onActivityResult both read it.
     */
    public static boolean pendingSocialCallback;

    @Override
    public void init(Context context) {
        if (sdkInfo == null) {
            Ut.logCommonI("VkEntry", "请检查第三方SDK清单是否有加入Vk SDK");
        }
        // VKSdk.initialize is reached only when the SDK class loads, so an app built without the
        // SDK does not fail here.
        if (hasLibs()) {
            VKSdk.initialize(context).withPayments();
        }
    }

    @Override
    public boolean hasLibs() {
        try {
            // Catching Throwable covers linkage errors as well as a missing class.
            Class.forName("com.vk.sdk.VKSdk");
            return true;
        } catch (Throwable e) {
            Ut.logCommonE("没有加入vk sdk...");
        }
        return false;
    }

    @Override
    public void release() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, Callback callback) {
        Ut.logCommonI("VkEntry", "doOnActivityResult vk");
        // Nothing is forwarded when both functions are off.
        if (!isUseLogin() && !isUseSocial()) {
            return;
        }
        if (hasLibs()) {
            if (pendingSocialCallback) {
                // Cleared before forwarding, so the next activity result goes to the ordinary
                // login callback.
                pendingSocialCallback = false;
                Ut.logCommonI("使用vk社交功能时vk登录回调");
                loginImpl.onLoginResult(requestCode, resultCode, data, new Callback() {
                    @Override
                    public void onCallback(int result, String description, ThirdPartyResult params) {
                        // Only the result code travels on: 0 makes the social side run the waiting
                        // action, and any other code fails it.
                        callVKSocialMethod(result);
                    }
                });
            } else {
                Ut.logCommonI("vk登录回调");
                // Plain login: the caller's callback receives the token fields built by
                // VkLoginImpl.
                loginImpl.onLoginResult(requestCode, resultCode, data, callback);
            }
        }
    }

    /**
     * 登陆
     */
    public void login(Activity activity) {
        // A share or group join started without a token signs in here even with the login
        // function off, as onActivityResult passes its result on to the social flow.
        if ((!isUseLogin() && !pendingSocialCallback) || !hasLibs()) {
            return;
        }
        // No callback is passed, so the outcome of this login arrives only through
        // onActivityResult.
        loginImpl.login(activity, null, null);
    }

    /**
     * Logout.
     */
    public void logout() {
        if (!isUseLogin() || !hasLibs()) {
            return;
        }
        loginImpl.logout();
    }

    /**
     * 分享
     *
     * @param shareContent 分享信息
     */
    public void shareToVK(Activity activity, ShareContent shareContent, Callback callback) {
        if (!isUseSocial() || !hasLibs()) {
            return;
        }
        // Set before the social call, because that call may start login at once and
        // onActivityResult must then route the result back.
        pendingSocialCallback = VKAccessToken.currentToken() == null;
        socialImpl.shareToVK(activity, shareContent, callback);
    }

    public void joinGroup(Activity activity, Integer groupId, String groupLink, Callback callback) {
        if (!isUseSocial() || !hasLibs()) {
            return;
        }
        pendingSocialCallback = VKAccessToken.currentToken() == null;
        socialImpl.joinGroup(activity, groupId, groupLink, callback);

    }

    public void callVKSocialMethod(int result){
        if (!isUseSocial() || !hasLibs()) {
            return;
        }
        socialImpl.callSocialMethod(result);
    }

    /**
     * Needs the info, the cached library flag, the SDK switch and funcLogin; the cast assumes the
     * attached info is a VkSdkInfo.
     */
    public boolean isUseLogin() {
        return sdkInfo != null && loginAvailable
                && sdkInfo.useSdk && ((VkSdkInfo)sdkInfo).useLogin;
    }

    public boolean isUseSocial(){
        // Needs the same checks as isUseLogin, with the social library flag and funcSocial in
        // their place.
        return sdkInfo != null && socialAvailable
                && sdkInfo.useSdk && ((VkSdkInfo)sdkInfo).useSocial;
    }
}
