/*
 * Base state record for a third-party SDK, made up of a global useSdk switch and a list of enabled
 * function names. Subclasses register names through addFuncs, and refreshState turns the list into
 * feature flags, so it must run after the list changes.
 */
package com.welvaren.third.state;

import com.welvaren.utils.Ut;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 第三方Sdk状态实体类
 *
 */
public abstract class SdkInfo {
    /**
     * 该Sdk的名字
     */
    public String sdkName;
    /**
     * 该Sdk的KEY
     */
    public String sdkKey;
    /**
     * 是否使用该sdk
     */
    public volatile boolean useSdk;

    /**
     * 该Sdk包含的功能
     */
    private final List<String> funcs;

    public SdkInfo(String sdkName, String sdkKey, boolean useSdk) {
        this.sdkName = sdkName;
        this.sdkKey = sdkKey;
        this.useSdk = useSdk;
        funcs = new ArrayList<>();
    }

    /**
     * 该SDK预留变量，可用于存储本sdk额外的参数
     */
    public Object extra;

    /**
     * 添加该sdk的功能
     */
    public void addFuncs(String... names) {
        // Duplicates are kept, and removeFuncs removes one occurrence per name passed, so a name
        // added twice survives one removal.
        funcs.addAll(Arrays.asList(names));
    }

    public void removeFuncs(String... names) {
        for (String name : names) {
            funcs.remove(name);
        }
    }

    public void clearFuncs() {
        funcs.clear();
    }

    /**
     * 判断该sdk有没有相应的功能
     */
    public boolean hasFunc(String name) {
        // Matching ignores case and skips null or empty entries; for example, "FUNCLOGIN" matches
        // a stored "funcLogin".
        if (name == null)
            return false;

        for (String f : funcs) {
            if (!Ut.isStringEmpty(f) && f.equalsIgnoreCase(name))
                return true;
        }

        return false;
    }

    public abstract void refreshState();
}
