package com.welvaren.datalog;

import android.content.Context;

import com.welvaren.net.WelvarenParameters;

/**
 * 数据日志模块：在公共请求参数后追加它自己的参数。
 */
public class WelvarenDataLog {

    private static final WelvarenDataLog INSTANCE = new WelvarenDataLog();

    private WelvarenDataLog() {
    }

    public static WelvarenDataLog getInstance(Context context, String gameId) {
        return INSTANCE;
    }

    /**
     * 数据日志自己的参数键不在本工程内，所以这里不追加任何参数。
     */
    public void addUnionParameters(WelvarenParameters parameters) {
    }
}
