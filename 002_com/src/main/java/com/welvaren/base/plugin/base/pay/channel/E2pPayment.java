/*
 * Supplies the endpoint and parameter map for a POST payment request by overriding getUrl and
 * buildParams of StringPostPayChannel. Which keys appear depends on the server id and on the
 * product's charge type.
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

public class E2pPayment extends StringPostPayChannel {
    @Override
    protected String getUrl() {
        return UrlConfig.sE2pPayUrl;
    }

    @Override
    protected Map<String, String> buildParams(WelvarenTradeInfo info, String money, ProductItem payParams) {
        Map<String, String> params = buildBaseParams(info);

        if (!Ut.isStringEmpty(info.serverId)) {
            params.put("server_id", info.serverId);
        }

        // Amount and currency code are sent only for ChargeType.NORMAL; for any other charge type
        // both keys are absent and the money argument is not used.
        if (payParams.getChargeType() == ChargeType.NORMAL) {
            params.put("get_money", money);
            params.put("currency_code", PayDataManager.getInstance().getSelectedArea().getCurrencyCode());
        }

        params.put("callback_info", info.callbackInfo);
        // channel_id is filled from the product item's getIconUrl() value.
        params.put("channel_id", payParams.getIconUrl());

        return params;
    }
}
