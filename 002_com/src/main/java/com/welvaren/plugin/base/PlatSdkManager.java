/*
 * Exposes platform-only calls on the shared SDK manager by casting the inherited event and
 * extension adapters to their platform types and forwarding to them. Each cast holds only when
 * those fields hold PlatEventAdapter and PlatExtensionAdapter objects; otherwise the call throws
 * ClassCastException.
 */
package com.welvaren.plugin.base;

import android.content.Context;

import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.plugin.base.event.PlatEventAdapter;
import com.welvaren.plugin.base.extension.PlatExtensionAdapter;

import java.util.Map;

public class PlatSdkManager extends SdkManager{
	
	public static PlatSdkManager getInstance() {
		// The cast assumes that the singleton kept by SdkManager is a PlatSdkManager.
		return (PlatSdkManager) SdkManager.getInstance();
	}
	
	//结婚
	public void logMarryEvent(Context context, Map<String, Object> dataMap){ ((PlatEventAdapter)mEventAdapter).logMarryEvent(context);}
	
	//加入帮会
	public void logJoinGangsEvent(Context context, Map<String, Object> dataMap){((PlatEventAdapter)mEventAdapter).logJoinGangsEvent(context);}
	
	//说话
	public void logSpeakWorldEvent(Context context, Map<String, Object> dataMap){((PlatEventAdapter)mEventAdapter).logSpeakWorldEvent(context);}
	
	public void openBBS(Context context, String cusUrl, String cusTitle){
    	((PlatExtensionAdapter)mExtensionAdapter).openBBS(context, cusUrl, cusTitle);
	}
}
