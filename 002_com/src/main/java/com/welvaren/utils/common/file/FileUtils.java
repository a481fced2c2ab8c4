package com.welvaren.utils.common.file;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.welvaren.utils.common.StringUtils;
import com.welvaren.utils.common.appinfo.AppUtils;
import com.welvaren.utils.common.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    // 系统 Q(29)+ 且 targetSdk 29+ 时为分区存储
    public static boolean isOpenScopeStorage(final Context context) {
        return context != null && AppUtils.getSdkIntCompat() >= 29 && AppUtils.getTargetSdkVersion(context) >= 29;
    }

    // 在 Download 分类下插入一条 MediaStore 记录, 返回其 uri
    public static Uri createFileForUri(Context context, String destPath) {
        if (context == null || StringUtils.isEmpty(destPath)) {
            return null;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, getFileName(destPath));
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, getRelativePathFromAbsolutePath(destPath, Environment.DIRECTORY_DOWNLOADS));
            return context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            Logger.commonException(e);
            return null;
        }
    }

    // file uri 删除文件, content uri 删除记录
    public static void delete(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            if ("file".equals(uri.getScheme())) {
                new File(uri.getPath()).delete();
            } else if (context != null) {
                context.getContentResolver().delete(uri, null, null);
            }
        } catch (Exception e) {
            Logger.commonException(e);
        }
    }

    public static void deleteUri(Activity activity, Uri uri) {
        delete(activity, uri);
    }

    public static boolean makeDirs(String dir) {
        if (StringUtils.isEmpty(dir)) {
            return false;
        }
        File file = new File(dir);
        return file.exists() || file.mkdirs();
    }

    public static void mkdirs(String dir) {
        makeDirs(dir);
    }

    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static boolean isFileExist(String filePath) {
        return PathUtils.exists(filePath);
    }

    // 文件不存在或读取失败返回 ""
    public static String readTxtContentByFile(String filePath, String charset) {
        if (!isFileExist(filePath)) {
            return "";
        }
        try {
            InputStream in = new FileInputStream(filePath);
            try {
                return new String(readAll(in), StringUtils.isEmpty(charset) ? "UTF-8" : charset);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Logger.commonException(e);
            return "";
        }
    }

    // 写到外置存储根下的相对路径 url (覆盖)
    public static void writeStrToSdcard(Context context, String url, String content) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        String path = url.startsWith(File.separator) ? PathUtils.convertUnifiedRootPath(context, url)
                : PathUtils.getExternalStorageDirectory() + File.separator + url;
        writeStrDataByFile(path, content, false);
    }

    public static void writeStrDataByFile(String filePath, String warpData, boolean append) {
        if (StringUtils.isEmpty(filePath) || warpData == null) {
            return;
        }
        try {
            File file = new File(filePath);
            if (file.getParentFile() != null) {
                makeDirs(file.getParent());
            }
            OutputStream out = new FileOutputStream(file, append);
            try {
                out.write(warpData.getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Logger.commonException(e);
        }
    }

    // assets 文件内容, 读取失败返回 ""
    public static String getFileFromAssets(Context context, String fileName) {
        if (context == null || StringUtils.isEmpty(fileName)) {
            return "";
        }
        try {
            InputStream in = context.getAssets().open(fileName);
            try {
                return new String(readAll(in), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return "";
        }
    }

    // 不带点的后缀
    public static String getFileExtension(String path) {
        String ext = PathUtils.getExtension(path);
        return ext.length() > 0 ? ext.substring(1) : "";
    }

    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    // 字节数换算为 MB, 保留 scale 位小数
    public static double formatFileSize(long length, int scale) {
        return new BigDecimal(length / 1024.0 / 1024.0).setScale(Math.max(0, scale), BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // 路径或 uri 转成真实路径
    public static String getAbsolutePath(Context context, String srcUri) {
        if (StringUtils.isEmpty(srcUri)) {
            return srcUri;
        }
        if (srcUri.startsWith("content://")) {
            return getPathFromUri(context, Uri.parse(srcUri));
        }
        return PathUtils.convertUnifiedRootPath(context, srcUri);
    }

    public static Uri getFileUri(Context context, File file) {
        return file == null ? null : Uri.fromFile(file);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (context == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            Logger.commonException(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    public static String getFileName(String path) {
        if (StringUtils.isEmpty(path)) {
            return path;
        }
        return path.substring(path.lastIndexOf(File.separator) + 1);
    }

    public static String getNameFromPath(String path) {
        return getFileName(path);
    }

    /**
     * 文件所在目录相对外置存储根的路径, 如 root/Music/a/x.mp3 -> "Music/a"; 相对路径 "Saves/a.txt" -> "Saves"
     */
    public static String getRelativeDirectory(Context context, String path) {
        if (StringUtils.isEmpty(path)) {
            return "";
        }
        String p = PathUtils.convertUnifiedRootPath(context, path);
        String root = getStorageRoot(context);
        if (!StringUtils.isEmpty(root) && p.startsWith(root + File.separator)) {
            p = p.substring(root.length() + 1);
        }
        while (p.startsWith(File.separator)) {
            p = p.substring(1);
        }
        int last = p.lastIndexOf(File.separator);
        return last > 0 ? p.substring(0, last) : "";
    }

    // 相对外置存储根的目录, 不在根下时用 defaultDir
    public static String getRelativePathFromAbsolutePath(String absolutePath, String defaultDir) {
        String root = PathUtils.getExternalStorageDirectory();
        if (StringUtils.isEmpty(absolutePath) || StringUtils.isEmpty(root) || !absolutePath.startsWith(root + File.separator)) {
            return defaultDir;
        }
        String p = absolutePath.substring(root.length() + 1);
        int last = p.lastIndexOf(File.separator);
        return last > 0 ? p.substring(0, last) : defaultDir;
    }

    public static String getStorageRoot(Context context) {
        return PathUtils.getExternalStorageDirectory();
    }

    // 外置存储根或应用私有目录下的路径
    public static boolean isAbsolutePath(Context context, String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        String root = getStorageRoot(context);
        return (!StringUtils.isEmpty(root) && path.startsWith(root + File.separator)) || isAppStoragePath(context, path);
    }

    public static boolean isAppStoragePath(Context context, String path) {
        return PathUtils.isPrivatePath(context, path);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
