/*
 * Provides the Twitter side of the ILogin contract, where only getTokens does real work. It pulls
 * oauth_token and oauth_verifier out of a callback URL and packs them into a ThirdPartyResult.
 * Here init and invoke return false, and login, logout and onLoginResult do nothing.
 */
package com.welvaren.third.twitter.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.base.interfaces.ILogin;
import com.welvaren.third.callback.Callback;
import com.welvaren.utils.Ut;

/**
 * Twitter登录实现类
 */
public class TwitterLoginImpl implements ILogin {

    @Override
    public boolean init(Context context, ThirdPartyResult params, Callback callback) {
        return false;
    }

    @Override
    public void login(Activity activity, ThirdPartyResult params, Callback callback) {

    }

    @Override
    public void logout() {

    }

    @Override
    public void onLoginResult(int requestCode, int resultCode, Intent data, Callback callback) {

    }

    public boolean invoke(String funcName, ThirdPartyResult params, Callback callback) {
        return false;
    }

    @Override
    public boolean hasLib() {
        return true;
    }

    /**
     * 获取authToken用于登录验证
     */
    public ThirdPartyResult getTokens(final String url) {
        // Stays null unless both values are found, so an empty URL, a URL that decodes to no
        // bundle or a missing parameter all give the caller null.
        ThirdPartyResult result = null;
        String token = "";
        String verifyToken = "";

        if (!Ut.isStringEmpty(url)) {
            Bundle values = Ut.decodeUrlToBundle(url);
            Ut.logCommonI("TwitterLoginImpl", "twitter url received");
            if (values != null) {
                // If the decoded bundle holds oauth_token abc and oauth_verifier xyz, the result
                // maps twitterToken to abc and twitterVerifyToken to xyz.
                token = values.getString("oauth_token");
                verifyToken = values.getString("oauth_verifier");

                // Both values must be non-empty; a token without a verifier yields no result.
                if (!Ut.isStringEmpty(token) && !Ut.isStringEmpty(verifyToken)) {
                    Ut.logCommonI("TwitterLoginImpl", "twitter token and verifyToken received");
                    result = new ThirdPartyResult();
                    result.put("twitterToken", token);
                    result.put("twitterVerifyToken", verifyToken);
                }
            } else {
                Ut.logCommonI("TwitterLoginImpl", "get twitter token error");
            }
        }
        return result;
    }
}
