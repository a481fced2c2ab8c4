/*
 * Handles the find-password button of the login error dialog by opening the mobile site's email
 * recovery page in a web dialog titled with the translated label.
 */
package com.welvaren.plugin.base.login;

import android.view.View;

import com.welvaren.base.plugin.base.init.net.NetSiteConfig;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.utils.WebPayDialog;

class FindPasswordClickListener implements View.OnClickListener {
	final PlatLoginAdapter loginAdapter;
    FindPasswordClickListener(PlatLoginAdapter platLoginAdapter){
    	loginAdapter = platLoginAdapter;
	}
    @Override
	public void onClick(View v) {
    	// The site root is read at click time, so the current site setting is used.
    	String url = NetSiteConfig.sMobileSite + "user/ucenter/find_by_email";
		WebPayDialog wDlg = new WebPayDialog(loginAdapter.mContext, url, null);
		wDlg.showUrl(LanguageUtils.translate("找回密碼"));
	}
}
