/*
 * Performs VK sharing and group joining, keeping the activity, callback and request data in fields
 * so that a flow interrupted by login can resume. With no access token, doShare or joinGroup sets
 * a static pending flag and asks VkEntry to log in. After login, callSocialMethod resumes
 * whichever flows are pending when the code is 0, or clears them and reports failure otherwise.
 * Sharing downloads a remote image into a cache file keyed by its URL before opening the share
 * dialog. Joining first asks the API whether the user is a member, then either opens the group
 * link or sends a join request.
 */
package com.welvaren.third.vk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.welvaren.third.data.ShareContent;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.base.interfaces.ILibrary;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.vk.VkEntry;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Request;
import com.welvaren.utils.http.request.Response;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.photo.VKImageParameters;
import com.vk.sdk.api.photo.VKUploadImage;
import com.vk.sdk.dialogs.VKShareDialog;
import com.vk.sdk.dialogs.VKShareDialogBuilder;

import org.json.JSONException;

import java.io.File;

/**
 * Description: vk 分享接口
 */

public class VkSocialImpl implements ILibrary {
    @Override
    public boolean init(Context context, ThirdPartyResult params, Callback callback) {
        return false;
    }

    public boolean invoke(String funcName, ThirdPartyResult params, Callback callback) {
        return false;
    }

    @Override
    public boolean hasLib() {
        try {
            // Probes a different class from the login side, so the two availability flags are
            // computed apart.
            Class.forName("com.vk.sdk.VKAccessToken");
            return true;
        } catch (ClassNotFoundException e) {
            Ut.logCommonI("VkSocialImpl", "vk social lib is not exist");
            return false;
        }
    }

    /**
     * Static flags set when a flow waits for login; callSocialMethod clears them.
     */
    public static boolean joinPending = false;
    public static boolean sharePending = false;
    public static boolean loginWaitForShare = false;
    /**
     * Hold the latest request only; a second call before login completes replaces the first call's
     * activity, callback and data.
     */
    Activity activity;
    Integer groupId;
    Callback callback;
    private String groupLink;
    ShareContent shareParams;


    /**
     * 分享
     *
     * @param shareContent 分享信息
     */
    public void shareToVK(Activity activity, ShareContent shareContent, Callback callback) {
        this.activity = activity;
        this.callback = callback;
        this.shareParams = shareContent;
        doShare();
    }

    public void joinGroup(Activity activity, Integer groupId, String groupLink, Callback callback) {
        this.activity = activity;
        this.groupId = groupId;
        this.groupLink = groupLink;
        this.callback = callback;

        // Any throwable, including one from a missing SDK, becomes a code 1 callback.
        try {
            if (VKAccessToken.currentToken() == null) {
                // Set before login so that callSocialMethod can resume the join once VkEntry
                // forwards the result.
                joinPending = true;
                VkEntry.getInstance().login(this.activity);
                return;
            }
            checkGroupMembership();
        } catch (Throwable e) {
            if (this.callback != null) {
                this.callback.onCallback(1, "join exception: " + e.getMessage(), null);
            }
        }
    }

    public void callSocialMethod(int result) {
        // Code 0 resumes both pending flows, so a join and a share waiting on the same login both
        // run.
        if(result == 0){
            if (joinPending) {
                joinPending = false;
                Ut.logCommonI("vk login successful and start join group");
                checkGroupMembership();
            }
            if (sharePending) {
                sharePending = false;
                Ut.logCommonI("vk login successful and start share");
                doShare();
            }
        }else{
            // Both flags are cleared on failure, and the stored callback, whichever was set last,
            // receives code 1.
            joinPending = false;
            sharePending = false;
            if(callback != null){
                callback.onCallback(1, "vk login failed", null);
            }
        }
    }

