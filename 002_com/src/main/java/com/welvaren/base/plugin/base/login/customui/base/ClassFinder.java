/*
 * Tries the class names a subclass supplies, in list order, and returns the first one the class
 * loader finds, or null when none load. Once one name succeeds, the later names are never tried.
 */
package com.welvaren.base.plugin.base.login.customui.base;

import java.util.List;

public abstract class ClassFinder {

    /**
     * 获取所有要检查的类名列表
     */
    protected abstract List<String> getClassNames();

    /**
     * 寻找第一个可用的类
     * @return 第一个找到的类，如果没有找到则返回null
     */
    protected Class<?> findFirstLoadableClass() {
        for (String className : getClassNames()) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                // 继续尝试下一个类
            }
        }
        return null;
    }
}
