package com.welvaren.net;

import android.content.Context;

/**
 * 插件宿主：保存插件界面所用的 Context。
 */
public class Plugin {

    private static final Plugin INSTANCE = new Plugin();

    private Context showContext;

    private Plugin() {
    }

    public static Plugin getInstance() {
        return INSTANCE;
    }

    public Context getShowContext() {
        return showContext;
    }

    public void setShowContext(Context context) {
        this.showContext = context;
    }
}
