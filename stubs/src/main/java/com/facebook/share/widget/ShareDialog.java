// Stand-in for the Facebook SDK's ShareDialog (facebook-share). Nothing is posted anywhere: show()
// prints what would be shared (and keeps it in the static shared list) and reports success (on the main looper) through the callback
// registered.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    public static final java.util.List<String> shared = new java.util.ArrayList<>();
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class || contentType == SharePhotoContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareLinkContent content) {
        report("link " + content.getContentUrl());
    }

    public void show(SharePhotoContent content) {
        report(content.getPhotos().size() + " photo(s)");
    }

    private void report(final String what) {
        System.out.println("[Facebook stand-in] share " + what);
        shared.add(what);
        final FacebookCallback<Sharer.Result> cb = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onSuccess(new Sharer.Result(String.valueOf(what.hashCode())));
                }
            }
        });
    }
}
