/*
 * Runnable posted by BaseEventAdapterImpl.logGameTime. When its wait ends it sends the play-time
 * event for its list entry, such as sGameTimeEvent_30minute. It then schedules the next entry, so
 * the chain walks mGameTimeList in order and stops after the last entry.
 */
package com.welvaren.base.plugin.base.event;

import android.content.Context;

import com.welvaren.utils.Ut;

class GameTimeTask implements Runnable{
	final BaseEventAdapterImpl adapter;
	final String eventName;
	final Context context;
	final int index;
	
	GameTimeTask(BaseEventAdapterImpl impl, String name, Context context, int index){
		adapter = impl;
		eventName = name;
		this.context = context;
		this.index = index;
	}
	@Override
	public void run() {
		String pfeventName = EventNames.sGameTimeEvent+"_"+eventName+"minute";
		Ut.logBaseI("BaseEventAdapterImpl", "打印玩游戏时长日志" + pfeventName);
		adapter.logEvent(context, pfeventName);
		//如果还有下一个time则进入下一个循环
		if (index < adapter.mGameTimeList.length - 1) {
			adapter.logGameTime(context, adapter.mGameTimeList[index + 1],
					index + 1);
		}			
	}
	
}
