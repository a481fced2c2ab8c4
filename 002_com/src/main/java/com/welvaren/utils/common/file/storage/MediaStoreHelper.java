/*
 * Keeps static lookup tables: category type to shared-storage directory name, file extension to
 * category type, and category type to a MediaStore table with its URI, content path and column
 * names. init() fills them and is called before each file object is built. Because put overwrites
 * existing keys, repeated calls leave the same contents. The MediaStore tables are filled only on
 * API 29 or later, so the per-type accessors need that level and one of the five category types.
 */
package com.welvaren.utils.common.file.storage;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.welvaren.utils.Ut;
import com.welvaren.utils.common.StringUtils;
import com.welvaren.utils.common.appinfo.AppUtils;
import com.welvaren.utils.common.file.storage.category.MediaCategory;

import java.util.HashMap;
import java.util.Map;

public class MediaStoreHelper {

    /**
     * Maps a category type to its standard directory name, such as the music type to 'Music'. The
     * five names are distinct, so any reverse lookup by value finds at most one key.
     */
    private static HashMap<String, String> directoryNames = new HashMap<>();
    /**
     * Maps a category type to its MediaTable; stays empty below API 29.
     */
    private static HashMap<String, MediaTable> tablesByType = new HashMap<>();
    /**
     * Maps an extension, written with its leading dot, to a category type; HashMap lookups are
     * case-sensitive.
     */
    private static HashMap<String, String> typeByExtension = new HashMap<>();

    private static MediaTable imagesTable;
    /**
     * Holds the same values as imagesTable, kept as a separate instance for the pictures type
     * while imagesTable serves DCIM.
     */
    private static MediaTable imagesTable2;
    private static MediaTable audioTable;
    private static MediaTable videoTable;
    private static MediaTable downloadsTable;

    public static void init(Context context) {
        Log.i("SsjjMediaStore", "osVersion = " + AppUtils.getSdkIntCompat() + ", targerVersion = " + AppUtils.getTargetSdkVersion(context));
        initDirectories();
        registerExtensions();
        // The directory and extension tables are used by legacy paths too. Only the MediaStore
        // part is gated, because MediaStore.Downloads and RELATIVE_PATH exist from API 29.
        if (AppUtils.getSdkIntCompat() >= 29) {
            Log.i("SsjjMediaStore", "MediaStore init");
            initMediaTables();
            initTableMap();
        }
    }

    private static void registerExtensions() {
        // Only these twelve extensions are known; any other gives null from getTypeForExtension,
        // which BaseFile.resolveMediaType turns into downloads.
        typeByExtension.put(".jpg", MediaCategory.getPicturesType());
        typeByExtension.put(".jpeg", MediaCategory.getPicturesType());
        typeByExtension.put(".png", MediaCategory.getPicturesType());
        typeByExtension.put(".avi", MediaCategory.getMoviesType());
        typeByExtension.put(".mov", MediaCategory.getMoviesType());
        typeByExtension.put(".mp4", MediaCategory.getMoviesType());
        typeByExtension.put(".pdf", MediaCategory.getDownloadsType());
        typeByExtension.put(".doc", MediaCategory.getDownloadsType());
        typeByExtension.put(".xml", MediaCategory.getDownloadsType());
        typeByExtension.put(".wma", MediaCategory.getMusicType());
        typeByExtension.put(".wav", MediaCategory.getMusicType());
        typeByExtension.put(".mp3", MediaCategory.getMusicType());
    }

    public static String getTypeForExtension(String ext) {
        // Returns null for an empty extension or one not in the table.
        if (typeByExtension != null && !StringUtils.isEmpty(ext)) {
            return typeByExtension.get(ext);
        } else {
            return null;
        }
    }

    private static void initMediaTables() {
        // Arguments follow the constructor order, with display name before relative path, although
        // the fields are declared the other way round.
        imagesTable = new MediaTable(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "content://media/external/images/media",
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.MediaColumns.MIME_TYPE);
        imagesTable2 = new MediaTable(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "content://media/external/images/media",
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.MediaColumns.MIME_TYPE);
        audioTable = new MediaTable(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                "content://media/external/audio/media",
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.MediaColumns.MIME_TYPE);
        videoTable = new MediaTable(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                "content://media/external/video/media",
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.MediaColumns.MIME_TYPE);
        // The content path string mirrors the URI; ScopedFile parses it and appends a record id to
        // form an item URI.
        downloadsTable = new MediaTable(
                MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                "content://media/external/downloads",
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.MediaColumns.MIME_TYPE);
    }

