package com.google.android.play.core.client;

/** 资源引用 */
public final class R {
    public static final class style {
        public static final int Theme_PlayCore_Transparent = 0x7f13013e;
    }
}
