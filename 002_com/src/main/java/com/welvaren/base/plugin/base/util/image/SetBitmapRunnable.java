/*
 * Runs on the main thread to apply a downloaded bitmap to one ImageView. A null bitmap shows the
 * placeholder instead and removes the url's waiting entry, so a later display retries the
 * download.
 */
package com.welvaren.base.plugin.base.util.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

class SetBitmapRunnable implements Runnable {
    final ImageDownloadCallback callback;
    final Bitmap bitmap;
    final ImageView imageView;

    SetBitmapRunnable(ImageDownloadCallback callback, Bitmap bitmap, ImageView imageView) {
        this.callback = callback;
        this.bitmap = bitmap;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        if (this.bitmap != null) {
            this.imageView.setImageBitmap(this.bitmap);
        } else {
            this.imageView.setImageDrawable(this.callback.placeholder);
            this.callback.cache.mMaps.remove(this.callback.url);
        }
    }
}
