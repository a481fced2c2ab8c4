/*
 * Turns the redeem endpoint's HTTP reply into an ObtainCallback result: a JSON body whose code is
 * the string 0 calls obtainSuc with the caller's data, and anything else calls obtainFailed.
 */
package com.welvaren.third.google.core.pay.core;

import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

import org.json.JSONObject;

class ObtainSkuResponseHandler extends HttpCallback {
	final GooglePayBase parent;
	final Object data;
	final GooglePayBase.ObtainCallback callback;

	ObtainSkuResponseHandler(GooglePayBase parent,GooglePayBase.ObtainCallback callback,Object param) {
		this.parent = parent;
		this.callback = callback;
		this.data = param;
	}

	@Override
	public void onSuccess(Response response) {
		String res = response.getBody();
		Ut.logCommonI("NovaGoogle","send obtaion sku reuslt:" + res);

		try {
			JSONObject json = new JSONObject(res);

			// A missing, null or non-zero code, or a body that is not JSON, ends in obtainFailed
			// with the raw body; a null callback drops the result silently.
			if (!json.isNull("code") && "0".equals(json.getString("code"))) {
				Ut.logCommonI("NovaGoogle","获取道具成功...");
				if(callback != null){
					 callback.obtainSuc(data);
				}
			} else {
				if(callback != null){
					callback.obtainFailed(res);
				}
			}
		} catch (Exception e) {
			if(callback != null){
				callback.obtainFailed(res);
			}
		}
	}

	@Override
	public void onFailure(ErrorCodeException exception) {
		// Transport errors report the exception message instead of a body.
		if(callback != null){
			callback.obtainFailed(exception.getMessage());
		}
	}
}
