/*
 * Coordinates Facebook and VK sharing, page likes and group joins, and decides whether a
 * successful share earns a once-per-day reward. showShareDialog stores the role and server ids and
 * asks the server for the last share times. It then opens a ShareLikeDialog whose buttons and
 * callbacks route back into these static methods; if the request fails or its body cannot be
 * parsed, times stored on the device are used instead. After a share succeeds, grantShareReward
 * compares the recorded times, reports to the listener saved by showDialog and dismisses the
 * dialog. All state is static, so a second flow overwrites the ids, activity and listener of the
 * first.
 */
package com.welvaren.base.plugin.base.extension.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.base.plugin.base.extension.share2.ShareConfig;
import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.utils.WebPayDialog;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.third.data.ShareContent;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.fb.FacebookEntry;
import com.welvaren.third.vk.VkEntry;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.request.Request;

import org.json.JSONObject;

public class ShareAndLikeManager {
    /**
     * Filled by initDefaultConfig and null until it runs; every entry point given null params
     * falls back to it, so initDefaultConfig must run before such calls.
     */
    private static ShareConfig defaultConfig;
    private static ShareLikeDialog shareDialog = null;
    // Set while the social status request is in flight
    static boolean rewardPending = false;
    /**
     * Set by showShareDialog and read by both server requests and by buildShareTimeKey, so stored
     * share times are kept per game, server and role.
     */
    private static String roleId = null;
    private static String serverId = null;
    /**
     * Saved by showDialog; the dialog's share callbacks report through this listener, not through
     * one passed to the direct share methods.
     */
    private static SsjjHaiWaiListener shareListener = null;
    private static Activity currentActivity = null;

    public static void initDefaultConfig() {
        defaultConfig = ShareConfig.fromLocalConfig();
    }

    public static void showShareDialog(Activity activity, SsjjHaiWaiParams params, int i, String roleId2, String serverId2, SsjjHaiWaiListener listener) {
        ShareConfig config;
        currentActivity = activity;
        if (params == null) {
            config = defaultConfig;
        } else {
            config = ShareConfig.fromParams(params);
        }
        // While a dialog is visible the call returns without answering the listener, although
        // currentActivity has already been replaced.
        if (shareDialog != null && shareDialog.isShowing()) {
            Ut.logBaseI("ShareAndLike", "分享窗口正在显示...");
            return;
        }
        // Stored before the request because requestSocialStatus and the local time key both read
        // these statics.
        roleId = roleId2;
        serverId = serverId2;
        fetchSocialStatus(activity, config, i, listener);
    }

    private static void fetchSocialStatus(Activity activity, ShareConfig shareConfig, int type, SsjjHaiWaiListener listener) {
        // A call made while a status request is still pending is dropped, and its listener never
        // hears back.
        if (!rewardPending) {
            requestSocialStatus(new SocialStatusCallback(activity, shareConfig, type, listener));
        }
    }

    public static void shareToFacebook(Activity activity, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
        ShareConfig config;
        if (params == null) {
            config = defaultConfig;
        } else {
            config = ShareConfig.fromParams(params);
        }
        // No reward check on this path: the adapter only maps the share result to code 0 or 1.
        shareToFacebookWithConfig(activity, config, new FbShareCallbackAdapter(listener));
    }

    public static void shareToFacebookWithConfig(Activity activity, ShareConfig shareConfig, Callback callback) {
        ShareContent content = new ShareContent();
        content.imageUrl = shareConfig.fbShareImageUrl;
        content.link = shareConfig.fbShareLink;
        FacebookEntry.getInstance().shareToFB(activity, content, callback);
    }

    static void joinVkGroup(Activity activity, Integer groupId, String link, Callback callback) {
        VkEntry.getInstance().joinGroup(activity, groupId, link, callback);
    }

    public static void shareToVk(Activity activity, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
        ShareConfig config;
        if (params == null) {
            config = defaultConfig;
        } else {
            config = ShareConfig.fromParams(params);
        }
        shareToVkWithConfig(activity, config, new VkShareCallbackAdapter(listener));
    }

    public static void shareToVkWithConfig(Activity activity, ShareConfig shareConfig, Callback callback) {
        ShareContent content = new ShareContent();
        content.title = shareConfig.vkShareTitle;
        content.description = shareConfig.vkShareDescription;
        content.imageUrl = shareConfig.vkShareImageUrl;
        content.link = shareConfig.vkShareLink;
        // The result goes through VkShareForwardCallback, which tolerates a null callback and
        // replaces the success message with a fixed one.
        VkEntry.getInstance().shareToVK(activity, content, new VkShareForwardCallback(callback));
    }

    public static void openFacebookPage(Activity activity, String pageId, String webUrl) {
        try {
            // Tries the Facebook app's page URI first; if starting it throws, for example because
            // nothing handles the fb scheme, the page at webUrl is shown in a WebPayDialog
            // instead.
            Intent appIntent = new Intent("android.intent.action.VIEW", Uri.parse("fb://page/" + pageId));
            activity.startActivity(appIntent);
        } catch (Exception e) {
            new WebPayDialog(activity, webUrl, null).showUrl(LanguageUtils.translate("Facebook點讚"));
        }
    }

