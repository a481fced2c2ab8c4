/*
 * Wraps the storage object chosen for the current device. Construction validates the context and
 * path, fills the MediaStoreHelper tables, then builds a ScopedFile when Ut.isOpenScopeStorage is
 * true and a LegacyFile otherwise. The third constructor argument is passed on as that object's
 * category type.
 */
package com.welvaren.utils.common.file.storage;

import android.content.Context;
import android.net.Uri;

import com.welvaren.utils.Ut;
import com.welvaren.utils.common.exception.storage.StorageException;
import com.welvaren.utils.common.file.check.FileSystemHelper;

public class FileEntity {

    private BaseFile storage;

    public FileEntity(Context context, String path, String name) throws StorageException {
        FileSystemHelper.checkContext(context);
        FileSystemHelper.checkPath(path);
        // the category tables must be filled before a storage object resolves its directory
        MediaStoreHelper.init(context);
        storage = createStorage(context, path, name);
    }

    public String getPath() {
        // Returns null if no storage object was set.
        return storage != null ? storage.getAbsolutePath2() : null;
    }

    public Uri getUri() {
        return storage != null ? storage.getContentUri() : null;
    }

    boolean createFile() {
        // A file that already exists counts as success in both storage classes; a failure logs an
        // error and returns false.
        boolean result = false;
        if (storage != null) {
            if (storage.createFile()) {
                Ut.logCommonI("WelvarenFileEntity", "创建文件成功");
                result = true;
            } else {
                Ut.logCommonE("WelvarenFileEntity", "创建文件失败");
            }
        }
        return result;
    }

    private BaseFile createStorage(Context context, String path, String name) throws StorageException {
        if (Ut.isOpenScopeStorage(context)) {
            storage = new ScopedFile(context, path, name);
        } else {
            storage = new LegacyFile(context, path, name);
        }

        return storage;
    }
}
