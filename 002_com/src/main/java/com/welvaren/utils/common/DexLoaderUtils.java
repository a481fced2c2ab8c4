package com.welvaren.utils.common;

import android.content.Context;

import dalvik.system.DexClassLoader;

import java.io.File;

/**
 * 插件 dex 加载
 */
public class DexLoaderUtils {

    // destPath 为优化输出目录; 父加载器为当前 context 的 ClassLoader
    public static DexClassLoader getDexClassLoader(Context context, String fileUri, String destPath) {
        if (context == null) {
            return null;
        }
        return getDexClassLoader(fileUri, destPath, null, context.getClassLoader());
    }

    public static DexClassLoader getDexClassLoader(String dexClassPath, String destPath, String libPath, ClassLoader parent) {
        if (StringUtils.isEmpty(dexClassPath) || !new File(dexClassPath).exists()) {
            return null;
        }
        if (!StringUtils.isEmpty(destPath)) {
            new File(destPath).mkdirs();
        }
        return new DexClassLoader(dexClassPath, destPath, libPath,
                parent != null ? parent : DexLoaderUtils.class.getClassLoader());
    }
}
