package com.welvaren.utils.common.exception.storage;

/**
 * 文件存储参数不合法(context/路径/文件名/分类为空或非法)
 */
public class StorageException extends Exception {

    public StorageException(String message) {
        super(message);
    }
}
