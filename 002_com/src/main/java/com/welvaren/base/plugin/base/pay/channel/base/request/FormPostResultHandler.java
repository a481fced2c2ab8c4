/*
 * Handles the parsed string reply of a form POST payment. The success value is treated as the
 * order id: the pay-type cache is saved, the payment dialog is shown again and the result page
 * opens for that order. Failures and exceptions are logged and toasted.
 */
package com.welvaren.base.plugin.base.pay.channel.base.request;

import android.content.Context;

import com.welvaren.base.plugin.base.pay.cache.PayDataManager;
import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.utils.PayResultUtil;
import com.welvaren.utils.Ut;
import com.welvaren.utils.common.net.Callback;

/**
 * FormPost回调
 */
class FormPostResultHandler implements Callback {
	final FormPostPayChannel owner;
	final Context context;
	final ProductItem payType;
	final PayDialog host;

	FormPostResultHandler(FormPostPayChannel owner, Context context, ProductItem payType, PayDialog host) {
		super();
		this.owner = owner;
		this.context = context;
		this.payType = payType;
		this.host = host;
	}

	@Override
    public void onSuccess(Object result) {
        // The success object is cast to String, so any other type would throw ClassCastException.
        finishPay((String) result);
    }

    /**
     * 显示支付结果页
     */
    public void finishPay(String orderId) {
        // The cache is saved and the dialog re-shown before the result page for this order id.
        PayDataManager.getInstance().saveCache(context, payType);
        host.show();
        PayResultUtil.showPayResult(context, orderId);
    }

	@Override
    public void onFailure(String result) {
        Ut.logBaseE("result=" + result);
        // A null failure message is only logged, never toasted.
        if (null != result) {
            Ut.toastMsg(context, result);
        }
    }

	@Override
    public void onException(Exception e) {
        Ut.logBaseE("result=" + e);
        Ut.toastMsg(context, e.getMessage());
    }

}
