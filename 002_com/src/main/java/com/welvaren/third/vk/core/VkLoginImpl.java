/*
 * Wraps VKSdk login and logout for the VK entry and turns the SDK's activity result into a
 * ThirdPartyResult holding the token, secret and user id. login only opens the SDK flow, and the
 * outcome arrives later through onLoginResult, which reports 0 on success and 1 on an error or
 * exception. Each SDK call sits in a try block, so a missing or failing SDK is reported through
 * the callback or dropped rather than thrown.
 */
package com.welvaren.third.vk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.base.interfaces.ILogin;
import com.welvaren.third.callback.Callback;
import com.welvaren.utils.Ut;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

public class VkLoginImpl implements ILogin {
    /**
     * Scopes requested at each login; add entries here to ask for more.
     */
    private static final String[] permissions = new String[]{
            "friends", "offline", "groups", "nohttps", "wall", "photos"//这里可以添加需要的权限
    };

    @Override
    public boolean init(Context context, ThirdPartyResult params, Callback callback) {
        return false;
    }

    @Override
    public void login(Activity activity, ThirdPartyResult params, Callback callback) {
        try{
            // Returns at once; success is reported only later through onLoginResult.
            VKSdk.login(activity, permissions);
        }catch (Throwable e){
            if(callback != null){
                // Code 1 marks failure, as in the other VK classes, and the exception message
                // becomes the description.
                callback.onCallback(1, e.getMessage(), null);
            }
        }
    }

    @Override
    public void logout() {
        try{
            // Errors on logout are swallowed, since there is no callback to report them.
            VKSdk.logout();
        }catch (Throwable e){}
    }

    @Override
    public void onLoginResult(int requestCode, int resultCode, Intent data, final Callback callback) {
        try {
            // This listener is the only place where a login outcome is delivered to the callback.
            VKSdk.onActivityResult(requestCode, resultCode, data, new VKCallback<VKAccessToken>() {
                @Override
                public void onResult(VKAccessToken res) {
                    if (callback != null) {
                        ThirdPartyResult result = new ThirdPartyResult();
                        // Callers read the result through these keys: vkLoginToken, vkLoginSecret
                        // and vkUserId.
                        result.put("vkLoginToken", res.accessToken);
                        result.put("vkLoginSecret", res.secret);
                        result.put("vkUserId", res.userId);
                        callback.onCallback(0, "vk login successful", result);
                    }
                    Ut.logCommonI("VkLoginImpl", "vk login successful");
                }

                @Override
                public void onError(VKError error) {
                    if (callback != null) {
                        callback.onCallback(1, error.errorMessage, null);
                    }
                    Ut.logCommonE("VkLoginImpl", "vk login error:" + error.errorMessage);
                }
            });
        } catch (Throwable e) {
            if (callback != null) {
                // Covers failures of the SDK call itself, such as a missing class, apart from
                // errors the SDK reports through onError.
                callback.onCallback(1, "vk login exception: " + e.getMessage(), null);
            }
            Ut.logCommonE("VkLoginImpl", "vk login exception:" + e.getMessage());
        }
    }

    public boolean invoke(String funcName, ThirdPartyResult params, Callback callback) {
        return false;
    }

    @Override
    public boolean hasLib() {
        // Only checks that the class loads; ClassNotFoundException means the SDK is not bundled.
        try {
            Class.forName("com.vk.sdk.VKSdk");
            return true;
        } catch (ClassNotFoundException e) {
            Ut.logCommonI("VkLoginImpl", "vk login lib is not exist");
            return false;
        }
    }
}
