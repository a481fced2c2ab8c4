/*
 * Redirect channel: it builds a link from the base params plus channel fields, and
 * UrlPayChannel.startPay opens that link in a full-screen pay web page.
 */
package com.welvaren.base.plugin.base.pay.channel;

import android.content.Context;

import com.welvaren.base.plugin.base.pay.cache.PayDataManager;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.pay.channel.base.request.UrlPayChannel;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.utils.Ut;

import java.util.Map;

/**
 * Pagsmile支付
 */
public class PagsmilePay extends UrlPayChannel {
	@Override
    public String buildUrl(Context context, WelvarenTradeInfo info, String productPrice, ProductItem bank) {
        Map<String, String> params = buildBaseParams(info);
        params.put("pay_type_key", "pagsmile");
        if (!Ut.isStringEmpty(info.serverId)) {
            params.put("server_id", info.serverId);
        }
        params.put("get_money", productPrice);
        params.put("currency_code", PayDataManager.getInstance().getSelectedArea().getCurrencyCode());
        // pay_type carries the selected ProductItem's icon URL value; a null bank throws
        // NullPointerException here.
        params.put("pay_type", bank.getIconUrl());
        params.put("callback_info", info.callbackInfo);
        // The encoded params follow a literal "?" after sPagsmilePayUrl.
        return UrlConfig.sPagsmilePayUrl + "?" + Ut.encodeUrl(params);
    }
}
