/*
 * Accepts any path whose absolute name ends with ".u", letting readUidFromFile pick uid files out
 * of the uid directory.
 */
package com.welvaren.base.plugin.base.init.appinfo;

import java.io.File;
import java.io.FileFilter;

class UidFileFilter implements FileFilter {

    private final AppInfo appInfo;

    UidFileFilter(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public boolean accept(File pathname) {
        return pathname.getAbsolutePath().endsWith(".u");
    }
}
