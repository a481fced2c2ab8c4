package com.welvaren.net;

/**
 * 插件签名校验。
 * 校验签名所用的公钥与算法不在本工程内，无法校验的签名一律不通过。
 */
public class SignUtil {

    public static boolean check(String datSign, String signature) {
        return false;
    }
}
