/*
 * Fetches the recharge configuration from the server with a bounded retry. loadPayConfig raises
 * the shared requestCount, then sends an asynchronous POST. PayConfigCallback reads that count to
 * decide whether to call loadPayConfig again.
 */
package com.welvaren.base.plugin.base.pay.dialog.config;

import android.content.Context;

import com.welvaren.base.plugin.base.LanguageBase;
import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.result.ResultCallback;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.request.Request;

public class PayConfigManager {

    private static PayConfigManager instance;

    /**
     * Lazily creates the shared manager; the second null check inside the lock stops two racing
     * threads from both building one.
     */
    public static PayConfigManager getInstance() {
        if (null == instance) {
            synchronized (PayConfigManager.class) {
                if (null == instance) {
                    instance = new PayConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 请求次数记录
     */
    static volatile int requestCount = 0;

    /**
     * 加载充值配置
     */
    public void loadPayConfig(Context context) {
        requestCount++;
        reset();
        Ut.logBaseI("getPayConfig请求次数为：" + requestCount);
        try {
            requestPayConfig(context, new PayConfigCallback(this, context));
        } catch (Exception e) {
            // If sending with the callback throws, the request is sent again without one, so no
            // retry can follow it.
            requestPayConfig(context, null);
        }
    }

    public void reset() {
    }

    /**
     * 请求充值配置
     */
    private void requestPayConfig(Context context, ResultCallback payConfigCallback) {
        // A cacheable POST to the pay-config URL carrying the common app parameters, the user's
        // access token, the app version and the current language as a Cookie.
        Request.RequestBuilder builder = new Request.RequestBuilder();
        Request request = builder.setMethod(Request.HttpMethod.POST)
                .setUrl(UrlConfig.sPayConfigUrl)
                .setCacheable(true)
                .addParams(AppInfo.getInstance().buildParams(""))
                .addParam("oauth_token", SdkManager.getInstance().getUserInfo().accessToken)
                .addParam("version_code", AppInfo.getInstance().getAppVersion()) // 版本号
                .addHeader("Cookie", "spec_lang=" + LanguageBase.getCurrentSpecLang())
                .build();
        HttpHelper.createDefault().enqueue(request, new PayConfigHttpCallback(this, context, payConfigCallback));
    }
}
