/*
 * Click handler for the dialog's page-like button that opens the configured Facebook page through
 * ShareAndLikeManager and then dismisses the share dialog; with a null config the click does
 * nothing and the dialog stays open.
 */
package com.welvaren.base.plugin.base.extension.share;

import android.app.Activity;
import android.view.View;

import com.welvaren.base.plugin.base.extension.share2.ShareConfig;

class FbPageClickListener implements View.OnClickListener {
    final Activity activity;
    final ShareConfig config;

    FbPageClickListener(ShareConfig shareConfig, Activity activity) {
        this.config = shareConfig;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.config != null) {
            ShareAndLikeManager.openFacebookPage(this.activity, this.config.fbPageId, this.config.fbLikeUrl);
            ShareAndLikeManager.dismissShareDialog();
        }
    }
}
