/*
 * Performs Facebook login through LoginManager and reports to the Callback with code 0 for
 * success, 1 for error and 2 for cancel. When a current access token exists, it answers at once
 * with that token. Otherwise it registers a result callback on FacebookEntry's CallbackManager and
 * starts the login flow, whose outcome arrives only after FacebookEntry.onActivityResult forwards
 * the activity result. The token is returned under the key facebookLoginToken.
 */
package com.welvaren.third.fb.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.base.interfaces.ILogin;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.fb.FacebookEntry;
import com.welvaren.utils.Ut;

/**
 *
 * Facebook登录实现类
 *
 */
public class FacebookLoginImpl implements ILogin {

    /**
     * Does nothing and returns false.
     */
    @Override
    public boolean init(Context context, ThirdPartyResult t, Callback callback) {
        return false;
    }

    public boolean invoke(String name, ThirdPartyResult t, Callback callback) {

        return false;
    }

    /**
     * 检测该SDK是否接入
     * 通过检查相关类的来检测
     */
    @Override
    public boolean hasLib() {
        // Presence of the AccessToken class is taken as proof that the login library is linked.
        // Class.forName either returns a class or throws, so the null check always passes.
        Class cls = null;
        String clsPath = "com.facebook.AccessToken";
        try {
            cls = Class.forName(clsPath);
            if (cls != null)
                Ut.logCommonI("FacebookLoginImpl", "has facebook login libs");
            return true;
        } catch (ClassNotFoundException e) {
            Ut.logCommonE("FacebookLoginImpl", "facebook login libs is empty!");
            return false;
        }
    }

    @Override
    public void login(Activity activity, ThirdPartyResult t, final Callback callback) {
        try {
            // Only a missing token starts the interactive flow; an existing token is returned
            // directly.
            if (AccessToken.getCurrentAccessToken() == null) {
                // The CallbackManager comes from FacebookEntry.init and must exist before this
                // runs for the result to be delivered.
                LoginManager.getInstance().registerCallback(FacebookEntry.getInstance().getCallbackManager(),
                        new FacebookCallback<LoginResult>() {

                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                // Only the token string is passed back, and other LoginResult data
                                // is dropped.
                                ThirdPartyResult thirdPartyResult = new ThirdPartyResult();
                                thirdPartyResult.putString("facebookLoginToken", loginResult.getAccessToken().getToken());
                                if (callback != null)
                                    callback.onCallback(0, "successs", thirdPartyResult);
                                Ut.logCommonI("FacebookLoginImpl", "facebook login successful");
                            }

                            @Override
                            public void onCancel() {
                                if (callback != null)
                                    callback.onCallback(2, "user cancel", null);
                                Ut.logCommonI("FacebookLoginImpl", "facebook login canceled");
                            }

                            @Override
                            public void onError(FacebookException exception) {
                                if (callback != null)
                                    callback.onCallback(1, exception.getMessage(), null);
                                Ut.logCommonE("FacebookLoginImpl", "facebook login error:" + exception.getMessage());
                            }
                        });
                LoginManager.getInstance().logInWithReadPermissions(activity, null);
            } else {
                ThirdPartyResult tpr = new ThirdPartyResult();
                tpr.putString("facebookLoginToken", AccessToken.getCurrentAccessToken().getToken());
                if (callback != null)
                    callback.onCallback(0, "facebook login successful", tpr);
                Ut.logCommonI("FacebookLoginImpl", "has token, facebook login successful");
            }
        } catch (Exception e) {
            // Any exception from the SDK is reported as code 1 with the exception message.
            Ut.logCommonException("FacebookLoginImpl", e);
            if (callback != null)
                callback.onCallback(1, e.getMessage(), null);
        }
    }

    @Override
    public void logout() {
        // Errors during logout are swallowed, so the call never fails.
        try {
            if (AccessToken.getCurrentAccessToken() != null)
                LoginManager.getInstance().logOut();
        } catch (Throwable e) {
        }
    }

    /**
     * Empty, because login results are routed through the CallbackManager instead.
     */
    @Override
    public void onLoginResult(int requestCode, int resultCode, Intent data, Callback callback) {
    }
}
