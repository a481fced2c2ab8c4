/*
 * Abstract contract for analytics reporting: init prepares reporting, then purchases and named
 * custom events with optional parameters are logged against a Context.
 */
package com.welvaren.base.plugin.base.event;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiParams;

public abstract class BaseEventAdapter {

	public abstract void init(Context context);

	/**
	 * 记录充值/购买事件
	 * 充值/购买打点
	 * @param priceStr
	 * @param productName
	 */
	public abstract void logPurchaseEvent(Context context, String priceStr, String productName);

	/**
	 * 自定义事件
	 * 
	 * @param logEventName
	 */
	public abstract void logEvent(Context context, String logEventName, SsjjHaiWaiParams params);

}
