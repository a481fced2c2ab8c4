package com.welvaren.utils.common.file.storage.category;

/**
 * 公共媒体分类的类型值(FileFactory.create 的第三个参数)
 */
public class MediaCategory {

    public static String getDcimType() {
        return "dcim";
    }

    public static String getPicturesType() {
        return "pictures";
    }

    public static String getMusicType() {
        return "music";
    }

    public static String getMoviesType() {
        return "movies";
    }

    public static String getDownloadsType() {
        return "downloads";
    }
}
