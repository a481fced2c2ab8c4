/*
 * Holds a path and a third string for a FileEntity and caches the entity it builds.
 */
package com.welvaren.utils.common.file.storage;

import android.content.Context;

import com.welvaren.utils.common.exception.storage.StorageException;

public class FileBuilder {

    private Context context;
    private String path;
    private String name;
    private FileEntity file;

    public FileBuilder(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public FileBuilder(Context context, String path, String name) {
        this.context = context;
        this.path = path;
        this.name = name;
    }

    /**
     * 创建新的文件对象，不创建文件
     */
    public FileEntity newEntity() throws StorageException {
        // Always builds a fresh entity, replacing any cached one; no file is created.
        file = new FileEntity(context, path, name);
        return file;
    }

    /**
     * 获取文件对象（没有则新建），并创建对应的文件
     */
    public FileEntity openEntity() throws StorageException {
        if (file == null) {
            file = new FileEntity(context, path, name);
        }
        // Creation is attempted on each call, and the entity is returned whether or not it
        // succeeds.
        file.createFile();
        return file;
    }
}
