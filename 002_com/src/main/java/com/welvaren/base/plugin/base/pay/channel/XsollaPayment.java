/*
 * A string-POST channel that fetches a payment page URL and keeps the last one in static fields.
 * startPay clears the cached URL once it is older than 10000 ms, then delegates to the base class.
 * onResponse hands the reply body to XsollaUrlCallback, which either stores and opens a fresh URL
 * or, when the server reports a failure, falls back to the cached one.
 */
package com.welvaren.base.plugin.base.pay.channel;

import android.content.Context;

import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.pay.channel.base.request.StringPostPayChannel;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.base.plugin.base.pay.channel.ui.BaseContentPage;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.utils.Ut;

import java.util.Map;

public class XsollaPayment extends StringPostPayChannel {

    /**
     * Static, so every XsollaPayment instance shares the cache; XsollaUrlCallback writes both
     * fields.
     */
    static String cachedUrl;
    static long cachedTime;

    @Override
    public void startPay( Context mContext, BaseContentPage viewHost, PayDialog loader,
                          WelvarenTradeInfo info, String extra, ProductItem payParams) {
        // 控制Xsolla地址缓存时间（10秒）
        if (!Ut.isStringEmpty(cachedUrl)
                && System.currentTimeMillis() - cachedTime > 10000L) {
            // For example, a URL cached at t=0 is cleared by a startPay at t=10001 ms but kept at
            // t=10000 ms, because the test is strictly greater.
            Ut.logBaseI("xsolla url缓存过期，刷新缓存");
            cachedUrl = "";
        }
        super.startPay(mContext, viewHost, loader, info, extra, payParams);
    }

    @Override
    protected void onResponse( Context mContext, PayDialog loader, ProductItem payParams,
                               String body) {
        // The body is handed to Ut.handleStringResult, with an XsollaUrlCallback to receive the
        // outcome.
        Ut.handleStringResult(body, new XsollaUrlCallback(this, mContext, payParams, loader));
    }

    @Override
    protected String getUrl() {
        return UrlConfig.sXsollaPayUrl;
    }

    @Override
    protected Map<String, String> buildParams(WelvarenTradeInfo info, String money, ProductItem payParams) {
        Map<String, String> params = buildBaseParams(info);

        if (!Ut.isStringEmpty(info.serverId)) {
            params.put("server_id", info.serverId);
        }

        // get_money is read from info.money, not from the money argument.
        params.put("get_money", info.money);
        params.put("callback_info", info.callbackInfo);
        params.put("payment_method", payParams.getIconUrl());

        return params;
    }
}
