/*
 * Supplies the endpoint and parameter map for a POST payment request by overriding getUrl and
 * buildParams of StringPostPayChannel. The product item contributes the channel id, the optional
 * big_channel value and, for normal charges only, the amount and currency.
 */
package com.welvaren.base.plugin.base.pay.channel;

import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.pay.cache.PayDataManager;
import com.welvaren.base.plugin.base.pay.channel.base.request.StringPostPayChannel;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.channel.ChargeType;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.utils.Ut;

import java.util.Map;

public class GmolPayment extends StringPostPayChannel {
    @Override
    protected String getUrl() {
        return UrlConfig.sGmolPayUrl;
    }

    @Override
    protected Map<String, String> buildParams(WelvarenTradeInfo info, String money, ProductItem payParams) {
        Map<String, String> params = buildBaseParams(info);

        if (!Ut.isStringEmpty(info.serverId)) {
            params.put("server_id", info.serverId);
        }

        params.put("payment_channel_id", payParams.getIconUrl());
        // Only NORMAL charges send amount and currencyCode, and the currency key here is
        // camel-case rather than the currency_code used by the other channels in this package.
        if (payParams.getChargeType() == ChargeType.NORMAL) {
            params.put("amount", money);
            params.put("currencyCode", PayDataManager.getInstance().getSelectedArea().getCurrencyCode());
        }
        params.put("callback_info", info.callbackInfo);

        // big_channel is taken from the item's price text and is omitted when that text is empty.
        if (!Ut.isStringEmpty(payParams.getPriceText())) {
            params.put("big_channel", payParams.getPriceText());
        }

        return params;
    }
}
