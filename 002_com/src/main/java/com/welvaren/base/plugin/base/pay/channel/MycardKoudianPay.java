/*
 * Point-deduction channel built on the StringPostPayChannel flow: it supplies only the POST URL
 * and the form fields, and the base class sends the request and handles the string reply.
 */
package com.welvaren.base.plugin.base.pay.channel;

import com.welvaren.base.plugin.base.pay.cache.PayDataManager;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.pay.channel.base.request.StringPostPayChannel;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.utils.Ut;

import java.util.Map;

/**
 * Mycard扣点支付
 */
public class MycardKoudianPay extends StringPostPayChannel {

    @Override
    protected String getUrl() {
        return UrlConfig.sMycardKoudianPayUrl;
    }

    @Override
    protected Map<String, String> buildParams(WelvarenTradeInfo info, String productPrice, ProductItem bank) {
        Map<String, String> params = buildBaseParams(info);
        // server_id is sent only when the trade carries a non-empty server id.
        if (!Ut.isStringEmpty(info.serverId)) {
            params.put("server_id", info.serverId);
        }
        // The currency follows whichever area is currently selected in PayDataManager when the
        // request is built.
        params.put("currency_code", PayDataManager.getInstance().getSelectedArea().getCurrencyCode());
        // payment_amount is the productPrice passed in, not info.money.
        params.put("payment_amount", productPrice);
        params.put("callback_info", info.callbackInfo);
        return params;
    }
}
