/*
 * Adds three game events to the base event adapter. It supplies PlatEventBehavior as the reporter,
 * and each log method casts the inherited behavior to that type, sends the event, then writes an
 * info log.
 */
package com.welvaren.plugin.base.event;

import android.content.Context;

import com.welvaren.base.plugin.base.event.BaseEventAdapterImpl;
import com.welvaren.base.plugin.base.event.EventReporter;
import com.welvaren.utils.Ut;

public class PlatEventAdapter extends BaseEventAdapterImpl{
	private static final String TAG = "PlatEventAdapterImpl";
	
	@Override
	public EventReporter getEventBehavior(){
		// The casts below need mEventBehavior to hold an object of this type.
		return new PlatEventBehavior();
	}
	
	//结婚
	public void logMarryEvent(Context context)
	{
		((PlatEventBehavior)mEventBehavior).sendMarryEvent(context);
		Ut.logBaseI(TAG, "marryEvent");
	}
	
	//加入帮会
	public void logJoinGangsEvent(Context context)
	{
		((PlatEventBehavior)mEventBehavior).sendJoinGangsEvent(context);
		Ut.logBaseI(TAG, "joinGangsEvent");
	}
	
	//说话
	public void logSpeakWorldEvent(Context context)
	{
		((PlatEventBehavior)mEventBehavior).sendSpeakWorldEvent(context);
		Ut.logBaseI(TAG, "speakWorld");
	}
}
