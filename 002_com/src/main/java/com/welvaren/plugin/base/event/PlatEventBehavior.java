/*
 * Sends each game event to third-party analytics entries. Marry goes only to Facebook with a
 * one-key bundle, join gangs goes to AppsFlyer, Facebook and Google with no parameters, and
 * speaking goes only to Facebook.
 */
package com.welvaren.plugin.base.event;

import android.content.Context;

import com.welvaren.base.plugin.base.event.ThirdEventBehavior;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.af.AppsFlyerEntry;
import com.welvaren.third.fb.FacebookEntry;
import com.welvaren.third.google.GoogleEntry;

public class PlatEventBehavior extends ThirdEventBehavior{
  
	//结婚
	public void sendMarryEvent(Context context)
	{
		ThirdPartyResult mBundle = new ThirdPartyResult();
		// The bundle's single key is the event name itself, with an empty value.
		mBundle.putString(PlatEventConstants.MARRY_EVENT, "");
		FacebookEntry.getInstance().logEvent(context, PlatEventConstants.MARRY_EVENT, mBundle);
	}
	
	//加入帮会
	public void sendJoinGangsEvent(Context context)
	{
		AppsFlyerEntry.getInstance().logEvent(context, PlatEventConstants.JOIN_GANGS_EVENT, null);
		FacebookEntry.getInstance().logEvent(context, PlatEventConstants.JOIN_GANGS_EVENT, null);
		GoogleEntry.getInstance().logEvent(context, PlatEventConstants.JOIN_GANGS_EVENT, null);
	}
	
	//说话
	public void sendSpeakWorldEvent(Context context)
	{
		FacebookEntry.getInstance().logEvent(context, PlatEventConstants.SPEAK_WORLD, null);
	}
}
