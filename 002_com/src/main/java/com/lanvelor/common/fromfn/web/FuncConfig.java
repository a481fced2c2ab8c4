package com.lanvelor.common.fromfn.web;

import com.lanvelor.common.fromfn.web.base.fnjs.FNJSLib;

import java.util.ArrayList;
import java.util.List;

/**
 * Functions every bridged page gets, added before a page's own ones.
 */
public class FuncConfig {
    private static final List<FNJSLib.CustomFuncWrapper> sGlobalWrappers = new ArrayList<FNJSLib.CustomFuncWrapper>();

    public static List<FNJSLib.CustomFuncWrapper> getGlobalWrapper() {
        return sGlobalWrappers;
    }
}
