package com.google.android.gms.plus;

/** 资源引用 */
public final class R {
    public static final class drawable {
        public static final int ic_plusone_medium_off_client = 0x7f0a01eb;

        public static final int ic_plusone_small_off_client = 0x7f0a01ec;

        public static final int ic_plusone_standard_off_client = 0x7f0a01ed;

        public static final int ic_plusone_tall_off_client = 0x7f0a01ee;
    }
}
