/*
 * Base64-encodes the URL with the output of Ut.getRandomCharAndNum(3) appended, then prepends
 * another such random string, so the same URL encodes differently each call. Empty input or an
 * empty encoding returns "".
 */
package com.welvaren.base.plugin.base.utils;

import com.welvaren.utils.Ut;

public class RandomEncodeUtils {

    public static String encodeWithRandomPrefix(String url) {
        String encodeHttpAddress = "";
        if (Ut.isStringEmpty(url)) {
            return encodeHttpAddress;
        }
        String base64_http = Ut.encodeBase64ToString(url + Ut.getRandomCharAndNum(3));
        if (Ut.isStringEmpty(base64_http)) {
            return encodeHttpAddress;
        }
        String randomPrefix = Ut.getRandomCharAndNum(3);
        encodeHttpAddress = randomPrefix + base64_http;
        return encodeHttpAddress;
    }
}
