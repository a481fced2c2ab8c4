// Stand-in for the VK Android SDK 1.x share dialog. Nothing is posted: show() prints what would be
// shared and reports a post (on the main looper) to the listener set, or an error when no user is
// signed in.
package com.vk.sdk.dialogs;

import android.app.FragmentManager;
import android.os.Handler;
import android.os.Looper;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.photo.VKUploadImage;

public class VKShareDialogBuilder {
    private String text;
    private String linkTitle;
    private String linkUrl;
    private VKUploadImage[] images;
    private VKShareDialog.VKShareDialogListener listener;

    public VKShareDialogBuilder setText(CharSequence text) {
        this.text = text == null ? null : text.toString();
        return this;
    }

    public VKShareDialogBuilder setAttachmentLink(String linkTitle, String linkUrl) {
        this.linkTitle = linkTitle;
        this.linkUrl = linkUrl;
        return this;
    }

    public VKShareDialogBuilder setAttachmentImages(VKUploadImage[] images) {
        this.images = images;
        return this;
    }

    public VKShareDialogBuilder setShareDialogListener(VKShareDialog.VKShareDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(FragmentManager manager, String tag) {
        final VKShareDialog.VKShareDialogListener l = listener;
        final boolean signedIn = VKAccessToken.currentToken() != null;
        final String what = "text=" + text + " link=" + linkTitle + " " + linkUrl
                + " images=" + (images == null ? 0 : images.length);
        System.out.println("[VK stand-in] share " + what);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l == null) {
                    return;
                }
                if (signedIn) {
                    l.onVkShareComplete(Math.abs(what.hashCode()));
                } else {
                    l.onVkShareError(new VKError(5, "User authorization failed"));
                }
            }
        });
    }
}
