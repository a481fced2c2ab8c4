/*
 * Opens a forum URL given by the caller in the SDK web activity, after appending the user's access
 * token, the game id and the current language as query parameters.
 */
package com.welvaren.plugin.base.extension;

import android.content.Context;

import com.welvaren.base.plugin.base.LanguageBase;
import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.base.plugin.base.extension.BaseExtensionAdapter;
import com.welvaren.base.plugin.base.extension.webview.WebActivity;
import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.utils.Ut;

import java.util.Map;

public class PlatExtensionAdapter extends BaseExtensionAdapter{
	
	public PlatExtensionAdapter(){
		
	}
	
	/**
	 * 打开论坛
	 * @param context 上下文
	 * @param cusUrl 定制的论坛url
	 * @param cusTitle 定制的论坛标题
	 */
	public void openBBS(Context context, String cusUrl, String cusTitle){
		// A null context does nothing, and an empty URL only shows a toast.
		if(null != context){
			String url = cusUrl;
			if(Ut.isStringEmpty(url)){
				Ut.showLogToast(context, "传入的url为空，请检查传入参数...");
			}else{
				Map<String,String> map = AppInfo.getInstance().buildParams("");
				map.put("oauth_token", SdkManager.getInstance().getUserInfo().accessToken);
				map.put("client_id", AppInfo.getInstance().getGameId());
				map.put("spec_lang", LanguageBase.getCurrentSpecLang());
				// A URL that already holds "?" (for example "f?a=1") gets "&" plus the encoded
				// map, and one without it (for example "f") gets "?", so the query stays well
				// formed.
				if(url.contains("?"))
					url = url + "&" + Ut.encodeUrl(map);
				else 
					url = url + "?" + Ut.encodeUrl(map);
				
				Ut.logBaseI("bbs Url:" + cusUrl);
				WebActivity.openUrl(context, url, null == cusTitle ? "" : cusTitle);
			}
		}
	}
}
