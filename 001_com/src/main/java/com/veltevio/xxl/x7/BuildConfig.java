package com.veltevio.xxl.x7;

/** 自动生成配置：定义常量 */
public final class BuildConfig {
    /** 是否调试构建 */
    public static final boolean DEBUG = false;

    /** 应用包名 */
    public static final String APPLICATION_ID = "com.veltevio.xxl.oversea.oversea_tw_andr";

    /** 构建类型 */
    public static final String BUILD_TYPE = "release";

    /** 风味 */
    public static final String FLAVOR = "oversea_tw_andr";

    /** 版本号 */
    public static final int VERSION_CODE = 1008;

    /** 版本名 */
    public static final String VERSION_NAME = "1.53248.56193";
}
