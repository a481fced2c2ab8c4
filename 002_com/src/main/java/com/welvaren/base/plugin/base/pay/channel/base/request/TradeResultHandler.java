/*
 * Handles the string result of a payment trade request. On success it loads the returned content
 * into a new PayWebView titled with the product's title. It then shows that view full screen in
 * the payment dialog and saves the product item through PayDataManager. The failure and exception
 * paths only log and toast.
 */
package com.welvaren.base.plugin.base.pay.channel.base.request;

import android.content.Context;

import com.welvaren.base.plugin.base.pay.cache.PayDataManager;
import com.welvaren.base.plugin.base.channel.DisplayType;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.base.plugin.base.pay.channel.ui.PayWebView;
import com.welvaren.utils.Ut;
import com.welvaren.utils.common.net.Callback;

/**
 * 结果回调：成功时以全屏页面展示返回内容
 */
class TradeResultHandler implements Callback<String> {

    final StringPostPayChannel owner;
    final Context context;
    final ProductItem payParams;
    final PayDialog panel;

    TradeResultHandler(StringPostPayChannel owner, Context context, ProductItem payParams, PayDialog panel) {
        this.owner = owner;
        this.context = context;
        this.payParams = payParams;
        this.panel = panel;
    }

    @Override
    public void onSuccess(String res) {
        PayWebView pageView = new PayWebView(this.context);
        // The response string goes straight to loadPayPage as the page content, with no parsing
        // here.
        pageView.loadPayPage(this.context, res, this.payParams.getTitle());
        this.panel.showPageWithParams(pageView, DisplayType.TYPE_FULL_SCREEN);
        // The cache is saved only after the page is shown; the failure and exception paths
        // leave it untouched.
        PayDataManager.getInstance().saveCache(this.context, this.payParams);
    }

    @Override
    public void onFailure(String msg) {
        Ut.logBaseE("result=" + msg);
        // A null message is still logged but produces no toast.
        if (msg != null) {
            Ut.toastMsg(this.context, msg);
        }
    }

    @Override
    public void onException(Exception e) {
        Ut.logBaseE("result=" + e);
        // The toast text is the exception's message, which can be null for exceptions created
        // without one.
        Ut.toastMsg(this.context, e.getMessage());
    }
}
