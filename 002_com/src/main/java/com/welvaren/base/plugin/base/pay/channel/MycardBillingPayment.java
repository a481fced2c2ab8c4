/*
 * Supplies the endpoint and parameter map for a POST billing request by overriding getUrl and
 * buildParams of StringPostPayChannel.
 */
package com.welvaren.base.plugin.base.pay.channel;

import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.pay.cache.PayDataManager;
import com.welvaren.base.plugin.base.pay.channel.base.request.StringPostPayChannel;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.utils.Ut;

import java.util.Map;

public class MycardBillingPayment extends StringPostPayChannel {
    @Override
    protected String getUrl() {
        return UrlConfig.sMycardBillingPayUrl;
    }

    @Override
    protected Map<String, String> buildParams(WelvarenTradeInfo info, String money, ProductItem payParams) {
        Map<String, String> params = buildBaseParams(info);

        if (!Ut.isStringEmpty(info.serverId)) {
            params.put("server_id", info.serverId);
        }
        // Currency is sent whatever the charge type, unlike the NORMAL-only checks in E2pPayment
        // and GmolPayment.
        params.put("currency_code", PayDataManager.getInstance().getSelectedArea().getCurrencyCode());

        // The amount goes under payment_amount, not get_money or amount.
        params.put("payment_amount", money);
        params.put("callback_info", info.callbackInfo);

        return params;
    }
}