    private static void initDirectories() {
        // Keys come from MediaCategory; values are the platform's standard directory names.
        directoryNames.put(MediaCategory.getDcimType(), Environment.DIRECTORY_DCIM);
        directoryNames.put(MediaCategory.getPicturesType(), Environment.DIRECTORY_PICTURES);
        directoryNames.put(MediaCategory.getMusicType(), Environment.DIRECTORY_MUSIC);
        directoryNames.put(MediaCategory.getMoviesType(), Environment.DIRECTORY_MOVIES);
        directoryNames.put(MediaCategory.getDownloadsType(), Environment.DIRECTORY_DOWNLOADS);
    }

    private static void initTableMap() {
        // DCIM and pictures both map to tables on the images collection, so files of either
        // category are inserted into and queried from it.
        tablesByType.put(MediaCategory.getDcimType(), imagesTable);
        tablesByType.put(MediaCategory.getPicturesType(), imagesTable2);
        tablesByType.put(MediaCategory.getMusicType(), audioTable);
        tablesByType.put(MediaCategory.getMoviesType(), videoTable);
        tablesByType.put(MediaCategory.getDownloadsType(), downloadsTable);
    }

    static HashMap<String, String> getDirectoryNames() {
        return directoryNames;
    }

    static String getDirectoryName(String mediaType) {
        return directoryNames.get(mediaType);
    }

    private static MediaTable getTable(String type) {
        // Returns null for an unknown type or before the tables are filled. Each accessor below
        // then throws NullPointerException when it calls the table getter.
        return tablesByType.get(type);
    }

    static Uri getContentUri(String mediaType) {
        MediaTable table = getTable(mediaType);
        return table.getUri();
    }

    static String getContentPath(String mediaType) {
        MediaTable table = getTable(mediaType);
        return table.getContentPath();
    }

    static String getIdColumn(String mediaType) {
        MediaTable table = getTable(mediaType);
        return table.getIdColumn();
    }

    static String getDataColumn(String mediaType) {
        MediaTable table = getTable(mediaType);
        return table.getDataColumn();
    }

    static String getDisplayNameColumn(String mediaType) {
        MediaTable table = getTable(mediaType);
        return table.getDisplayNameColumn();
    }

    static String getRelativePathColumn(String mediaType) {
        MediaTable table = getTable(mediaType);
        return table.getRelativePathColumn();
    }

    static String getMimeTypeColumn(String mediaType) {
        MediaTable table = getTable(mediaType);
        return table.getMimeTypeColumn();
    }

    /**
     * Returns the category key whose directory name equals type, ignoring case. For example,
     * 'music' or 'MUSIC' gives the music type. An unmatched or empty type is logged and yields
     * null.
     */
    public static String getExtensionForType(String type) {
        if (!Ut.isStringEmpty(type)) {
            HashMap<String, String> map = MediaStoreHelper.getDirectoryNames();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue().equalsIgnoreCase(type)) {
                    return entry.getKey();
                }
            }
            Ut.logCommonE("SsjjMediaStore", "传入文件类型为" + type + ",不正确，请确认是否传错");
        } else {
            Ut.logCommonI("SsjjMediaStore", "传入文件类型为空");
        }
        return null;
    }

    /**
     * Describes one MediaStore collection: its content URI, the matching content path string, and
     * the column names used for queries and inserts. Every field is set only in the constructor.
     */
    private static class MediaTable {
        private Uri uri;
        private String contentPath;
        private String idColumn;
        private String dataColumn;
        private String relativePathColumn;
        private String displayNameColumn;
        private String mimeTypeColumn;

        MediaTable(Uri uri, String contentPath, String idColumn, String dataColumn,
                   String displayNameColumn, String relativePathColumn, String mimeTypeColumn) {
            this.uri = uri;
            this.contentPath = contentPath;
            this.idColumn = idColumn;
            this.dataColumn = dataColumn;
            this.displayNameColumn = displayNameColumn;
            this.relativePathColumn = relativePathColumn;
            this.mimeTypeColumn = mimeTypeColumn;
        }

        Uri getUri() {
            return uri;
        }

        String getContentPath() {
            return contentPath;
        }

        String getIdColumn() {
            return idColumn;
        }

        String getDataColumn() {
            return dataColumn;
        }

        String getDisplayNameColumn() {
            return displayNameColumn;
        }

        String getRelativePathColumn() {
            return relativePathColumn;
        }

        String getMimeTypeColumn() {
            return mimeTypeColumn;
        }
    }

}
