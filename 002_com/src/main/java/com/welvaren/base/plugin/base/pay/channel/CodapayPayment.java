/*
 * Overrides getUrl and buildParams of StringPostPayChannel to supply the endpoint and parameter
 * map for a POST payment request, starting from the trade's shared base parameters.
 */
package com.welvaren.base.plugin.base.pay.channel;

import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.pay.cache.PayDataManager;
import com.welvaren.base.plugin.base.pay.channel.base.request.StringPostPayChannel;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.utils.Ut;

import java.util.Map;

public class CodapayPayment extends StringPostPayChannel {
    @Override
    protected String getUrl() {
        return UrlConfig.sCodapayPayUrl;
    }

    @Override
    protected Map<String, String> buildParams(WelvarenTradeInfo info, String money, ProductItem payParams) {
        Map<String, String> params = buildBaseParams(info);
        // A constant channel key is always sent, whatever the trade info holds.
        params.put("pay_type_key", "codapay");

        if (!Ut.isStringEmpty(info.serverId)) {
            params.put("server_id", info.serverId);
        }
        params.put("get_money", money);
        params.put("currency_code", PayDataManager.getInstance().getSelectedArea().getCurrencyCode());

        // pay_type carries the product item's getIconUrl() value, so that field must hold the
        // payment type this request expects.
        params.put("pay_type", payParams.getIconUrl());
        params.put("callback_info", info.callbackInfo);

        return params;
    }
}
