/*
 * Handles a tap on the exit dialog's main picture according to the configured click action.
 * "open_fb" opens a Facebook page only when that app is installed. "open_gp" shows exitUrl through
 * NetUtils. Any other action, including "open_fb" without the app, opens exitUrl in a WebPayDialog
 * with common parameters, the token and the game id appended.
 */
package com.welvaren.base.plugin.base.login.exitui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.utils.common.net.NetUtils;
import com.welvaren.base.plugin.base.utils.WebPayDialog;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.utils.Ut;

class ExitUiFrameClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		if ("open_fb".equals(ExitUiManager.clickAction) && Ut.isInstallApp(ExitUiManager.appContext, "com.facebook.katana")) {
			if (!"".equals(ExitUiManager.clickExtra)) {
				try {
					// If the activity fails to start, the error is ignored and the tap does
					// nothing.
					ExitUiManager.appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + ExitUiManager.clickExtra)));
				} catch (Exception e) {
				}
			}
		} else if ("open_gp".equals(ExitUiManager.clickAction)) {
			if (!"".equals(ExitUiManager.exitUrl)) {
				NetUtils.showWeb(ExitUiManager.appContext, ExitUiManager.exitUrl);
			}
		} else {
			if (!"".equals(ExitUiManager.exitUrl)) {
				ExitUiManager.exitUrl = ExitUiManager.exitUrl.trim();
				// 拼接参数
				WelvarenParameters params = new WelvarenParameters();
				// 添加公共参数
				ExitUiManager.sdkConfig.addCommonParameters(params);
				// 添加 用户token
				params.add("oauth_token", BaseLoginAdapterImpl.getInstance().getUserInfo().accessToken);
				params.add("client_id", ExitUiManager.sdkConfig.getGameId());

				// A "?" is always added here, so exitUrl must not already carry a query.
				String url = ExitUiManager.exitUrl + "?" + ExitUiManager.buildQueryString(params);

				// 打开页面
				WebPayDialog dialog = new WebPayDialog(ExitUiManager.appContext, url, null);
				dialog.showUrl("");
			}
		}


	}
}
