/*
 * Shows a url's image in an ImageView by trying the memory cache first, then the file cache, and
 * finally a download through LocalImageCache. A file-cache hit is also copied into memory, so the
 * next call for that url is served from there.
 */
package com.welvaren.base.plugin.base.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.welvaren.utils.Ut;

public class ImageLoader {

    private final MemoryCache memoryCache = new MemoryCache();
    private final LocalImageCache localCache = new LocalImageCache(memoryCache);

    public void display(Context context, ImageView imageView, String url, Drawable defDrawable) {
        // The tag records which url the view currently wants. Download callbacks skip any view
        // whose tag has since changed to another url.
        imageView.setTag(url);
        Bitmap bitmap = memoryCache.getBitmap(url);
        if (bitmap != null) {
            Ut.logBaseI("BitmapUtil", "获取内存缓存成功：" + url);
            imageView.setImageBitmap(bitmap);
        } else {
            bitmap = localCache.getLocalBitmap(context, url);
            if (bitmap != null) {
                Ut.logBaseI("BitmapUtil", "获取本地缓存成功：" + url);
                imageView.setImageBitmap(bitmap);
                memoryCache.putBitmap(url, bitmap);
            } else {
                Ut.logBaseI("BitmapUtil", "没有缓存，开始下载图片：" + url);
                localCache.load(context, imageView, url, defDrawable);
            }
        }
    }

}
