package com.welvaren.base.plugin.base.util.image;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
    final MemoryCache owner;

    /**
     * sizeOf is not overridden, so size counts entries, not bytes.
     */
    BitmapLruCache(MemoryCache owner, int size) {
        super(size);
        this.owner = owner;
    }
}
