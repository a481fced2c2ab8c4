/*
 * Supplies the endpoint and parameter map for a form POST request by overriding getUrl and
 * buildParams of FormPostPayChannel.
 */
package com.welvaren.base.plugin.base.pay.channel;

import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.pay.channel.base.request.FormPostPayChannel;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.utils.Ut;

import java.util.Map;

public class UpayPayment extends FormPostPayChannel {
    @Override
    protected String getUrl() {
        return UrlConfig.sUpayPayUrl;
    }

    @Override
    protected Map<String, String> buildParams(WelvarenTradeInfo info, String money, ProductItem item) {
        Map<String, String> params = buildBaseParams(info);

        if (!Ut.isStringEmpty(info.serverId)) {
            params.put("server_id", info.serverId);
        }

        // role_id is always put, with no emptiness check, unlike server_id.
        params.put("role_id", info.roleId);
        params.put("callback_info", info.callbackInfo);
        // vendor is taken from the product item's getIconUrl() value.
        params.put("vendor", item.getIconUrl());
        params.put("amount", money);

        return params;
    }
}
