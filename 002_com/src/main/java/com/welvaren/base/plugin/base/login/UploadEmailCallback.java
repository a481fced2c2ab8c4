package com.welvaren.base.plugin.base.login;

import android.content.Context;

import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP callback for the email upload. Every outcome reaches the listener, if set, with code 0 or 1
 * and non-null params.
 */
class UploadEmailCallback extends HttpCallback {
	final BaseLoginAdapterImpl loginAdapter;
	final Context context;
	final SsjjHaiWaiListener listener;

	UploadEmailCallback(BaseLoginAdapterImpl loginAdapter, Context context,
			SsjjHaiWaiListener listener) {
		this.loginAdapter = loginAdapter;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onSuccess(final Response response) {
		Ut.logBaseI("BaseLoginAdapterImpl", "bind 信息：" + response.getBody());
		if (response.isSuccess()) {
			try {
				JSONObject jObject = new JSONObject(response.getBody());
				// A missing code defaults to "-1" and counts as failure; only the string "0" is
				// success.
				String code = Ut.getJsonString(jObject, "code", "-1");
				String errMsg = Ut.getJsonString(jObject, "content", "");
				if ("0".equals(code)) {
					// The upload success is logged before the listener runs.
					SdkManager.getInstance().logUploadEmailSuc(context);

					if (listener != null) {
						listener.onCallback(0, LanguageUtils.translate("綁定成功！"), new SsjjHaiWaiParams());
					}
				} else if (listener != null) {
					listener.onCallback(1, errMsg, new SsjjHaiWaiParams());
				}
			} catch (JSONException e) {
				// Malformed JSON and a non-success response both give the same translated
				// bind-failure message.
				if (listener != null) {
					listener.onCallback(1, LanguageUtils.translate("綁定失敗！"), new SsjjHaiWaiParams());
				}
			}
		} else {
			if (listener != null) {
				listener.onCallback(1, LanguageUtils.translate("綁定失敗！"), new SsjjHaiWaiParams());
			}
		}
	}

	@Override
	public void onFailure(ErrorCodeException error) {
		if (listener != null)
			listener.onCallback(1, LanguageUtils.translate("獲取數據錯誤，請檢查網路！"), new SsjjHaiWaiParams());
	}
}
