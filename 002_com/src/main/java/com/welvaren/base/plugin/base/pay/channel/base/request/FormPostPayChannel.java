/*
 * Template for channels that submit a form POST and get a string reply. startPay shows loading and
 * posts the subclass params to the subclass URL with a spec_lang cookie. FormPostCallback hides
 * the dialog and calls onResponse, which feeds the body to Ut.handleStringResult with a
 * FormPostResultHandler; that handler saves the pay-type cache and shows the result for the
 * returned order id.
 */
package com.welvaren.base.plugin.base.pay.channel.base.request;

import android.content.Context;

import com.welvaren.base.plugin.base.LanguageBase;
import com.welvaren.base.plugin.base.pay.cache.RateRequestManager;
import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.pay.channel.ui.BaseContentPage;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.utils.Ut;
import com.welvaren.utils.common.net.Callback;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.request.Request;

import java.util.Map;

/**
 * 表单提交型支付基类
 */
public abstract class FormPostPayChannel extends PayChannel {

	@Override
    public void startPay(Context context, BaseContentPage payContentPage, final PayDialog payDialog,
			WelvarenTradeInfo tradeInfo, String productPrice, ProductItem bank) {
        payDialog.showLoading(payContentPage);
        // The request is cacheable and is sent through RateRequestManager; buildParams runs while
        // the request is built, so any exception it throws comes out of startPay after loading is
        // already shown.
        Request request = new Request.RequestBuilder()
                .setMethod(Request.HttpMethod.POST)
                .addHeader("Cookie", "spec_lang=" + LanguageBase.getCurrentSpecLang())
                .setCacheable(true)
                .addParams(buildParams(tradeInfo, productPrice, bank))
                .setUrl(getUrl())
                .build();
        HttpCallback callback = new FormPostCallback(this, payDialog, context, bank);
        RateRequestManager.getInstance().sendRequest(request, callback);
	}
	

    /**
     * 请求返回回调
     */
    protected void onResponse(Context context, PayDialog payDialog, ProductItem bank,
                           String resp) {
        // A new handler is created for each reply, bound to this bank and dialog so it can save
        // the right cache and re-show the right dialog.
        Callback callback = new FormPostResultHandler(this, context, bank, payDialog);
        Ut.handleStringResult(resp, callback);
    }
    
    /**
     * 获取支付URl
     * @return 支付URl
     */
    protected abstract String getUrl();
    
    
    /**
     * 创建支付参数
     * @param info 支付参数
     * @param productPrice 商品价格
     * @param bank 支付类型
     * @return 支付参数键值对
     */
    protected abstract Map<String, String> buildParams(WelvarenTradeInfo info, String productPrice, ProductItem bank);

}
