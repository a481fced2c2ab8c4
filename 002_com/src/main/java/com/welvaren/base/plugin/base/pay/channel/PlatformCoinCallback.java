/*
 * Receives the HTTP reply to a platform coin payment. It keeps every startPay argument so
 * RetryClickListener can repeat the same request, and it shares its host dialog with
 * PlatformCoinResultHandler and the listeners that handler creates.
 */
package com.welvaren.base.plugin.base.pay.channel;

import android.content.Context;

import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.pay.channel.ui.BaseContentPage;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.utils.Ut;
import com.welvaren.utils.common.net.Callback;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

/**
 * 平台KB支付RespCall
 */

class PlatformCoinCallback extends HttpCallback {

	final PlatformCoinPay owner;
	final PayDialog host;
	final WelvarenTradeInfo info;
	final Context context;
	final ProductItem payType;
	final BaseContentPage page;
	final String payAmount;

	PlatformCoinCallback(PlatformCoinPay owner, PayDialog host,
			WelvarenTradeInfo info, Context context, ProductItem payType,
			BaseContentPage page, String payAmount) {
		super();
		this.owner = owner;
		this.host = host;
		this.info = info;
		this.context = context;
		this.payType = payType;
		this.page = page;
		this.payAmount = payAmount;
	}

	@Override
	public void onSuccess(Response resp) {
		// The payment dialog is hidden before parsing; PlatformCoinResultHandler later shows its
		// result dialog through the same host.
		host.hide();
		Callback callback = new PlatformCoinResultHandler(this);
		String rspCode = resp.getBody();
		Ut.handleStringResult(rspCode, callback);
	}

	@Override
	public void onFailure(ErrorCodeException e) {
		// On failure no message is shown here; the dialog's confirm action is only rebound to
		// retry the payment.
		host.setOnConfirmListener(new RetryClickListener(this));
	}
}
