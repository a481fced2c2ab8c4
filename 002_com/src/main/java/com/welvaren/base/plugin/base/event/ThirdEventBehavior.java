/*
 * Default EventReporter. Most events become a named logEvent call that goes to AppsFlyer, Facebook
 * and Google in turn, each service receiving the parameters converted by toThirdParams. Event
 * names come from EventNames, and role and server events attach their ids as string parameters.
 * Guide completion and purchases instead call each service with its own event name or its own
 * purchase method.
 */
package com.welvaren.base.plugin.base.event;

import android.content.Context;

import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.af.AppsFlyerEntry;
import com.welvaren.third.fb.FacebookEntry;
import com.welvaren.third.google.GoogleEntry;
import com.welvaren.utils.Ut;

import java.util.Map;
import java.util.Set;

public class ThirdEventBehavior implements EventReporter {

	@Override
	public void logEvent(Context context, String eventName,
			SsjjHaiWaiParams params) {
		// The order is fixed. Each per-service method converts the parameters again, so the three
		// services never share one ThirdPartyResult.
		logAfEvent(context, eventName, params);
		logFbEvent(context, eventName, params);
		logFirebaseEvent(context, eventName, params);
	}
	
	@Override
	public void logAfEvent(Context context, String eventName,
			SsjjHaiWaiParams params) {
		ThirdPartyResult thirdParams = toThirdParams(params);
		AppsFlyerEntry.getInstance().logEvent(context, eventName, thirdParams);
	}

	@Override
	public void logFbEvent(Context context, String eventName,
			SsjjHaiWaiParams params) {
		ThirdPartyResult thirdParams = toThirdParams(params);
		FacebookEntry.getInstance().logEvent(context, eventName, thirdParams);
	}

	@Override
	public void logFirebaseEvent(Context context, String eventName,
			SsjjHaiWaiParams params) {
		ThirdPartyResult thirdParams = toThirdParams(params);
		GoogleEntry.getInstance().logEvent(context, eventName, thirdParams);
	}

	@Override
	public void logInstallEvent(Context context) {
		logEvent(context, EventNames.sInstallEvent, null);
	}
	@Override
	public void logOpenGameEvent(Context context) {
		//打开游戏打点
		logEvent(context, EventNames.sOpenGameEvent, null);
	}

	@Override
	public void logLoginEvent(Context context) {
		logEvent(context, EventNames.sLoginEvent, null);
	}

	@Override
	public void logRegisterEvent(Context context) {
		logEvent(context, EventNames.sRegisterEvent, null);
	}

	@Override
	public void logRegisterDeviceEvent(Context context) {
		logEvent(context, EventNames.sRegisterDeviceEvent, null);
	}
	@Override
	public void logBindAccountEvent(Context context) {
		logEvent(context, EventNames.sBindAccount, null);
	}

	@Override
	public void logBindEmailEvent(Context context) {
		logEvent(context, EventNames.sBindEmail, null);
	}

	@Override
	public void logSelectServerEvent(Context context, String serverName) {
		// server_id carries the server name.
		SsjjHaiWaiParams params = new SsjjHaiWaiParams();
		params.add("server_id", serverName);
		logEvent(context, EventNames.sSelectServerEvent, params);
	}
	
	@Override
	public void logServerDeviceEvent(Context context, String serverName) {
		logEvent(context, EventNames.sServerDevice, null);
	}

	@Override
	public void logCreateRoleEvent(Context context, String roleId, String roleName) {
		SsjjHaiWaiParams params = new SsjjHaiWaiParams();
		params.add("role_id", roleId);
		params.add("role_name", roleName);
		logEvent(context, EventNames.sCreateRoleEvent, params);
	}
	@Override
	public void logRoleLoginEvent(Context context, String roleId, String roleName) {
		SsjjHaiWaiParams params = new SsjjHaiWaiParams();
		params.add("role_id", roleId);
		params.add("role_name", roleName);
		logEvent(context, EventNames.sRoleLoginEvent, params);
	}

	@Override
	public void logFinishGuideEvent(Context context, String guideName) {
		// One params object is reused, so clear() between sends keeps each service's keys apart.
		// AppsFlyer gets the guide name keyed by the event's own name. Facebook gets a fixed
		// tutorial event with an empty id when the guide name is empty. Google gets a fixed
		// FinishGuide event.
		SsjjHaiWaiParams params = new SsjjHaiWaiParams();
		params.add(EventNames.sFINISH_GUIDE_EVENT, guideName);
		logAfEvent(context, EventNames.sFINISH_GUIDE_EVENT, params);
		
		params.clear();
		String faceBookContentId = Ut.isStringEmpty(guideName)? "" : guideName;
		params.add("fb_content_id", faceBookContentId);
		logFbEvent(context, "fb_mobile_tutorial_completion", params);
		
		params.clear();
		params.add("content", guideName);
		logFirebaseEvent(context, "FinishGuide", params);
	}

	@Override
	public void logAgreeUserProtocolEvent(Context context) {
		// A null context is skipped rather than forwarded.
		if(context != null){
			logEvent(context, EventNames.sAgreeUserProtocol,null);
		}
	}

	@Override
	public void logRoleLevelEvent(Context context, String level) {
		// The level becomes part of the event name; for example, level "20" gives
		// sRoleLevelEvent_20, sent with no parameters.
		logEvent(context, EventNames.sRoleLevelEvent + "_"+level,null);
	}

	@Override
	public void logPurchaseEvent(Context context, String orderId,
			String productName) {
		// AppsFlyer purchase logging is switched by local config, while Facebook and Google always
		// receive the purchase.
		if(WelvarenLocalConfig.sIsUseAfPurchaseEvent){
			AppsFlyerEntry.getInstance().logPurchaseEvent(context, orderId, productName);
		}
		FacebookEntry.getInstance().logPurchaseEvent(context, orderId, productName);
		GoogleEntry.getInstance().logPurchaseEvent(context, orderId, productName);
	}
	
	/**
	 * Null params give null, not an empty result; otherwise string entries are copied first, then
	 * object entries.
	 */
	private ThirdPartyResult toThirdParams(SsjjHaiWaiParams params){
		ThirdPartyResult thirdParams = null;
		if(params != null){
			thirdParams = new ThirdPartyResult();
			Set<Map.Entry<String, String>> entrySet = params.toStrMap().entrySet();
			for(Map.Entry<String, String> entry : entrySet){
				thirdParams.putString(entry.getKey(), entry.getValue());
			}
			
			Set<Map.Entry<String,Object>> objSet = params.toObjMap().entrySet();
			for(Map.Entry<String, Object> entry : objSet){
				thirdParams.putObject(entry.getKey(), entry.getValue());
			}
		}
		return thirdParams;
	}
}
