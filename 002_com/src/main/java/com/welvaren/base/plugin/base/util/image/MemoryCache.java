/*
 * Holds decoded bitmaps in memory keyed by url, in an LRU whose limit is counted in bitmap bytes.
 */
package com.welvaren.base.plugin.base.util.image;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

/**
 * 内存缓存
 */
class MemoryCache {

    private final LruCache<String, Bitmap> lruCache;

    public MemoryCache() {
        // 获取最大的运行内存
        int maxMemory = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        lruCache = new BitmapLruCache(this, maxMemory);
    }

    public void putBitmap(String key, Bitmap picture) {
        if (picture != null) {
            lruCache.put(key, picture);
        }
    }

    public Bitmap getBitmap(String key) {
        return lruCache.get(key);
    }

}