    private void doShare() {
        try {
            // With no token, the share is parked and retried by callSocialMethod after login.
            if (VKAccessToken.currentToken() == null) {
                loginWaitForShare = true;
                sharePending = true;
                VkEntry.getInstance().login(activity);
                return;
            }

            if (shareParams == null) {
                Ut.logCommonE("VkSocialImpl", "vk share params error!");
                if (callback != null) {
                    callback.onCallback(1, "vk share params error!", null);
                }
                return;
            }
            // An imageUrl without http is passed straight to the dialog as a local path; a null
            // imageUrl throws here and ends in the catch below with code 1.
            if (!shareParams.imageUrl.contains("http")) {
                showShareDialog(activity, shareParams.link, shareParams.title, shareParams.imageUrl, shareParams.description, callback);
                return;
            }
            final String url = shareParams.imageUrl;
            final String cacheDir = getImageCacheDir(activity);
            // The cache file is named by the MD5 of the URL, so the same URL reuses one file, e.g.
            // filesDir/welvaren/cache/vk/ followed by that hash.
            final String tag = hashUrl(url);
            final String cachePath = cacheDir + tag;

            if (!Ut.isStringEmpty(cachePath)) {
                try {
                    File file = new File(cachePath);
                    // An existing file at the hashed path is reused without a new download.
                    if (file.exists()) {
                        Ut.logBaseI("VkSocialImpl", "vk share image existed: " + tag);
                        showShareDialog(activity, shareParams.link, shareParams.title, cachePath, shareParams.description, callback);
                        return;
                    }
                } catch (Exception e) {
                }
            }

            //下载vk分享图片
            Request request = new Request.RequestBuilder()
                    .setMethod(Request.HttpMethod.POST)
                    .addFile(url, cacheDir, tag, new HttpCallback() {
                        @Override
                        public void onSuccess(Response response) {
                            Ut.logBaseI("VkSocialImpl", "vk share image download successful");
                            // shareParams is read from the field when the download finishes, so a
                            // later shareToVK call in between changes what is shown.
                            showShareDialog(activity, shareParams.link, shareParams.title, cachePath, shareParams.description, callback);
                        }

                        @Override
                        public void onFailure(ErrorCodeException e) {
                            Ut.logBaseE("VkSocialImpl", "vk share image download failed");
                            if (callback != null) {
                                // A failed download reports code 1 and no dialog opens.
                                callback.onCallback(1, "vk share image download failed", null);
                            }
                        }
                    })
                    .build();

            // Starts the download; addFile gets the same directory and tag that form cachePath,
            // which onSuccess then opens.
            HttpHelper.createDefault().uploadFiles(request);
        } catch (final Throwable e) {
            if (callback != null) {
                callback.onCallback(1, "vk share exception: " + e.getMessage(), null);
            }
        }
    }


