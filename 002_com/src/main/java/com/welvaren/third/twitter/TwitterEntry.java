/*
 * Exposes Twitter support as one lazily created shared entry. Its login object only parses OAuth
 * tokens out of a callback URL. Whether login is switched on comes from the SDK info held by the
 * base entry, which isUseLogin casts to TwitterSdkInfo.
 */
package com.welvaren.third.twitter;

import android.content.Context;
import android.content.Intent;

import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.base.BaseEntry;
import com.welvaren.third.base.interfaces.ILogin;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.twitter.core.TwitterLoginImpl;
import com.welvaren.utils.Ut;

/**
 * Twitter 功能入口
 */
public class TwitterEntry extends BaseEntry {

    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static TwitterEntry self;
    private final ILogin loginImpl = new TwitterLoginImpl();

    private TwitterEntry() {
    }

    /**
     * 单例实例
     */
    public static TwitterEntry getInstance() {
        if (self == null) {
            synchronized (TwitterEntry.class) {
                if (self == null) {
                    self = new TwitterEntry();
                }
            }
        }
        return self;
    }

    @Override
    public void init(Context context) {
        // Only logs when no SDK info has been attached; nothing else is set up here.
        if (sdkInfo == null) {
            Ut.logCommonE("TwitterEntry", "请检查第三方SDK清单是否有加入Twitter SDK");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data, Callback callback) {

    }

    @Override
    public boolean hasLibs() {
        return true;
    }

    @Override
    public void release() {
    }

    /**
     * Passes the URL to TwitterLoginImpl.getTokens, which returns null unless both tokens are
     * found.
     */
    public ThirdPartyResult getTokens(String url) {
        return ((TwitterLoginImpl) loginImpl).getTokens(url);
    }

    public boolean isUseLogin() {
        // A null sdkInfo short-circuits before the cast; otherwise both the SDK switch and
        // funcLogin, as of the last refreshState, must be on.
        return sdkInfo != null && sdkInfo.useSdk && ((TwitterSdkInfo) sdkInfo).useLogin;
    }
}
