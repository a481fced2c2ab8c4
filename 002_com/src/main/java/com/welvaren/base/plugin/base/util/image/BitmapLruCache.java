package com.welvaren.base.plugin.base.util.image;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
    final MemoryCache owner;

    /**
     * size is in bytes; each entry counts its bitmap's byte size.
     */
    BitmapLruCache(MemoryCache owner, int size) {
        super(size);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
