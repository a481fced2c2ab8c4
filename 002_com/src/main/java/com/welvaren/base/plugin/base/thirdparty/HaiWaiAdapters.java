/*
 * Bridges third-party results into the SsjjHaiWai listener types: wrapListener returns a
 * HaiWaiListenerAdapter, whose onCallback converts each ThirdPartyResult with toHaiWaiParams
 * before passing it to the wrapped listener.
 */
package com.welvaren.base.plugin.base.thirdparty;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.callback.Callback;

import java.util.Map;

public class HaiWaiAdapters {
	
	// Wraps an SsjjHaiWaiListener as a third-party callback
	public static Callback wrapListener(final SsjjHaiWaiListener v1Listener) {
		return new HaiWaiListenerAdapter(v1Listener);
	}
	
	// Copies a third-party result's string and object params into SsjjHaiWaiParams
	public static SsjjHaiWaiParams toHaiWaiParams(final ThirdPartyResult v2Result) {
		SsjjHaiWaiParams params = new SsjjHaiWaiParams();
		// A null result gives an empty params object rather than null, so the adapter's listener
		// always receives a non-null value.
		if(v2Result != null){
			for (Map.Entry<String, String> entry : v2Result.getStringParams().entrySet()){
				params.add(entry.getKey(),entry.getValue());
			}

			for (Map.Entry<String, Object> entry : v2Result.getObjectParams().entrySet()){
				params.addObj(entry.getKey(),entry.getValue());
			}

		}

		return params;
	}
}
