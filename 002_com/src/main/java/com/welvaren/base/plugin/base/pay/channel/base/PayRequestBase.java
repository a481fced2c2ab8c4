/*
 * Base of the pay channels that provides the common parameter map: plat-money trades start from
 * AppInfo's default params, all other trades from buildParams(""), and both then get product_id
 * set to the trade's sku.
 */
package com.welvaren.base.plugin.base.pay.channel.base;

import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.util.PlatMoneyChecker;
import com.welvaren.net.WelvarenTradeInfo;

import java.util.Map;

/**
 * 支付参数构造基类
 */
public abstract class PayRequestBase {
    /**
     * 构造支付参数
     * @param info 支付参数
     * @return 支付参数
     */
    protected Map<String, String> buildBaseParams(WelvarenTradeInfo info) {
        Map<String, String> params;
        if (PlatMoneyChecker.isPlatMoney(info)) {
            params = AppInfo.getInstance().buildDefaultParams();
        } else {
            params = AppInfo.getInstance().buildParams("");
        }
        params.put("product_id", info.sku);
        return params;
    }
}
