/*
 * Builds a GET URL to the same sUpayPayUrl that UpayPayment posts to. It appends the encoded base
 * parameters, callback info, optional server id and vendor after a question mark.
 */
package com.welvaren.base.plugin.base.pay.channel;

import android.content.Context;

import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.pay.channel.base.request.UrlPayChannel;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.utils.Ut;

import java.util.Map;

public class UpayUrlPayment extends UrlPayChannel {
    @Override
    public String buildUrl(Context mContext, WelvarenTradeInfo info, String money, ProductItem item) {
        Map<String, String> params = buildBaseParams(info);
        params.put("callback_info", info.callbackInfo);
        if (!Ut.isStringEmpty(info.serverId)) {
            params.put("server_id", info.serverId);
        }
        // Unlike UpayPayment, this sends no amount or role_id, so the money argument is not used.
        params.put("vendor", item.getIconUrl());

        String baseUrl = UrlConfig.sUpayPayUrl;
        return baseUrl + "?" + Ut.encodeUrl(params);
    }
}
