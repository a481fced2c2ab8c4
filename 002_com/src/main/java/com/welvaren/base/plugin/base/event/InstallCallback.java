/*
 * Callback handed to AppsFlyerEntry during init. It ignores its mode, trace id and result, and
 * sends the one-time install event, today's install-retention event and the open-game event, in
 * that order.
 */
package com.welvaren.base.plugin.base.event;

import android.content.Context;

import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.callback.Callback;

class InstallCallback implements Callback{
	final BaseEventAdapterImpl adapter;
	final Context context;

	InstallCallback(BaseEventAdapterImpl adapter, Context context){
		this.adapter = adapter;
		this.context= context;
	}

	@Override
	public void onCallback(int mode, String trace_id, ThirdPartyResult result) {
		//记录安装事件
		adapter.logInstallEvent(context);
		//记录安装留存
		adapter.logInstallPreserveEvent(context);
		//记录启动游戏事件
		adapter.logOpenGameEvent(context);				
	}
}
