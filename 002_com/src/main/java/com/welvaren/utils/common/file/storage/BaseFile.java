/*
 * Turns a caller's path and optional category type into a resolved absolute path for one file. The
 * constructor rewrites the path's storage prefix to the one this device uses and records whether
 * the path lies in app storage. It then calls the subclass init(), which must set absolutePath and
 * may rewrite path and fileType. Subclasses pick categories through resolveMediaType and
 * getTypeForDirectory, which read MediaStoreHelper's tables, so MediaStoreHelper.init must run
 * before construction.
 */
package com.welvaren.utils.common.file.storage;

import android.content.Context;
import android.net.Uri;

import com.welvaren.utils.Ut;
import com.welvaren.utils.common.StringUtils;
import com.welvaren.utils.common.exception.storage.StorageException;
import com.welvaren.utils.common.file.FileUtils;
import com.welvaren.utils.common.file.PathUtils;
import com.welvaren.utils.common.file.storage.category.MediaCategory;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseFile {

    protected Context context;
    String path;
    String fileType; //分类类型
    boolean appStorage;
    String absolutePath;

    /**
     * init() runs inside this constructor, after path and appStorage are set. Subclass field
     * initializers run only after it returns, so subclass fields that init() assigns must not have
     * initializers, or those values would be reset.
     */
    BaseFile(Context context, String path, String fileType) throws StorageException {
        this.context = context;
        this.path = normalizePath(context, path);
        this.fileType = fileType;
        this.appStorage = FileUtils.isAppStoragePath(context, this.path);
        init();
    }

    protected abstract void init() throws StorageException;

    protected abstract boolean createFile();

    protected abstract Uri getContentUri();

    boolean fileExists() {
        return PathUtils.exists(absolutePath);
    }

    protected String getAbsolutePath2() {
        Ut.logCommonI("WelvarenFile", "绝对路径为：" + absolutePath);
        return absolutePath;
    }

    //根据文件后缀判断分类类型
    protected String resolveMediaType(String fileName) {
        String fileType;
        // A name without a dot has no extension. That case, an empty extension and an extension
        // missing from the table all fall back to the downloads category.
        if (StringUtils.isEmpty(fileName) || !fileName.contains(".")) {
            fileType = MediaCategory.getDownloadsType();
        } else {
            String typeExtension = PathUtils.getExtension(fileName);
            if (!StringUtils.isEmpty(typeExtension)) {
                fileType = MediaStoreHelper.getTypeForExtension(typeExtension);
                if (fileType == null) {
                    fileType = MediaCategory.getDownloadsType();
                }
            } else {
                fileType = MediaCategory.getDownloadsType();
            }
        }

        return fileType;
    }

    //获取文件所在目录对应的分类值
    protected String getTypeForDirectory(String path) {
        String result;
        String relativePath = FileUtils.getRelativeDirectory(context, path);
        if (!StringUtils.isEmpty(relativePath)) {
            String type;
            // Only the first segment of the relative directory counts. For 'Music/abc' the type is
            // 'Music', and the loop returns the category key whose directory name equals it.
            if (relativePath.contains("/")) {
                type = relativePath.substring(0, relativePath.indexOf("/"));
            } else {
                type = relativePath;
            }
            // Downloads is the fallback when no directory name matches; the names are distinct, so
            // at most one entry can match.
            result = MediaCategory.getDownloadsType();
            //获取文件所在目录对应的分类值
            HashMap<String, String> map = MediaStoreHelper.getDirectoryNames();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue().equals(type)) {
                    return entry.getKey();
                }
            }
        } else {
            result = MediaCategory.getDownloadsType();
        }
        return result;
    }

    //把传入路径的内部存储/外部存储前缀替换为本机实际使用的前缀
    private String normalizePath(Context context, String originPath) {
        String[] dataDirs = new String[]{
                "/data/data",
                "/data/user/0"
        };

        String[] sdStoreDirs = new String[]{
                "/sdcard",
                "/storage/emulated/0",
                "/storage/emulated/legacy",
                "/mnt/sdcard",
                "/storage/sdcard0"
        };

        try {
            // The data-dir prefixes are tried first, and shared-storage prefixes only when none of
            // them matches. For example, '/data/data/p/a.txt' on a device whose files dir starts
            // with '/data/user/0' becomes '/data/user/0/p/a.txt'.
            String subTarget1 = findPrefix(originPath, dataDirs);
            if (!Ut.isStringEmpty(subTarget1)) {
                String subSource2 = findPrefix(context.getFilesDir().getAbsolutePath(), dataDirs);
                if (!Ut.isStringEmpty(subSource2)) {
                    originPath = originPath.replaceFirst(subTarget1, subSource2);
                }
            } else {
                String subTarget2 = findPrefix(originPath, sdStoreDirs);
                if (!Ut.isStringEmpty(subTarget2)) {
                    String subSource2 = findPrefix(context.getExternalFilesDir("").getAbsolutePath(), sdStoreDirs);
                    if (!Ut.isStringEmpty(subSource2)) {
                        originPath = originPath.replaceFirst(subTarget2, subSource2);
                    }
                }
            }
        } catch (Throwable ignore) {
        }

        // Any throwable, such as one from a null path or a null external files dir, returns the
        // path unchanged.
        return originPath;
    }

    /**
     * Returns the first entry of targets that source starts with, in array order, or an empty
     * string when none does.
     */
    private String findPrefix(String source, String[] targets) {
        for (String target : targets) {
            if (source.startsWith(target)) return target;
        }
        return "";
    }
}
