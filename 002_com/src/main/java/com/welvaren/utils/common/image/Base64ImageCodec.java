package com.welvaren.utils.common.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片的 Base64 解码, 以及网页选图用的读取/缩放/保存
 */
public class Base64ImageCodec {

    private static Context appContext;

    // 接受纯 Base64 或 data:image/...;base64, 前缀
    public static Bitmap decodeToBitmap(String base64) {
        if (base64 == null || base64.length() == 0) {
            return null;
        }
        try {
            int comma = base64.indexOf("base64,");
            String data = comma >= 0 ? base64.substring(comma + 7) : base64;
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    // 记下 context 以便 loadBitmap 读取 content uri
    public static Uri decodeUri(Activity activity, Uri uri) {
        if (activity != null) {
            appContext = activity.getApplicationContext();
        }
        return uri;
    }

    public static Bitmap loadBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
                return BitmapFactory.decodeFile(uri.getPath());
            }
            if (appContext == null) {
                return null;
            }
            InputStream in = appContext.getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                if (in != null) in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    // 保存为 jpg 到应用缓存目录, 返回文件 uri
    public static Uri getBitmapUri(Activity activity, Bitmap bitmap) {
        if (activity == null || bitmap == null) {
            return null;
        }
        try {
            File file = new File(activity.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return Uri.fromFile(file);
        } catch (Exception e) {
            return null;
        }
    }

    public static void openChooser(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    // 宽度超过 width 时等比缩小到 width; 否则返回副本(调用方会分别回收两者)
    public static Bitmap zoomImageForWidth(Bitmap bitmap, int width) {
        if (bitmap == null) {
            return null;
        }
        if (bitmap.getWidth() <= width) {
            return bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
        }
        float scale = (float) width / bitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
