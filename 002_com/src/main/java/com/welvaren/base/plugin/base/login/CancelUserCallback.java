package com.welvaren.base.plugin.base.login;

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
 * HTTP callback for cancelling the user. Every outcome reaches the listener, if set, with code 0
 * or 1 and fresh params.
 */
class CancelUserCallback extends HttpCallback {
	final BaseLoginAdapterImpl loginAdapter;
	final SsjjHaiWaiListener listener;

	CancelUserCallback(BaseLoginAdapterImpl loginAdapter, SsjjHaiWaiListener listener) {
		this.loginAdapter = loginAdapter;
		this.listener = listener;
	}

	@Override
	public void onSuccess(final Response response) {
		Ut.logBaseI("BaseLoginAdapterImpl", "Cancel User 信息：" + response.getBody());
		if (response.isSuccess()) {
			try {
				JSONObject jObject = new JSONObject(response.getBody());
				// A missing code defaults to "-1", so only an explicit "0" is success. Otherwise
				// the server content, possibly empty, is passed on.
				String code = Ut.getJsonString(jObject, "code", "-1");
				String errMsg = Ut.getJsonString(jObject, "content", "");
				if ("0".equals(code)) {
					// the account is being deleted: the player is logged out (its next login is answered with 206)
					loginAdapter.mUserInfo = null;
					if (listener != null) {
						listener.onCallback(0, LanguageUtils.translate("注销成功！"), new SsjjHaiWaiParams());
					}
				} else if (listener != null) {
					listener.onCallback(1, errMsg, new SsjjHaiWaiParams());
				}
			} catch (JSONException e) {
				// Bad JSON and a non-success response give the same translated failure message.
				if (listener != null) {
					listener.onCallback(1, LanguageUtils.translate("注销失败！"), new SsjjHaiWaiParams());
				}
			}
		} else {
			if (listener != null) {
				listener.onCallback(1, LanguageUtils.translate("注销失败！"), new SsjjHaiWaiParams());
			}
		}
	}

	@Override
	public void onFailure(ErrorCodeException error) {
		if (listener != null)
			listener.onCallback(1, LanguageUtils.translate("獲取數據錯誤，請檢查網路！"), new SsjjHaiWaiParams());
	}
}
