/*
 * Runs a two-step card payment. startPay checks that the card number and password are non-empty,
 * shows loading, and posts the trade's base parameters and callback info to sMycardGetOrderIdUrl.
 * MycardOrderCallback and MycardOrderResultListener then take order_id from the JSON reply and
 * call requestIngamePayment. That second request posts the user's access token, the order id and
 * the card number and password to sMycardIngamePayUrl, and MycardIngameCallback shows the result.
 * Both requests go through RateRequestManager and carry the current spec_lang cookie.
 */
package com.welvaren.base.plugin.base.pay.channel;

import android.content.Context;

import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.base.plugin.base.LanguageBase;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.pay.cache.RateRequestManager;
import com.welvaren.base.plugin.base.pay.channel2.SdkPayChannel;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.base.plugin.base.pay.channel.ui.BaseContentPage;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.request.Request;

import java.util.HashMap;
import java.util.Map;

public class MycardPayment extends SdkPayChannel {

    @Override
    public void startPay( final Context mContext, final BaseContentPage viewHost, final PayDialog loader,
                          String cardId, String cardPwd, final WelvarenTradeInfo info,
                          final ProductItem payParams) {
        // The checks run before showLoading, so empty input only shows a translated toast and
        // sends nothing; the card number is checked before the password.
        if (Ut.isStringEmpty(cardId)) {
            Ut.toastMsg(mContext, LanguageUtils.translate("請輸入卡號"));
            return;
        }

        if (Ut.isStringEmpty(cardPwd)) {
            Ut.toastMsg(mContext, LanguageUtils.translate("請輸入儲值卡密碼"));
            return;
        }

        loader.showLoading(viewHost);

        Request request = new Request.RequestBuilder()
                .setMethod(Request.HttpMethod.POST)
                .addHeader("Cookie", "spec_lang=" + LanguageBase.getCurrentSpecLang())
                .addParams(buildBaseParams(info))
                .addParam("callback_info", info.callbackInfo)
                .setUrl(UrlConfig.sMycardGetOrderIdUrl)
                .build();
        // server_id is added after build() through getParams(), and only when the trade has a
        // non-empty server id.
        if (!Ut.isStringEmpty(info.serverId)) {
            request.getParams().put("server_id", info.serverId);
        }

        final String cardNumber = cardId;
        String cardPassword = cardPwd;
        // The callback keeps the card data and trade info, so its retry listeners can resend the
        // same request.
        RateRequestManager.getInstance().sendRequest(request, new MycardOrderCallback(
                this, loader, mContext, viewHost, cardNumber, cardPassword, payParams, info));
    }

    /**
     * The second step, called from MycardOrderResultListener once an order id arrives, and from
     * RetryIngameClickListener to repeat the charge with the same order id and card.
     */
    void requestIngamePayment( Context mContext, BaseContentPage viewHost, PayDialog loader,
                              String orderId, String cardId, String cardPwd,
                              ProductItem payParams) {
        loader.showLoading(viewHost);

        // These params do not use buildBaseParams; the charge is identified by order_id plus the
        // logged-in user's access token from SdkManager.
        Map<String, String> params = new HashMap();
        params.put("oauth_token", SdkManager.getInstance().getUserInfo().accessToken);
        params.put("order_id", orderId);
        params.put("card_id", cardId);
        params.put("card_pwd", cardPwd);

        Request request = new Request.RequestBuilder()
                .setMethod(Request.HttpMethod.POST)
                .addHeader("Cookie", "spec_lang=" + LanguageBase.getCurrentSpecLang())
                .addParams(params)
                .setUrl(UrlConfig.sMycardIngamePayUrl)
                .build();
        // MycardIngameCallback receives every argument, so a retry can rebuild this exact request.
        RateRequestManager.getInstance().sendRequest(request, new MycardIngameCallback(this, loader,
                mContext, payParams, viewHost, orderId, cardId, cardPwd));
    }
}
