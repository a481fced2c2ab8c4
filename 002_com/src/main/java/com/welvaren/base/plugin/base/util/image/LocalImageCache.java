/*
 * Keeps downloaded images as files under the app's files directory, each named by the MD5 of its
 * url, and tracks downloads in progress. load creates a url's entry in mMaps and starts the
 * request. ImageDownloadCallback and SetBitmapRunnable later read or remove that entry.
 */
package com.welvaren.base.plugin.base.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.request.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本地文件缓存
 */
class LocalImageCache {

    final MemoryCache memoryCache;
    /**
     * Maps each url to the ImageViews waiting for it. Entries are removed when a download fails or
     * when the decoded bitmap is null.
     */
    HashMap<String, List<ImageView>> mMaps = new HashMap<String, List<ImageView>>();

    public LocalImageCache(MemoryCache memoryCache) {
        this.memoryCache = memoryCache;
    }

    public void load(Context context, ImageView imageView, String url, Drawable defDrawable) {
        String directory = context.getFilesDir() + "/welvaren/cache/haiwai/";
        loadOrDownload(context, imageView, url, directory, Ut.md5(url), defDrawable);
    }

    /**
     * 读取本地的bitmap缓存，没有则返回null
     */
    public Bitmap getLocalBitmap(Context context, String url) {
        // Uses the same directory and MD5 name as load, so a file written by a finished download
        // is found here on the next display.
        String path = context.getFilesDir() + "/welvaren/cache/haiwai/" + Ut.md5(url);
        if (new File(path).exists()) {
            return BitmapFactory.decodeFile(path);
        } else {
            return null;
        }
    }

    private void loadOrDownload(Context context, ImageView imageView, String url,
                                String directory, String fileName, Drawable defDrawable) {
        String filePath = directory + fileName;
        // A repeat request for a url that already has an entry decodes the file if it now exists,
        // or otherwise joins the waiting list once, so no second request is sent.
        if (mMaps.containsKey(url)) {
            if (Ut.isFileExist(filePath)) {
                imageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
            } else {
                Ut.logBaseI("LocalCacheUtil", "存在重复url，加入列表");
                List<ImageView> imageViews = mMaps.get(url);
                if (imageViews != null && !imageViews.contains(imageView)) {
                    imageViews.add(imageView);
                }
            }
        } else {
            List<ImageView> imageViews = new ArrayList<>();
            imageViews.add(imageView);
            mMaps.put(url, imageViews);
            Ut.logBaseI("LocalCacheUtil", "图片保存路径：" + filePath);
            // The request carries the url, target directory and file name; the callback decodes
            // directory plus fileName after it succeeds.
            Request request = new Request.RequestBuilder()
                    .setMethod(Request.HttpMethod.POST)
                    .setCacheable(false)
                    .addFile(url, directory, fileName, new ImageDownloadCallback(this, filePath, url, imageView, context, defDrawable))
                    .build();
            HttpHelper.createDefault().uploadFiles(request);
        }
    }
}
