/*
 * Holds the AppsFlyer calls shared by SDK integrations and leaves init, start and event sending to
 * subclasses. logPurchase builds a purchase event and sends it through the subclass's logEvent2.
 * UID lookup and customer-ID setting call the AppsFlyer singleton directly and log any exception
 * instead of throwing it.
 */
package com.welvaren.third.af.core.event.impl;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.welvaren.third.af.AppsFlyerEntry;
import com.welvaren.third.callback.Callback;
import com.welvaren.utils.Ut;

import java.util.HashMap;
import java.util.Map;

public abstract class AppsFlyerEventBase {

	public abstract void initSdk(Context context, String appsFlyerKey, Callback callback);
	protected abstract void startSdk(Context context);
	public abstract void logEvent2(Context context, String eventName, Map<String, Object> eventData);

	/**
	 * 发送充值事件
	 */
	public void logPurchase(Context context, String amount, String orderId) {
		Map<String, Object> eventData = new HashMap<String, Object>();
		// The amount goes in as the string it arrives as; the currency is read from
		// AppsFlyerEntry.
		eventData.put("af_revenue", amount);
		eventData.put("af_currency", AppsFlyerEntry.getInstance().getAppsflyerCurrencyCode());
		// The order key is added only for a non-empty orderId, so an empty ID yields a map with
		// just revenue and currency.
		if (!Ut.isStringEmpty(orderId)) {
			eventData.put("af_order_id", orderId);
		}
		this.logEvent2(context, "af_purchase", eventData);
	}

	/**
	 * AF 后台 获取UID事件
	 */
	public String getAppsFlyerUid(Context context){
		// Starts as the empty string so that a thrown exception returns "" to the caller instead
		// of propagating.
		String af_uid = "";
		try {
			af_uid = AppsFlyerLib.getInstance().getAppsFlyerUID(context);
		} catch (Exception e) {
			Ut.logCommonException(e);
		}
		return af_uid;
	}

	/**
	 * 设置用于统计和归因的自定义用户唯一标识符
	 */
	public void setCustomerUserId2(String uid) {
		try {
			AppsFlyerLib.getInstance().setCustomerUserId(uid);
		} catch (Exception e) {
			Ut.logCommonException(e);
		}
	}
}
