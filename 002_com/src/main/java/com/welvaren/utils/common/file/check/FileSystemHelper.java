package com.welvaren.utils.common.file.check;

import android.content.Context;

import com.welvaren.utils.common.StringUtils;
import com.welvaren.utils.common.exception.storage.StorageException;
import com.welvaren.utils.common.file.storage.category.MediaCategory;

/**
 * 文件存储参数校验, 不合法时抛 StorageException
 */
public class FileSystemHelper {

    public static void checkContext(Context context) throws StorageException {
        if (context == null) {
            throw new StorageException("context is null");
        }
    }

    public static void checkPath(String path) throws StorageException {
        if (StringUtils.isEmpty(path) || path.trim().length() == 0) {
            throw new StorageException("path is empty");
        }
    }

    public static void checkFileName(String fileName) throws StorageException {
        if (StringUtils.isEmpty(fileName) || fileName.contains("/") || ".".equals(fileName) || "..".equals(fileName)) {
            throw new StorageException("illegal file name: " + fileName);
        }
    }

    // 相对路径必须指定五种分类之一
    public static void checkFileType(String fileType) throws StorageException {
        if (!MediaCategory.getDcimType().equals(fileType) && !MediaCategory.getPicturesType().equals(fileType)
                && !MediaCategory.getMusicType().equals(fileType) && !MediaCategory.getMoviesType().equals(fileType)
                && !MediaCategory.getDownloadsType().equals(fileType)) {
            throw new StorageException("illegal file type: " + fileType);
        }
    }
}