    private static void requestSocialStatus(HttpCallback httpCallback) {
        Request req = new Request.RequestBuilder().setMethod(Request.HttpMethod.POST).setUrl(UrlConfig.sSocialStatusUrl).addParam("server_id", serverId).addParam("role_id", roleId).addParam("oauth_token", SdkManager.getInstance().getUserInfo().accessToken).build();
        AppInfo.getInstance().applyHeaders(req, "");
        // Marked pending before enqueueing; SocialStatusCallback clears the flag in both its
        // success and failure paths.
        rewardPending = true;
        HttpHelper.createDefault().enqueue(req, httpCallback);
    }

    static void checkLocalShareTime(Activity activity, ShareConfig shareConfig, int type, SsjjHaiWaiListener listener) {
        Ut.logBaseI("ShareAndLike", "根据本地时间判断是否启用FB分享...");
        String fbTime = getLocalShareTime(activity, "fb_shared");
        String vkTime = getLocalShareTime(activity, "vk_shared");
        ShareTimeRecord shareTimeRecord = new ShareTimeRecord();
        // A missing stored time counts as 0, and the current time comes from the device clock in
        // seconds rather than from the server.
        shareTimeRecord.fbShareTime = fbTime != null ? Long.parseLong(fbTime) : 0L;
        shareTimeRecord.vkShareTime = vkTime != null ? Long.parseLong(vkTime) : 0L;
        shareTimeRecord.serverTime = System.currentTimeMillis() / 1000;
        showDialog(activity, shareConfig, type, shareTimeRecord, listener);
    }

