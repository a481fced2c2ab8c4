package com.welvaren.utils.common.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * UTF-8 文本的 Base64 编解码(单行, 无换行)
 */
public class Base64Utils {

    public static String encodeToString(String source) {
        if (source == null) {
            return "";
        }
        return Base64.encodeToString(source.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decodeToString(String source) {
        if (source == null) {
            return "";
        }
        try {
            return new String(Base64.decode(source, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
