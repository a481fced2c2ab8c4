/*
 * Resolves a path under scoped storage into a file name, a directory relative to the storage root
 * and an absolute path. It then creates or locates the file, either directly in app storage or
 * through MediaStore. init() handles four cases: app-storage paths, absolute paths outside the
 * standard directories, absolute paths inside them, and relative paths. createFile and
 * getContentUri branch on appStorage and on whether the path's first segment is a standard
 * directory. The category type decides the directory, the MediaStore collection and the MIME type.
 */
package com.welvaren.utils.common.file.storage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.welvaren.utils.Ut;
import com.welvaren.utils.common.StringUtils;
import com.welvaren.utils.common.exception.storage.StorageException;
import com.welvaren.utils.common.file.FileUtils;
import com.welvaren.utils.common.file.check.FileSystemHelper;
import com.welvaren.utils.common.file.storage.category.MediaCategory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ScopedFile extends BaseFile {

    /**
     * Set only in init(). Neither field here has an initializer, which would otherwise reset it
     * after the superclass constructor has called init().
     */
    private String fileName;//文件名（包括后缀）

    //文件相对路径: Download、Music/xxx，......
    private String relativePath;

    ScopedFile(Context context, String path, String mediaType) throws StorageException {
        super(context, path, mediaType);
    }

    @Override
    protected void init() throws StorageException {
        if (FileUtils.isAbsolutePath(context, path)) {
            fileName = FileUtils.getFileName(path);

            // App-storage files keep the given path.
            if (appStorage) {
                absolutePath = path;
            } else {
                // This local shadows the field; the field is set through this.relativePath below.
                String relativePath = FileUtils.getRelativeDirectory(context, path);
                // A path outside the standard directories is moved under its category's directory.
                // With relative directory 'MyApp' and a name 'a.mp3' that resolves to the music
                // type, relativePath becomes 'Music/MyApp' and absolutePath
                // '<root>/Music/MyApp/a.mp3'.
                if (!isMediaStorePath(context, path)) {   //特殊路径
                    if (fileType == null) {
                        fileType = resolveMediaType(fileName);
                    }
                    if (!StringUtils.isEmpty(relativePath)) {
                        this.relativePath = MediaStoreHelper.getDirectoryName(fileType) + File.separator + relativePath;
                    } else {
                        this.relativePath = MediaStoreHelper.getDirectoryName(fileType);
                    }
                    absolutePath = FileUtils.getStorageRoot(context) + File.separator + this.relativePath + File.separator + fileName;
                } else {  //非特殊路径
                    // Inside a standard directory the given path is kept, and without an explicit
                    // type its first directory segment chooses the category.
                    if (fileType == null) {
                        fileType = getTypeForDirectory(path);
                    }
                    absolutePath = path;
                    this.relativePath = relativePath;
                }
            }
        } else {
            // A relative path needs a category type, since the type supplies the top directory.
            FileSystemHelper.checkFileType(fileType);

            //如果文件名先加上"/"的话，统一要求截掉最前面的"/"
            if (File.separator.equals(path.substring(0, 1))) {
                path = path.substring(1);
            }
            // A separator after the first character marks a directory part. Otherwise the whole
            // path is the file name, so 'a.png' with the pictures type ends as
            // '<root>/Pictures/a.png'.
            if (path.indexOf(File.separator) > 0) {
                relativePath = FileUtils.getRelativeDirectory(context, path);
                fileName = FileUtils.getFileName(path);
            } else {
                relativePath = "";
                fileName = path;
            }

            //加上分类目录
            if (Ut.isStringEmpty(relativePath)) {
                relativePath = MediaStoreHelper.getDirectoryName(fileType);
            } else {
                relativePath = MediaStoreHelper.getDirectoryName(fileType) + File.separator + relativePath;
            }

            //拼接成最终路径
            absolutePath = FileUtils.getStorageRoot(context) + File.separator + relativePath + File.separator + fileName;
        }

        // The name check runs on every branch, app-storage paths included.
        FileSystemHelper.checkFileName(fileName);

        Ut.logCommonI("WelvarenFile", "文件类型：" + MediaStoreHelper.getDirectoryName(fileType));
        Ut.logCommonI("WelvarenFile", "absolutePath = " + absolutePath);
        Ut.logCommonI("WelvarenFile", "relativePath = " + relativePath);
        Ut.logCommonI("WelvarenFile", "fileName = " + fileName);
    }

    @Override
    protected boolean createFile() {
        // An existing file counts as created. Otherwise app-storage files are made on disk, and
        // the rest are added by inserting a MediaStore record with name, relative path and MIME
        // type.
        if (fileExists()) return true;
        else if (appStorage) {
            return createFileAt(absolutePath);
        } else {
            return insertMediaRecord(fileType, relativePath, fileName);
        }
    }

    @Override
    protected Uri getContentUri() {
        if (appStorage) {
            return Ut.getFileUri(context, new File(absolutePath));
        } else if (isMediaStorePath(context, absolutePath)) {  //只有系统支持的路径才返回uri（传入的路径有不合理的，那就只能返回null了）
            Uri uri = null;
            // Looks up the record whose data column equals absolutePath and builds '<content
            // path>/<id>'; no matching row or any exception gives null.
            try {
                //在MediaStore中按绝对路径查找记录的id
                Cursor cursor = context.getContentResolver().query(
                        MediaStoreHelper.getContentUri(fileType),
                        new String[]{MediaStoreHelper.getIdColumn(fileType)},
                        MediaStoreHelper.getDataColumn(fileType) + "=? ",
                        new String[]{absolutePath},
                        null);
                if (cursor != null && cursor.moveToFirst()) {
                    // The column is read as '_id', which is the value of
                    // MediaStore.MediaColumns._ID for every table.
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    Uri baseUri = Uri.parse(MediaStoreHelper.getContentPath(fileType));
                    cursor.close();
                    uri = Uri.withAppendedPath(baseUri, "" + id);
                } else {
                    if (cursor != null) {
                        cursor.close();
                    }
                    uri = null;
                }
            } catch (Exception ignore) {
            }
            return uri;
        } else {
            Log.e("WelvarenFile", "传入路径：" + absolutePath + ",该路径并不符合分区存储规范，只可进行读取，请尽早迁移至合法路径");
            return null;
        }
    }


    private boolean insertMediaRecord(String type, String relativePath, String fileName) {
        ContentValues values = new ContentValues(3);
        try {
            values.put(MediaStoreHelper.getDisplayNameColumn(type), fileName);
            values.put(MediaStoreHelper.getRelativePathColumn(type), relativePath);

            // The MIME type follows the category; an unknown type keeps this image default.
            String mimeType = "image/*";
            if (MediaCategory.getDcimType().equals(type) || MediaCategory.getPicturesType().equals(type)) {
                mimeType = "image/*";
            } else if (MediaCategory.getMusicType().equals(type)) {
                mimeType = "audio/*";
            } else if (MediaCategory.getMoviesType().equals(type)) {
                mimeType = "video/*";
            } else if (MediaCategory.getDownloadsType().equals(type)) {
                mimeType = "vnd.android.cursor.dir/download";
            }

            values.put(MediaStoreHelper.getMimeTypeColumn(type), mimeType);
            ContentResolver resolver = context.getContentResolver();
            Uri uri = MediaStoreHelper.getContentUri(type);
            // Success means the resolver returned a URI for the new row. Exceptions, including one
            // from an unfilled table, are logged and give false.
            return resolver.insert(uri, values) != null;
        } catch (Exception e) {
            Ut.logCommonException("WelvarenFile", e);
        }
        return false;
    }

    /**
     * True only when the first segment after '<root>/' is a standard directory name. For example,
     * '<root>/Music/x/a.mp3' passes and '<root>/MyApp/a.mp3' does not. The substring requires the
     * path to begin with the storage root plus a separator.
     */
    private boolean isMediaStorePath(Context context, String path) {
        if (Ut.isStringEmpty(path)) {
            Ut.logCommonI("WelvarenFile", "该绝对路径为空");
            return false;
        }

        String baseDir = FileUtils.getStorageRoot(context);
        String subPath = path.substring(baseDir.length() + 1);  //"Music/小苹果/APPLE.mp3"
        String[] strs = subPath.split(File.separator);          //{"Music","小苹果","APPLE.mp3"}
        if (strs.length > 0) {                                  //在media目录下找到Music，表示存在
            // A doubled separator right after the root gives an empty first segment, which is
            // rejected.
            if (Ut.isStringEmpty(strs[0])) {
                return false;
            }
            HashMap<String, String> map = MediaStoreHelper.getDirectoryNames();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue().equals(strs[0])) {
                    Ut.logCommonI("WelvarenFile", "该绝对路径为合法路径");
                    return true;
                }
            }
        }

        Ut.logCommonI("WelvarenFile", "该绝对路径为不合法路径");
        return false;
    }

    /**
     * Creates missing parent directories and then the file; an existing file counts as success,
     * and any exception is printed and yields false.
     */
    private boolean createFileAt(String absolutePath) {
        boolean result = false;
        String dirName = absolutePath.substring(0, absolutePath.lastIndexOf(File.separator));
        String fileName = absolutePath.substring(absolutePath.lastIndexOf(File.separator) + 1);

        Ut.logCommonI("WelvarenFile", "dirName = " + dirName);
        Ut.logCommonI("WelvarenFile", "fileName = " + fileName);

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
}
