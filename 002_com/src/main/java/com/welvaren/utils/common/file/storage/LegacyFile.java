/*
 * Resolves paths on devices without scoped storage and creates files directly on disk. init()
 * turns a relative path that has a category type into a path under the storage root and that
 * category's directory. createFile makes any missing parent folders and then the file.
 * getContentUri wraps the file through Ut.getFileUri.
 */
package com.welvaren.utils.common.file.storage;

import android.content.Context;
import android.net.Uri;

import com.welvaren.utils.Ut;
import com.welvaren.utils.common.exception.storage.StorageException;
import com.welvaren.utils.common.file.FileUtils;

import java.io.File;

public class LegacyFile extends BaseFile {

    LegacyFile(Context context, String path, String fileType) throws StorageException {
        super(context, path, fileType);
    }

    @Override
    protected void init() {
        //不是绝对路径且传入类型非空时，加上分类目录前缀
        if (!FileUtils.isAbsolutePath(context, path) && !Ut.isStringEmpty(fileType)) {
            prefixDirectory();
        }

        absolutePath = path;
    }

    @Override
    protected boolean createFile() {
        //直接去找绝对路径下的有没有这个文件，没有就新建
        if (fileExists()) {
            return true;
        }

        // path equals absolutePath once init() has run.
        return createFileAt(path);
    }

    @Override
    protected Uri getContentUri() {
        return Ut.getFileUri(context, new File(absolutePath));
    }

    private boolean createFileAt(String path) {
        boolean result = false;
        // A path with no separator has no directory part, so nothing is created and false is
        // returned.
        if (path.lastIndexOf(File.separator) < 0) {
            return result;
        }
        String dirName = path.substring(0, path.lastIndexOf(File.separator));
        String fileName = path.substring(path.lastIndexOf(File.separator) + 1);

        Ut.logCommonI("WelvarenFile", "dirName = " + dirName);
        Ut.logCommonI("WelvarenFile", "fileName = " + fileName);

        // An existing file counts as success; any exception from mkdirs or createNewFile is
        // printed and yields false.
        try {
            File dir = new File(dirName);
            if (dir.exists() || dir.mkdirs()) {//判断文件中时候有此文件夹,如果不在则新建文件夹
                File file = new File(dir, fileName);
                if (!file.exists()) {//通过file的exists方法判断是否有这样一个文件，如果没有则在file对应的硬盘节点上创建一个文件
                    if (file.createNewFile()) {
                        result = true;
                    }
                } else {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void prefixDirectory() {
        if (!Ut.isStringEmpty(path)) {
            if (path.indexOf(File.separator) != 0) {//处理没有传入带"/"的情况
                path = File.separator + path;
            }
            path = FileUtils.getStorageRoot(context) + File.separator + MediaStoreHelper.getDirectoryName(fileType) + path;
        }
    }
}
