/*
 * Takes the parsed JSON reply of a JSON POST payment and shows its pay_url in a full-screen
 * PayWebView on the payment dialog, titled with the pay type; failures and exceptions are logged
 * and toasted.
 */
package com.welvaren.base.plugin.base.pay.channel.base.request;

import android.content.Context;

import com.welvaren.base.plugin.base.pay.cache.PayDataManager;
import com.welvaren.base.plugin.base.channel.DisplayType;
import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.pay.channel.ui.PayWebView;
import com.welvaren.utils.Ut;
import com.welvaren.utils.common.net.Callback;

import org.json.JSONObject;

/**
 * JsonPost请求结果回调
 */
class JsonPostResultHandler implements Callback<JSONObject> {
	final JsonPostPayChannel owner;
	final Context context;
	final ProductItem payType;
	final PayDialog host;

	JsonPostResultHandler(JsonPostPayChannel owner, Context context, ProductItem payType, PayDialog host) {
		super();
		this.owner = owner;
		this.context = context;
		this.payType = payType;
		this.host = host;
	}

	@Override
	public void onSuccess(JSONObject result) {
        // A missing pay_url yields the default empty string, and the page is still opened with it.
        String url = Ut.getJsonString(result, "pay_url", "");
        PayWebView payContent = new PayWebView(context);
        payContent.loadPayPage(context, url, payType.getTitle());
        host.showPageWithParams(payContent, DisplayType.TYPE_FULL_SCREEN);
        // The cache is saved once the page is shown, not after the payment completes.
        PayDataManager.getInstance().saveCache(context, payType);
	}

	@Override
    public void onFailure(String result) {
        Ut.logBaseE("result=" + result);
        // A null failure message is logged but not toasted.
        if (null != result) {
            Ut.toastMsg(context, result);
        }
    }

	@Override
    public void onException(Exception e) {
        Ut.logBaseE("result=" + e);
        // The exception's raw message is toasted rather than a translated text.
        Ut.toastMsg(context, e.getMessage());
    }

}
