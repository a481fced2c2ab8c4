/*
 * Shows the notice after the revoke request. On success it shows a fixed message whose confirm
 * continues login. On failure it shows the reported message, and its confirm cancels login.
 */
package com.welvaren.base.plugin.base.login.revoke;

import android.app.Activity;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.utils.Ut;

class RevokeResultHandler implements RevokeHelper.RevokeListener {

    final RetryRevokeClickListener listener;

    RevokeResultHandler(RetryRevokeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRevokeSuccess() {
        Ut.logBaseI("取消注销账号成功，重新进行登录");
        // The context comes from the retry listener and must be an Activity.
        RevokeHelper.showNoticeDialogInternal(
                (Activity) listener.context,
                LanguageUtils.translate("註銷申請已取消，請重新登入"),
                new ContinueLoginClickListener(this));
    }

    @Override
    public void onRevokeFailure(String msg) {
        Ut.logBaseI("取消注销账号失败：" + msg);

        RevokeHelper.showNoticeDialogInternal(
                (Activity) listener.context,
                msg,
                new CancelLoginClickListener(this));
    }
}
