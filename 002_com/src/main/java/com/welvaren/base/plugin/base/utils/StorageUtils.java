/*
 * Chooses a storage root: the app-specific external files directory when scoped storage is on or
 * write permission is missing, otherwise the shared external root from Ut. A null context gives an
 * empty string.
 */
package com.welvaren.base.plugin.base.utils;

import android.Manifest;
import android.content.Context;

import androidx.annotation.Nullable;

import com.welvaren.utils.Ut;

import java.io.File;

public class StorageUtils {


    private static String rootPath = "";

    
    /**
     * 获取存储路径
     */
    public static String getStoragePath(@Nullable Context context){
        return getStoragePathForDir(context,"");
    }

    /**
     * 获取存储路径
     */
    public static String getStoragePathForDir(@Nullable Context context ,String dir){
        String rootPath = "";
        if(context == null){
            return rootPath;
        }
        // The app-specific directory needs no storage permission, so it is the fallback when
        // WRITE_EXTERNAL_STORAGE is missing; dir only matters on this branch, as the shared root
        // ignores it.
        if(Ut.isOpenScopeStorage(context) || !Ut.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            rootPath = getExternalFilesDirPath(context,dir);
        }else{
            rootPath = Ut.getExStorageRootPath(context);
        }
        return rootPath;
    }
    
    /**
     * 获取外部储存的私有空间文件路徑
     * @param context
     * @param dir
     * @return
     */
    public static String getExternalFilesDirPath(@Nullable Context context,String dir){
        String rootPath = "";
        if(context == null || dir == null){
            return rootPath;
        }
        File rootPathFile = context.getExternalFilesDir(dir);
        // Returns null, not "", when external storage is unavailable, so callers can get either
        // value.
        rootPath = rootPathFile != null ? rootPathFile.getAbsolutePath() : null;
        return rootPath;
    }
    
}
