/*
 * HTTP callback for FormPostPayChannel requests. On success it hides the dialog and passes the
 * body to the owner's onResponse along with the saved context and pay type; on failure it hides
 * the dialog and shows a network-error toast.
 */
package com.welvaren.base.plugin.base.pay.channel.base.request;

import android.content.Context;

import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

/**
 * FormPost请求回调
 */

class FormPostCallback extends HttpCallback {
	final FormPostPayChannel owner;
	final Context context;
	final ProductItem payType;
	final PayDialog host;
	
	FormPostCallback(FormPostPayChannel owner, PayDialog host, Context context, ProductItem payType) {
		super();
		this.owner = owner;
		this.host = host;
		this.context = context;
		this.payType = payType;
	}

	@Override
	public void onSuccess(Response resp) {
		// The dialog is hidden first so that FormPostResultHandler can show it again when it
		// reports the order result.
		host.hide();
		String result = resp.getBody();
		owner.onResponse(context, host, payType, result);
	}

	@Override
	public void onFailure(ErrorCodeException e) {
		// 关闭对话框
		host.hide();
		// 提示用户
		Ut.toastMsg(context, LanguageUtils.translate("網路異常，請重新載入"));
	}

}
