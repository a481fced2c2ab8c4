/*
 * Wraps the given strings in a FileBuilder; in the three-argument form the last string ends up as
 * the storage object's category type.
 */
package com.welvaren.utils.common.file.storage;

import android.content.Context;

public class FileFactory {

    public static FileBuilder create(Context context, String fileName) {
        return new FileBuilder(context, fileName);
    }

    public static FileBuilder create(Context context, String folderName, String fileName) {
        return new FileBuilder(context, folderName, fileName);
    }

}
