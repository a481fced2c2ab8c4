package com.welvaren.utils.common.file;

import android.content.Context;
import android.os.Environment;

import com.welvaren.utils.common.StringUtils;

import java.io.File;

public class PathUtils {

    // 其它写法的外置存储根
    private static final String[] SD_ROOTS = new String[]{
            "/sdcard",
            "/storage/emulated/0",
            "/storage/emulated/legacy",
            "/mnt/sdcard",
            "/storage/sdcard0"
    };

    public static String getExDownloadStoragePath(Context context) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return dir != null ? dir.getAbsolutePath() : "";
    }

    // Android/data/<包名>/files
    public static String getAndroidDataPath(Context context) {
        return getAndroidDataPath(context, null);
    }

    public static String getAndroidDataPath(Context context, String extfilePath) {
        if (context == null) {
            return "";
        }
        File dir = context.getExternalFilesDir(extfilePath);
        return dir != null ? dir.getAbsolutePath() : "";
    }

    // /data/data/<包名>
    public static String getDataDataPath(Context context) {
        return context == null ? "" : context.getFilesDir().getParent();
    }

    public static String getExStorageRootPath(Context context) {
        return getExternalStorageDirectory();
    }

    public static String getExternalStorageDirectory() {
        File dir = Environment.getExternalStorageDirectory();
        return dir != null ? dir.getAbsolutePath() : "";
    }

    // 应用私有目录(内部 data 目录或 Android/data/<包名>)下的路径
    public static boolean isPrivatePath(Context context, String realPath) {
        if (context == null || StringUtils.isEmpty(realPath)) {
            return false;
        }
        String path = convertUnifiedRootPath(context, realPath);
        if (path.startsWith(getDataDataPath(context) + File.separator)
                || path.startsWith(context.getFilesDir().getAbsolutePath())) {
            return true;
        }
        File ext = context.getExternalFilesDir(null);
        return ext != null && ext.getParentFile() != null
                && path.startsWith(ext.getParentFile().getAbsolutePath() + File.separator);
    }

    // 把 /sdcard、/mnt/sdcard、file:// 等写法换成本机外置存储根
    public static String convertUnifiedRootPath(Context context, String url) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        String root = getExternalStorageDirectory();
        if (!StringUtils.isEmpty(root) && !path.startsWith(root)) {
            for (String sd : SD_ROOTS) {
                if (path.equals(sd) || path.startsWith(sd + File.separator)) {
                    return root + path.substring(sd.length());
                }
            }
        }
        return path;
    }

    public static boolean exists(String path) {
        return !StringUtils.isEmpty(path) && new File(path).exists();
    }

    // ".jpg" 形式, 小写; 没有后缀返回 ""
    public static String getExtension(String path) {
        if (StringUtils.isEmpty(path)) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? "" : name.substring(dot).toLowerCase();
    }
}
