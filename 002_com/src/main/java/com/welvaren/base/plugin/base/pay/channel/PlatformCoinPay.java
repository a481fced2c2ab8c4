/*
 * Platform coin channel that posts directly to the coin endpoint instead of going through one of
 * the POST base classes. It shows loading, builds a request with app params, product id, the
 * user's access token, the coin amount and callback info, then sends it through RateRequestManager
 * with a PlatformCoinCallback that keeps every argument for retries.
 */
package com.welvaren.base.plugin.base.pay.channel;

import android.content.Context;

import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.pay.cache.RateRequestManager;
import com.welvaren.base.plugin.base.pay.channel.base.request.PayChannel;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.pay.channel.ui.BaseContentPage;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.request.Request;

/**
 * 平台币支付
 */
public class PlatformCoinPay extends PayChannel {
    
	@Override
    public void startPay(Context context, BaseContentPage payContentPage, final PayDialog payDialog,
                         final WelvarenTradeInfo info, final String amount, final ProductItem bank) {
        // Loading is shown before the request is built and sent, and it stays on the dialog until
        // the callback reacts.
        payDialog.showLoading(payContentPage);
        // plat_money is money times 100 rounded to whole coins, as a double string: "6.5" gives
        // "650.0", and "0.29" gives "29.0". Unparsable money throws before any request is sent.
        Request request = new Request.RequestBuilder().setMethod(Request.HttpMethod.POST).setUrl(UrlConfig.sPlatformCoinPayUrl).addParams(AppInfo.getInstance().buildParams("")).addParam("product_id", info.sku).addParam("oauth_token", SdkManager.getInstance().getUserInfo().accessToken).addParam("plat_money", String.valueOf((double) Math.round(Double.parseDouble(info.money) * 100))).addParam("callback_info", info.callbackInfo).build();
        
        // server_id is put into the built request's parameter map afterwards, and only when it is
        // non-empty.
        if (!Ut.isStringEmpty(info.serverId)) {
            request.getParams().put("server_id", info.serverId);
        }
        
        // amount is stored only so a retry can replay it; the coin amount actually sent comes from
        // info.money.
        HttpCallback callback = new PlatformCoinCallback(this, payDialog, info, context, bank, payContentPage, amount);
        RateRequestManager.getInstance().sendRequest(request, callback);
    }

}
