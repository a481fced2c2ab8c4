/*
 * PayPal channel on the StringPostPayChannel flow that supplies only its URL and form fields; the
 * base class handles sending the request and parsing the reply.
 */
package com.welvaren.base.plugin.base.pay.channel;

import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.pay.channel.base.request.StringPostPayChannel;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.utils.Ut;

import java.util.Map;

/**
 * paypal支付
 */
public class PaypalPay extends StringPostPayChannel {

    @Override
    protected String getUrl() {
        return UrlConfig.sPaypalPayUrl;
    }

    @Override
    protected Map<String, String> buildParams(WelvarenTradeInfo info, String productPrice, ProductItem bank) {
        Map<String, String> params = buildBaseParams(info);
        // server_id is added only for a non-empty server id.
        if (!Ut.isStringEmpty(info.serverId)) {
            params.put("server_id", info.serverId);
        }
        // amount comes from info.money; productPrice and bank are not used here.
        params.put("amount", info.money);
        params.put("callback_info", info.callbackInfo);
        return params;
    }
}
