/*
 * Completes an image download started by LocalImageCache. On success it decodes the saved file
 * once and posts it to each waiting ImageView whose tag still equals the url, then puts it in the
 * memory cache. On failure it shows a default logo on the requesting view and drops the url's
 * waiting list.
 */
package com.welvaren.base.plugin.base.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.utils.Ut;
import com.welvaren.utils.common.MainThreadRunner;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

import java.util.List;

class ImageDownloadCallback extends HttpCallback {
    final LocalImageCache cache;
    final String filePath;
    final String url;
    final ImageView imageView;
    final Context context;
    final Drawable placeholder;

    ImageDownloadCallback(LocalImageCache cache, String filePath, String url, ImageView imageView, Context context, Drawable placeholder) {
        this.cache = cache;
        this.filePath = filePath;
        this.url = url;
        this.imageView = imageView;
        this.context = context;
        this.placeholder = placeholder;
    }

    @Override
    public void onSuccess(Response response) {
        Ut.logBaseI("LocalCacheUtil", "图片下载成功：" + this.filePath);
        List<ImageView> imageViews1 = this.cache.mMaps.get(this.url);
        // With a missing or empty waiting list there is nothing to update, and the bitmap is not
        // put in the memory cache either.
        if (imageViews1 == null || imageViews1.isEmpty()) {
            return;
        }

        // Decoding returns null if the file is missing or unreadable; each SetBitmapRunnable then
        // falls back to the placeholder.
        Bitmap bitmap1 = BitmapFactory.decodeFile(this.filePath);

        for (ImageView imageView1 : imageViews1) {
            // 只更新 tag 仍指向该 url 的 ImageView
            if (imageView1 != null && this.url.equals(imageView1.getTag())) {
                MainThreadRunner.runOnMainThread(this.context, new SetBitmapRunnable(this, bitmap1, imageView1));
            }
        }

        this.cache.memoryCache.putBitmap(this.url, bitmap1);
    }

    @Override
    public void onFailure(ErrorCodeException e) {
        Ut.logBaseE("LocalCacheUtil", "图片下载失败：" + e.getMessage());
        if (this.imageView != null) {
            this.imageView.setImageDrawable(ResourceUtils.loadDrawable("pay_logo_default_channel.png"));
        }

        // Removing the entry lets the next display of this url start a fresh download instead of
        // joining a finished one.
        this.cache.mMaps.remove(this.url);
    }

}
