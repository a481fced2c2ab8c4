/*
 * Payermax channel on the JsonPostPayChannel flow: it supplies the URL and form fields, and the
 * base class posts them and opens the pay_url returned in the JSON reply.
 */
package com.welvaren.base.plugin.base.pay.channel;

import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.pay.channel.base.request.JsonPostPayChannel;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.utils.Ut;

import java.util.Map;

/**
 * Payermax支付
 */
public class PayermaxPay extends JsonPostPayChannel {
	
	@Override
    protected String getUrl() {
        return UrlConfig.sPayermaxPayUrl;
    }

    @Override
    protected Map<String, String> buildParams(WelvarenTradeInfo info, String productPrice, ProductItem bank) {
        Map<String, String> params = buildBaseParams(info);
        params.put("pay_type_key", "payermax");
        if (!Ut.isStringEmpty(info.serverId)) {
            params.put("server_id", info.serverId);
        }
        // country is always sent as RU, whatever area is selected.
        params.put("country", "RU");
        // get_money takes info.money, so productPrice is not used by this channel.
        params.put("get_money", info.money);
        params.put("pay_type", bank.getIconUrl());
        params.put("callback_info", info.callbackInfo);
        return params;
    }

}
