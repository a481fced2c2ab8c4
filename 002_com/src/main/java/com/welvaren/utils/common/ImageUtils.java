package com.welvaren.utils.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.WindowManager;

public class ImageUtils {

    // 刘海屏: 允许内容延伸到短边缺口区域
    public static void adaptCutout(final Activity context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        context.getWindow().setAttributes(lp);
    }

    public static boolean isScreenLandscape(final Context context) {
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    // 水印画在右下角, padding 为离边距离
    public static Bitmap createWaterMarkBitmap(Bitmap src, Bitmap watermark, int paddingLeft, int paddingTop,
                                               int paddingRight, int paddingBottom) {
        if (src == null) {
            return null;
        }
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        if (watermark != null) {
            Canvas canvas = new Canvas(result);
            int left = Math.max(paddingLeft, result.getWidth() - watermark.getWidth() - paddingRight);
            int top = Math.max(paddingTop, result.getHeight() - watermark.getHeight() - paddingBottom);
            canvas.drawBitmap(watermark, left, top, null);
        }
        return result;
    }

    // 按比例缩放到不超过 custom_w x custom_h
    public static Bitmap compressImage(Bitmap image, double custom_w, double custom_h) {
        if (image == null || custom_w <= 0 || custom_h <= 0) {
            return image;
        }
        float scale = (float) Math.min(custom_w / image.getWidth(), custom_h / image.getHeight());
        if (scale >= 1f) {
            return image;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Drawable bitmapToDrawable(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return context != null ? new BitmapDrawable(context.getResources(), bitmap) : new BitmapDrawable(bitmap);
    }
}