    /**
     * @param url       链接地址
     * @param text      链接标题
     * @param imagePath 本地图片路径
     * @param content   分享文本内容
     */
    final void showShareDialog(Activity activity, String url, String text, String imagePath,
                               final String content, final Callback callback) {
        VKShareDialogBuilder builder = new VKShareDialogBuilder();
        // Text and link are each optional; the link is attached only when both title and URL are
        // given.
        if (content != null) {
            builder.setText(content);
        }
        if (text != null && url != null) {
            builder.setAttachmentLink(text, url);
        }
        try {
            // decodeFile yields null for a missing or undecodable file, and the dialog then opens
            // without an image.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            if (null != bitmap) {
                // The decoded bitmap is attached as a single PNG image.
                builder.setAttachmentImages(new VKUploadImage[]{new VKUploadImage(bitmap, VKImageParameters.pngImage())});
            } else {
                Ut.logCommonE("分享的bitmap为空");
            }
        } catch (Exception e) {
        }
        builder.setShareDialogListener(new VKShareDialog.VKShareDialogListener() {
            @Override
            public void onVkShareComplete(int postId) {
                if (callback != null) {
                    // Reports 0 on a post, 2 on cancel and 1 on error, with no description or
                    // data.
                    callback.onCallback(0, null, null);
                }
            }

            @Override
            public void onVkShareCancel() {
                if (callback != null) {
                    callback.onCallback(2, null, null);
                }
            }

            @Override
            public void onVkShareError(VKError error) {
                if (callback != null) {
                    callback.onCallback(1, null, null);
                }
            }
        });
        // Needs a non-null activity for its fragment manager; the tag string is passed as given.
        builder.show(activity.getFragmentManager(),
                "\u043f\u043e\u0434\u0435\u043b\u0438\u0442\u044c\u0441\u044f B\u041a");
    }

    private void checkGroupMembership() {

        // With a callback present, a missing activity or group id ends here with code 1 before any
        // request.
        if (activity == null && callback != null) {
            callback.onCallback(1, "activity is null", null);
            return;
        }

        if (groupId == null && callback != null) {
            callback.onCallback(1, "groupId is null", null);
            return;
        }

        // Asks the API whether the current token's user belongs to the group, so a current access
        // token is required.
        VKRequest request = new VKRequest("groups.isMember", VKParameters.from("group_id", groupId, "user_id", VKSdk.getAccessToken().userId));

        request.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                try {
                    String responseValue = response.json.getString("response");
                    //0 即为没加入
                    if ("1".equals(responseValue)) {
                        // A member gets the group link opened instead of a join, and the caller
                        // receives code 1 with the text "already join".
                        openVkApp();
                        if (callback != null) {
                            callback.onCallback(1, "already join", null);
                        }
                        Ut.logCommonE("VkSocialImpl", "already join vk group");
                        Ut.toastMsg(activity, "already join");
                    } else {
                        //加群
                        VKRequest request = new VKRequest("groups.join", VKParameters.from("group_id", groupId, "not_sure", 0));
                        // The join is sent only after the membership reply; success reports 0 and
                        // an error reports 2.
                        request.executeWithListener(new VKRequest.VKRequestListener() {
                            @Override
                            public void onComplete(VKResponse response) {
                                if (callback != null) {
                                    callback.onCallback(0, "success", null);
                                }
                                Ut.toastMsg(activity, "join success");
                                Ut.logCommonI("VkSocialImpl", "join vk group successful");
                            }

                            @Override
                            public void onError(VKError error) {
                                if (callback != null) {
                                    callback.onCallback(2, error.toString(), null);
                                }
                                Ut.logCommonE("VkSocialImpl", "join vk group failed");
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A reply without a response field reports code 1.
                    if (callback != null) {
                        callback.onCallback(1, e.toString(), null);
                    }
                }
            }

            @Override
            public void onError(VKError error) {
                // A failed membership query reports code 1 with the error text.
                if (callback != null) {
                    callback.onCallback(1, error.toString(), null);
                }
            }
        });
    }

    final void openVkApp() {
        PackageInfo info = null;

        try {
            PackageManager pm = activity.getPackageManager();
            info = pm.getPackageInfo("com.vkontakte.android", 0);
        } catch (PackageManager.NameNotFoundException e) {

        }

        // The link opens only when the package named above is installed; otherwise nothing happens
        // and no callback fires.
        if (info != null) {
            try {
                // groupLink comes from joinGroup; a failure to start the activity is only logged.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(groupLink));
                activity.startActivity(i);
            } catch (Exception e) {
                Ut.logCommonException(e);
            }
        }
    }

    /**
     * 图片缓存目录（确保最后带有/）
     */
    private String getImageCacheDir(Context context) {
        // Sits under the app's internal files directory and ends in a slash so a file name can be
        // appended directly.
        return context.getFilesDir() + "/welvaren/cache/vk/";
    }

    /**
     * 将url指向的文件hash化（md5）；当url为空的时候返回空的字符串
     */
    private String hashUrl(String url) {
        // An empty URL yields an empty tag, which would leave the cache path equal to the
        // directory.
        String tag = "";
        if (!Ut.isStringEmpty(url)) {
            tag = Ut.md5(url);
        } else {
            Ut.logBaseE("vk share image illegal:" + url);
        }
        return tag;
    }

}
