/*
 * Click handler for the dialog's VK button that asks VK to join the configured group with a null
 * callback, so the join result is never reported and the dialog stays open.
 */
package com.welvaren.base.plugin.base.extension.share;

import android.app.Activity;
import android.view.View;

import com.welvaren.base.plugin.base.extension.share2.ShareConfig;

class VkGroupClickListener implements View.OnClickListener {
    final Activity activity;
    final ShareConfig config;

    VkGroupClickListener(ShareConfig shareConfig, Activity activity) {
        this.config = shareConfig;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.config != null) {
            ShareAndLikeManager.joinVkGroup(this.activity, this.config.vkJoinGroupId, this.config.vkJoinGroupLink, null);
        }
    }
}
