/*
 * Builds the pay page as a GET URL. The base parameters, optional server id, amount and callback
 * info are URL-encoded and appended after a question mark to UrlConfig.sTravelletPayUrl.
 */
package com.welvaren.base.plugin.base.pay.channel;

import android.content.Context;

import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.pay.channel.base.request.UrlPayChannel;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.utils.Ut;

import java.util.Map;

public class TravelletPayment extends UrlPayChannel {
    @Override
    public String buildUrl(Context mContext, WelvarenTradeInfo info, String money, ProductItem item) {
        Map<String, String> params = buildBaseParams(info);

        if (!Ut.isStringEmpty(info.serverId)) {
            params.put("server_id", info.serverId);
        }

        // The amount goes under the key amount, and this channel sends no currency code.
        params.put("amount", money);
        params.put("callback_info", info.callbackInfo);

        String baseUrl = UrlConfig.sTravelletPayUrl;
        return baseUrl + "?" + Ut.encodeUrl(params);
    }
}
