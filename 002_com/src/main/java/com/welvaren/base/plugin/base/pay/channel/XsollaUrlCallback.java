/*
 * Opens the payment page for XsollaPayment. On success the URL is written to the owner's static
 * cache with the current time and loaded into a full-screen PayWebView titled after the product,
 * and the product is saved to the pay cache. On a failure message, a cached URL is opened the same
 * way; only when none exists is the message logged and toasted. Exceptions are logged and toasted
 * without using the cache.
 */
package com.welvaren.base.plugin.base.pay.channel;

import android.content.Context;

import com.welvaren.base.plugin.base.pay.cache.PayDataManager;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.channel.DisplayType;
import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.base.plugin.base.pay.channel.ui.PayWebView;
import com.welvaren.utils.Ut;
import com.welvaren.utils.common.net.Callback;

class XsollaUrlCallback
        implements Callback {


    XsollaUrlCallback(XsollaPayment xsollaPayment, Context context, ProductItem payParams, PayDialog loader) {
        this.owner = xsollaPayment;
        this.context = context;
        this.payParams = payParams;
        this.loader = loader;
    }

    public void cacheAndOpen(String url) {
        // These are static fields written through the instance, so every XsollaPayment sees them;
        // this timestamp is what startPay measures its 10000 ms limit against.
        owner.cachedUrl = url;
        owner.cachedTime = System.currentTimeMillis();
        PayWebView payWebView = new PayWebView(context);
        payWebView.loadPayPage(context, owner.cachedUrl, payParams.getTitle());
        loader.showPageWithParams(payWebView, DisplayType.TYPE_FULL_SCREEN);
        PayDataManager.getInstance().saveCache(context, payParams);
    }

    @Override
    public void onException(Exception e) {
        Ut.logBaseE("result=" + e);
        Ut.toastMsg(context, e.getMessage());
    }

    @Override
    public void onFailure(String msg) {
        // The cached URL is reused without a new timestamp, so repeated failures do not extend its
        // lifetime.
        if (!Ut.isStringEmpty(owner.cachedUrl)) {
            Ut.logBaseI("xsolla 采用缓存url");
            PayWebView payWebView = new PayWebView(context);
            payWebView.loadPayPage(context, owner.cachedUrl, payParams.getTitle());
            loader.showPageWithParams(payWebView, DisplayType.TYPE_FULL_SCREEN);
            PayDataManager.getInstance().saveCache(context, payParams);
            return;
        }
        Ut.logBaseE("result=" + msg);
        // A null message is logged but not toasted.
        if (msg != null)
            Ut.toastMsg(context, msg);
    }

    @Override
    public void onSuccess(Object result) {
        cacheAndOpen((String) result);
    }

    final XsollaPayment owner;
    final Context context;
    final ProductItem payParams;
    final PayDialog loader;


}
