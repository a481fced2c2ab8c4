/*
 * Forwards a third-party callback's code and message unchanged to a wrapped SsjjHaiWaiListener,
 * converting the result into params through HaiWaiAdapters; with a null listener the call is
 * ignored.
 */
package com.welvaren.base.plugin.base.thirdparty;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.callback.Callback;

class HaiWaiListenerAdapter implements Callback {

	final SsjjHaiWaiListener listener;

	HaiWaiListenerAdapter(SsjjHaiWaiListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCallback(int code, String msg, ThirdPartyResult v2Result) {
		if (listener != null) {
			listener.onCallback(code, msg, HaiWaiAdapters.toHaiWaiParams(v2Result));
		}
	}
}
