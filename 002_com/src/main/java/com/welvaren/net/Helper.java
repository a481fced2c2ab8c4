package com.welvaren.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 插件下载辅助：网络检查、解析插件分发列表、文件路径（均在 filesDir 下）、md5、解压、删除。
 */
public class Helper {

    public static boolean checkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 解析插件分发列表：{"code":"0","result":[{name, datZipFileName, datDownLoadUrl, datSign,
     * signature, updateRightNow}, ...]}，或直接是该数组。json 为空或无法解析时返回空列表。
     */
    public static List<DatEntry> parseWebJSONS(Context context, String json) {
        List<DatEntry> list = new ArrayList<>();
        if (json == null || json.trim().length() == 0) {
            return list;
        }
        try {
            JSONArray array;
            String text = json.trim();
            if (text.startsWith("[")) {
                array = new JSONArray(text);
            } else {
                JSONObject object = new JSONObject(text);
                if (!"0".equals(object.optString("code", "0"))) {
                    return list;
                }
                array = object.optJSONArray("result");
            }
            if (array == null) {
                return list;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                list.add(new DatEntry(item.optString("name", null), item.optString("datZipFileName", null),
                        item.optString("datDownLoadUrl", null), item.optString("datSign", null),
                        item.optString("signature", null), item.optBoolean("updateRightNow", false)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static String getDirFilePath(Context context, String name) {
        return context.getFilesDir().getAbsolutePath() + File.separator + name;
    }

    public static File getFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    public static File getNewFilePath(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    /** 文件 md5（小写十六进制）；读不到时返回 null */
    public static String md5sum(String path) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static void deleteFolder(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child);
            }
        }
        file.delete();
    }

    /** 把 filesDir/zip 解压到 filesDir/插件名 */
    public static boolean unzipPlugin(Context context, DatEntry entry) {
        File zip = getFile(context, entry.getDatZipFileName());
        File dir = new File(getDirFilePath(context, entry.getName()));
        ZipInputStream in = null;
        try {
            String root = dir.getCanonicalPath() + File.separator;
            in = new ZipInputStream(new FileInputStream(zip));
            ZipEntry zipEntry;
            byte[] buffer = new byte[8 * 1024];
            while ((zipEntry = in.getNextEntry()) != null) {
                File out = new File(dir, zipEntry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (zipEntry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    os.close();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
