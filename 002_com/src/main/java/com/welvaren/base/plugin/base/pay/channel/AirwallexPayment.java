/*
 * Builds the pay page address as a GET URL. The trade's base parameters, plus server, callback,
 * amount and the selected area's currency code, are URL-encoded and appended after a question mark
 * to UrlConfig.sAirwallexPayUrl.
 */
package com.welvaren.base.plugin.base.pay.channel;

import android.content.Context;

import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.pay.cache.PayDataManager;
import com.welvaren.base.plugin.base.pay.channel.base.request.UrlPayChannel;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.utils.Ut;

import java.util.Map;

public class AirwallexPayment extends UrlPayChannel {
    @Override
    public String buildUrl(Context context, WelvarenTradeInfo info, String money, ProductItem payParams) {
        Map<String, String> map = buildBaseParams(info);
        // server_id is added only when Ut.isStringEmpty reports the trade's server id as
        // non-empty; otherwise the key is left out of the query.
        if (!Ut.isStringEmpty(info.serverId))
            map.put("server_id", info.serverId);
        map.put("callback_info", info.callbackInfo);
        map.put("get_money", money);
        map.put("currency_code", PayDataManager.getInstance().getSelectedArea().getCurrencyCode());
        return UrlConfig.sAirwallexPayUrl + "?" + Ut.encodeUrl(map);
    }
}
