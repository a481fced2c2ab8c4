package com.google.android.gms.cronet;

/** 资源引用 */
public final class R {
    public static final class string {
        public static final int CronetProviderClassName = 0x7f02000a;
    }
}
