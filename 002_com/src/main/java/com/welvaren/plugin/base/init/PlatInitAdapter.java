/*
 * Extends SDK start-up. After the base init it sets up the exit UI and requests the email config,
 * and after login completes it asks the exit UI manager to fetch its config.
 */
package com.welvaren.plugin.base.init;

import android.content.Context;

import com.welvaren.base.plugin.base.init.BaseInitSdkAdapterImpl;
import com.welvaren.base.plugin.base.login.exitui.ExitUiManager;
import com.welvaren.net.SsjjHaiWaiParams;

public class PlatInitAdapter extends BaseInitSdkAdapterImpl {
	@Override
	public void init(Context context, SsjjHaiWaiParams params){
		super.init(context, params);
		
		ExitUiManager.init(context);
		
		getEmailConfig(context);
	}
	
	@Override
	public void applicationInit(Context context, SsjjHaiWaiParams params) {
		super.applicationInit(context, params);
		
	}
	
	@Override
	public void initAfterLoginFinished(Context context)
	{
		super.initAfterLoginFinished(context);
		ExitUiManager.fetchExitConfig();	
	}
}
