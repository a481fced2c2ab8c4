/*
 * Shares a link or a local image to Facebook through ShareDialog. share first ensures a login:
 * without a current access token it registers a login callback on FacebookEntry's CallbackManager
 * and starts login, going on to shareWithContent only on success. With a token it goes straight
 * there. shareWithContent builds link and photo contents, registers a share callback on the same
 * manager, and shows the photo dialog when a photo was built, otherwise the link dialog. Results
 * reach the Callback with code 0 for success, 1 for error and 2 for cancel.
 */
package com.welvaren.third.fb.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.welvaren.third.data.ShareContent;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.base.interfaces.ILibrary;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.fb.FacebookEntry;
import com.welvaren.utils.Ut;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * facebook分享实现类
 *
 */
public class FacebookSocialImpl implements ILibrary {

    /**
     * Does nothing and returns false.
     */
    @Override
    public boolean init(Context context, ThirdPartyResult t, Callback callback) {
        return false;
    }

    public boolean invoke(String name, ThirdPartyResult t, Callback callback) {
        return false;
    }

    @Override
    public boolean hasLib() {
        // Detects the share library by the ShareLinkContent class. The null check cannot fail,
        // because forName throws instead of returning null.
        Class cls = null;
        String clsPath = "com.facebook.share.model.ShareLinkContent";
        try {
            cls = Class.forName(clsPath);
            if (cls != null)
                Ut.logCommonI("FacebookSocialImpl", "has facebook social libs");
            return true;
        } catch (ClassNotFoundException e) {
            Ut.logCommonE("FacebookSocialImpl", "facebook social libs is empty!");
            return false;
        }
    }

    public void share(final Activity activity, final ShareContent shareContent, final Callback callback) {
        // Both the login callback and the share callback depend on FacebookEntry.onActivityResult
        // forwarding results to the shared CallbackManager.
        if (AccessToken.getCurrentAccessToken() == null) {
            LoginManager.getInstance().registerCallback(FacebookEntry.getInstance().getCallbackManager(),
                    new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            // Sharing resumes only after a successful login, while cancel and
                            // error end the flow with codes 2 and 1.
                            shareWithContent(activity, shareContent, callback);
                        }

                        @Override
                        public void onCancel() {
                            if (callback != null)
                                callback.onCallback(2, "cancel", null);
                        }

                        @Override
                        public void onError(FacebookException exception) {
                            if (callback != null)
                                callback.onCallback(1, exception.getMessage(), null);
                        }
                    });
            LoginManager.getInstance().logInWithReadPermissions(activity, null);
        } else {
            shareWithContent(activity, shareContent, callback);
        }


    }

    final void shareWithContent(final Activity activity, final ShareContent shareContent, final Callback callback) {
        // Nothing happens, and no callback fires, when there is no token or the dialog cannot show
        // link content.
        if (AccessToken.getCurrentAccessToken() != null) {
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent linkContent = null;
                // A null link leaves linkContent null, which later suppresses the link dialog.
                if (shareContent.link != null)
                    linkContent = buildLinkContent(activity, shareContent);

                SharePhotoContent photoContent = null;
                try {
                    // A photo is built only for a non-empty path that does not contain "http". For
                    // example, a local file path qualifies, while a web URL is left to the link
                    // content.
                    if (!Ut.isStringEmpty(shareContent.imageUrl) && !shareContent.imageUrl.contains("http"))
                        photoContent = buildPhotoContent(activity, shareContent);
                } catch (NoSuchFieldError e) {
                    e.printStackTrace();
                }

                ShareDialog shareDialog = new ShareDialog(activity);
                // Registering on the shared CallbackManager means the result is delivered through
                // FacebookEntry.onActivityResult.
                shareDialog.registerCallback(FacebookEntry.getInstance().getCallbackManager(),
                        new FacebookCallback<Sharer.Result>() {
                            @Override
                            public void onSuccess(Sharer.Result result) {
                                if (callback != null)
                                    callback.onCallback(0, "success", null);
                            }

                            @Override
                            public void onCancel() {
                                if (callback != null)
                                    callback.onCallback(2, "cancel", null);
                            }

                            @Override
                            public void onError(FacebookException exception) {
                                if (callback != null)
                                    callback.onCallback(1, exception.getMessage(), null);
                            }
                        });

                // A photo takes precedence over a link when both are available.
                if (photoContent != null) {
                    /** 判断是否安装了facebook客户端 **/
                    try {
                        // Looks up the Facebook app package. A NameNotFoundException shows a toast
                        // in place of the dialog, and the callback never fires.
                        activity.getPackageManager().getApplicationInfo("com.facebook.katana", 8192);

                        shareDialog.show(photoContent);
                    } catch (PackageManager.NameNotFoundException e) {
                        Ut.toastMsg(activity, "you need install facebook client!");
                    }

                } else {
                    // If neither content was built, no dialog is shown and the callback never
                    // fires.
                    if (linkContent != null)
                        shareDialog.show(linkContent);
                }
            }
        }
    }

    /**
     * Decodes the file at imageUrl into a single-photo content. Any failure opening or reading the
     * file shows a toast and returns null, which makes shareWithContent fall back to the link.
     */
    private SharePhotoContent buildPhotoContent(Activity activity, ShareContent shareContent) {
        SharePhotoContent photoContent = null;
        SharePhotoContent.Builder builder = new SharePhotoContent.Builder();
        if (shareContent.imageUrl != null) {
            // try-with-resources closes the stream once decoding is done.
            try (InputStream instream = new FileInputStream(shareContent.imageUrl)) {
                Bitmap bmp = BitmapFactory.decodeStream(instream);

                SharePhoto sharePhoto = new SharePhoto.Builder().setBitmap(bmp).build();
                List<SharePhoto> photos = new ArrayList<>();
                photos.add(sharePhoto);
                builder.setPhotos(photos);
            } catch (Exception e) {
                Ut.toastMsg(activity, "invalid imageUrl!");

                return photoContent;
            }
            photoContent = builder.build();
        }
        return photoContent;
    }

    /**
     * Returns null with a toast when link is null. Otherwise the link becomes the content URL.
     */
    private ShareLinkContent buildLinkContent(Activity activity, ShareContent shareContent) {
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        if (shareContent.link == null) {
            Ut.toastMsg(activity, "link couldn't be null!");

            return null;
        }
        if (shareContent.link != null)
            builder.setContentUrl(Uri.parse(shareContent.link));
        return builder.build();
    }

}
