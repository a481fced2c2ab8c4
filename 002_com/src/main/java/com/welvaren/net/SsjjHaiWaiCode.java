package com.welvaren.net;

/**
 * 回调参数的键。
 */
public class SsjjHaiWaiCode {

    public static class LoadImageAsync {
        /** 图片数据（Base64） */
        public static final String PARAM_LOADIMG_DATA = "imageData";
    }
}
