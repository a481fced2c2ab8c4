/*
 * Receives the server's last share times for the dialog flow started by
 * ShareAndLikeManager.showShareDialog and carries the activity, config, type and listener through
 * to the dialog. A parsed record opens the dialog with server times; an unparsable body or a
 * failed request falls back to times stored on the device. Both paths clear the pending flag that
 * blocks further status requests.
 */
package com.welvaren.base.plugin.base.extension.share;

import android.app.Activity;

import com.welvaren.base.plugin.base.extension.share2.ShareConfig;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

class SocialStatusCallback extends HttpCallback {
    final Activity activity;
    final ShareConfig config;
    final SsjjHaiWaiListener listener;
    final int type;

    SocialStatusCallback(Activity activity, ShareConfig shareConfig, int type, SsjjHaiWaiListener listener) {
        this.activity = activity;
        this.config = shareConfig;
        this.type = type;
        this.listener = listener;
    }

    @Override // com.welvaren.utils.http.HttpCallback
    public void onSuccess(Response loginResponse) {
        Ut.logBaseI("ShareAndLike", "获取后台数据成功:" + loginResponse.getBody());
        ShareAndLikeManager.ShareTimeRecord record = new ShareAndLikeManager.ShareTimeRecord().parseFromJson(loginResponse.getBody());
        // parseFromJson returns null for a null body, a nonzero code or a bad field, so each of
        // those uses local times.
        if (record != null) {
            ShareAndLikeManager.showDialog(this.activity, this.config, this.type, record, this.listener);
        } else {
            Ut.logBaseE("ShareAndLike", "服务器下发信息解析错误...");
            ShareAndLikeManager.checkLocalShareTime(this.activity, this.config, this.type, this.listener);
        }
        // Cleared only after the dialog has been set up, so a new showShareDialog cannot start
        // another request until this point.
        ShareAndLikeManager.rewardPending = false;
    }

    @Override // com.welvaren.utils.http.HttpCallback
    public void onFailure(ErrorCodeException exception) {
        Ut.logBaseE("ShareAndLike", "获取后台分享时间失败，使用本地时间,msg:" + exception.getMessage());
        ShareAndLikeManager.checkLocalShareTime(this.activity, this.config, this.type, this.listener);
        ShareAndLikeManager.rewardPending = false;
    }
}