    static void showDialog(Activity activity, ShareConfig shareConfig, int i, ShareTimeRecord record, SsjjHaiWaiListener listener) {
        shareListener = listener;
        currentActivity = activity;
        // The like callback is a VkShareCallback and the share callback an FbShareCallback, so a
        // success reported through them is rewarded under vk_shared and fb_shared respectively.
        shareDialog = new ShareLikeDialog(activity, shareConfig, i);
        shareDialog.setLikeClickListener(new FbPageClickListener(shareConfig, activity));
        shareDialog.setVkClickListener(new VkGroupClickListener(shareConfig, activity));
        shareDialog.setLikeCallback(new VkShareCallback(record));
        shareDialog.setShareCallback(new FbShareCallback(record));
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        } else {
            Ut.logBaseI("mDialog正在显示");
        }
    }

    private static void grantShareReward(String shareType, ShareTimeRecord record) {
        // Taken at entry and saved locally only when a reward is granted; the decision itself uses
        // record.serverTime.
        String currentTime = String.valueOf(System.currentTimeMillis() / 1000);
        // A null record does nothing at all: no listener call and the dialog stays open.
        if (record != null) {
            boolean isCanReward = false;
            if ("vk_shared".equals(shareType)) {
                isCanReward = isNewShareDay(record.serverTime, record.vkShareTime);
            }
            if ("fb_shared".equals(shareType)) {
                isCanReward = isNewShareDay(record.serverTime, record.fbShareTime);
            }
            Ut.logBaseI("ShareAndLike", "shareType:" + shareType + "，isCanReward:" + isCanReward);
            // A reward reports the share to the server, saves the time on the device and returns
            // code 0; otherwise code 1 with msg "1" means the share worked but the day's reward
            // was already taken, unlike msg "0" sent for failed shares.
            if (isCanReward) {
                updateShareStatus(shareType);
                saveLocalShareTime(currentActivity, shareType, currentTime);
                SsjjHaiWaiParams params = new SsjjHaiWaiParams();
                params.add("type_shared", shareType);
                shareListener.onCallback(0, "分享成功...", params);
            } else {
                SsjjHaiWaiParams params2 = new SsjjHaiWaiParams();
                params2.add("type_shared", shareType);
                params2.add("msg", "1");
                shareListener.onCallback(1, LanguageUtils.translate("分享成功，但今天已領取獎勵，請明天再來"), params2);
            }
            dismissShareDialog();
        }
    }

    private static void updateShareStatus(String type) {
        // The share type is itself the parameter name, e.g. fb_shared=true, sent with server, role
        // and token.
        Request req = new Request.RequestBuilder().setMethod(Request.HttpMethod.POST).setUrl(UrlConfig.sUpdateSocialStatusUrl).addParam("server_id", serverId).addParam(type, "true").addParam("role_id", roleId).addParam("oauth_token", SdkManager.getInstance().getUserInfo().accessToken).build();
        AppInfo.getInstance().applyHeaders(req, "");
        HttpHelper.createDefault().enqueue(req, new ShareTimeReportCallback());
    }

    static void dismissShareDialog() {
        Ut.logBaseI("ShareAndLike", "释放FB点赞分享弹窗...");
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        // Cleared even when the dialog is not showing, so the next showShareDialog passes its
        // visibility check.
        shareDialog = null;
    }

    private static String getLocalShareTime(Context context, String type) {
        return Ut.getStringParam(context, "time_record_third_share", buildShareTimeKey(type), null);
    }

    private static void saveLocalShareTime(Context context, String type, String time) {
        if (time != null) {
            Ut.setStringParam(context, "time_record_third_share", buildShareTimeKey(type), time);
        }
    }

    private static String buildShareTimeKey(String shareType) {
        // Concatenated without a separator after the type, e.g. type fb_shared, game id 12, server
        // 3, role 45 gives fb_shared12_3_45; it relies on the static ids set by showShareDialog.
        return shareType + AppInfo.getInstance().getGameId() + "_" + serverId + "_" + roleId;
    }

    public static class ShareTimeRecord {
        public long fbShareTime;
        public long serverTime;
        public long vkShareTime;

        /**
         * Returns this only for code 0 with a result holding fb_share, vk_share and time; a null
         * body, another code, or a missing or non-numeric field gives null, which makes
         * SocialStatusCallback fall back to local times.
         */
        public ShareTimeRecord parseFromJson(String resultBody) {
            if (resultBody != null) {
                try {
                    JSONObject object = new JSONObject(resultBody);
                    if (object.getInt("code") == 0) {
                        JSONObject result = object.getJSONObject("result");
                        this.fbShareTime = result.getString("fb_share") != null ? Long.valueOf(result.getString("fb_share")).longValue() : 0L;
                        this.vkShareTime = result.getString("vk_share") != null ? Long.valueOf(result.getString("vk_share")).longValue() : 0L;
                        this.serverTime = result.getInt("time");
                        Ut.logBaseI("ShareAndLike", "fbShareTime:" + this.fbShareTime);
                        Ut.logBaseI("ShareAndLike", "vkShareTime:" + this.vkShareTime);
                        Ut.logBaseI("ShareAndLike", "serverCurrentTime:" + this.serverTime);
                        return this;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    // True when the last share lies on an earlier calendar day than the current time
    public static boolean isNewShareDay(long serverTimeInSec, long lastShareTimeInSec) {
        boolean isNew = false;
        int[] serverDate = Ut.getDateArrFromTimestamp(serverTimeInSec);
        int[] lastDate = Ut.getDateArrFromTimestamp(lastShareTimeInSec);
        // Empty date arrays give false, and a server time before the last share gives false
        // whatever the dates (server 100, last share 200 gives false); otherwise the result is
        // true only when the first three date entries differ.
        if (serverDate.length == 0 || lastDate.length == 0) {
            isNew = false;
        } else if (serverTimeInSec < lastShareTimeInSec || (serverDate[0] == lastDate[0] && serverDate[1] == lastDate[1] && serverDate[2] == lastDate[2])) {
            isNew = false;
        } else {
            isNew = true;
        }
        return isNew;
    }

    private static class VkShareCallback implements Callback {
        private ShareTimeRecord shareRecord;

        VkShareCallback(ShareTimeRecord record) {
            this.shareRecord = record;
        }

        @Override // com.welvaren.third.callback.Callback
        public void onCallback(int code, String message, ThirdPartyResult result) {
            // Success goes to the reward check; failure sends code 1 with msg "0" to the saved
            // listener and closes the dialog.
            if (code == 0) {
                Ut.logBaseI("ShareAndLike", "VK分享成功");
                ShareAndLikeManager.grantShareReward("vk_shared", this.shareRecord);
                return;
            }
            Ut.logBaseE("ShareAndLike", "Vk分享失败...");
            SsjjHaiWaiParams params = new SsjjHaiWaiParams();
            params.add("type_shared", "vk_shared");
            params.add("msg", "0");
            ShareAndLikeManager.shareListener.onCallback(1, "Vk分享失敗", params);
            ShareAndLikeManager.dismissShareDialog();
        }
    }

    private static class FbShareCallback implements Callback {
        private ShareTimeRecord shareRecord;

        FbShareCallback(ShareTimeRecord record) {
            this.shareRecord = record;
        }

        @Override // com.welvaren.third.callback.Callback
        public void onCallback(int code, String message, ThirdPartyResult result) {
            // Mirrors VkShareCallback with fb_shared as the type in both the reward and failure
            // paths.
            if (code == 0) {
                Ut.logBaseI("ShareAndLike", "FB分享成功");
                ShareAndLikeManager.grantShareReward("fb_shared", this.shareRecord);
                return;
            }
            Ut.logBaseE("ShareAndLike", "FB分享失败...");
            SsjjHaiWaiParams params = new SsjjHaiWaiParams();
            params.add("type_shared", "fb_shared");
            params.add("msg", "0");
            ShareAndLikeManager.shareListener.onCallback(1, "FB分享失敗", params);
            ShareAndLikeManager.dismissShareDialog();
        }
    }
}
