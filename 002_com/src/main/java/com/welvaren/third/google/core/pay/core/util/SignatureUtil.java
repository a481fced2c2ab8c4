/*
 * Checks an order's signature and provides a reversible scrambler for ten-character strings of 0-9
 * and a-f, with a generator for random strings of that alphabet. verifySignature rebuilds an
 * expected digest from the order's fields and compares it with the stored signature. encode and
 * decode chain rotations with a position shuffle that one character of the string selects. decode
 * applies the inverse steps in reverse order, so decode(encode(s)) gives back a valid
 * ten-character s.
 */
package com.welvaren.third.google.core.pay.core.util;

import com.welvaren.third.google.core.pay.core.model.GoogleProduct;
import com.welvaren.utils.Ut;

public class SignatureUtil {

    /**
     * 校验签名：解密callback后与serverId、userId、token拼接，AES加密再取md5，与商品签名比较
     */
    public static boolean verifySignature(String signkey, GoogleProduct product) {
        String signature = product.getSignature();
        String callback = product.getCallback();
        // The stored callback is encrypted with signkey, so it is decrypted first; the digest is
        // built from the plain callback.
        callback = Ut.decryptAES(callback, signkey);
        // The fields are joined in the order serverId, userId, token, callback with no separators,
        // so serverId "1" with userId "23" gives the same input as "12" with "3".
        String md5signature = Ut.md5(Ut.encryptAES(product.getServerId() + product.getUserId()
                + product.getToken() + callback, signkey));
        // equals is called on the computed value, so a null stored signature gives false, and the
        // two must match exactly, including letter case.
        return md5signature.equals(signature);
    }

    /**
     * 随机生成0-9a-f字母的
     */
    public static String randomString(int length) {
        StringBuilder tempRandomString = new StringBuilder();
        char c;
        for (int i = 0; i < length; i++) {
            // (int)(Math.random() * 2) is 0 or 1 with equal odds, choosing a digit or a letter for
            // each position; a length of 0 or less gives an empty string.
            switch ((int)(Math.random() * 2)) {
                case 0:
                    // '0' plus a double in [0,10) is truncated by the cast to '0'..'9'; for
                    // example, 0.73 * 10 = 7.3 gives '7'.
                    c = (char)('0' + Math.random() * 10);
                    tempRandomString.append(c);
                    break;
                case 1:
                    // 'a' plus a value in [0,6) gives 'a'..'f', so every character produced is one
                    // that permuteEncode accepts as a selector.
                    c = (char) ('a' + Math.random() * 6);
                    tempRandomString.append(c);
                    break;
                default:
                    c = '\0';
                    tempRandomString.append(c);
                    break;
            }

        }
        return tempRandomString.toString();
    }

    public static String encode(String orgString) {
        // For a ten-character s, rotateLeft by 2 moves s[0] and s[1] to the end, which makes s[1]
        // the last character. permuteEncode picks a table by that character and shuffles the other
        // nine while keeping it last. rotateRight by 1 then moves it to the front, so the selector
        // becomes the first character of the output.
        return rotateRight(permuteEncode(rotateLeft(orgString, 2)), 1);
    }

    public static String decode(String orgString) {
        // Undoes encode step by step: rotateLeft by 1 puts the selector back at the end,
        // permuteDecode unshuffles with the same table, and rotateRight by 2 restores the original
        // first two characters.
        return rotateRight(permuteDecode(rotateLeft(orgString, 1)), 2);
    }

    private static String permuteEncode(String str) {
        // The last character picks one of the sixteen tables. It must still be last when
        // permuteDecode runs, which is why scramble and unscramble leave it in place.
        char c = str.charAt(str.length() - 1);
        String tempEncodeString;
        switch (c) {
            case '0':
                tempEncodeString = scramble(str, permutation0);
                break;
            case '1':
                tempEncodeString = scramble(str, permutation1);
                break;
            case '2':
                tempEncodeString = scramble(str, permutation2);
                break;
            case '3':
                tempEncodeString = scramble(str, permutation3);
                break;
            case '4':
                tempEncodeString = scramble(str, permutation4);
                break;
            case '5':
                tempEncodeString = scramble(str, permutation5);
                break;
            case '6':
                tempEncodeString = scramble(str, permutation6);
                break;
            case '7':
                tempEncodeString = scramble(str, permutation7);
                break;
            case '8':
                tempEncodeString = scramble(str, permutation8);
                break;
            case '9':
                tempEncodeString = scramble(str, permutation9);
                break;
            case 'a':
                tempEncodeString = scramble(str, permutation10);
                break;
            case 'b':
                tempEncodeString = scramble(str, permutation11);
                break;
            case 'c':
                tempEncodeString = scramble(str, permutation12);
                break;
            case 'd':
                tempEncodeString = scramble(str, permutation13);
                break;
            case 'e':
                tempEncodeString = scramble(str, permutation14);
                break;
            case 'f':
                tempEncodeString = scramble(str, permutation15);
                break;
            default:
                // A last character outside 0-9 and lowercase a-f gives an empty result, and the
                // later rotation keeps it empty.
                tempEncodeString = "";
                break;
        }
        return tempEncodeString;
    }

    private static String permuteDecode(String str) {
        // Reads the same selector that permuteEncode used, because scramble left it in the last
        // position.
        char c = str.charAt(str.length() - 1);
        String tempDecodeString;
        switch (c) {
            case '0':
                tempDecodeString = unscramble(str, permutation0);
                break;
            case '1':
                tempDecodeString = unscramble(str, permutation1);
                break;
            case '2':
                tempDecodeString = unscramble(str, permutation2);
                break;
            case '3':
                tempDecodeString = unscramble(str, permutation3);
                break;
            case '4':
                tempDecodeString = unscramble(str, permutation4);
                break;
            case '5':
                tempDecodeString = unscramble(str, permutation5);
                break;
            case '6':
                tempDecodeString = unscramble(str, permutation6);
                break;
            case '7':
                tempDecodeString = unscramble(str, permutation7);
                break;
            case '8':
                tempDecodeString = unscramble(str, permutation8);
                break;
            case '9':
                tempDecodeString = unscramble(str, permutation9);
                break;
            case 'a':
                tempDecodeString = unscramble(str, permutation10);
                break;
            case 'b':
                tempDecodeString = unscramble(str, permutation11);
                break;
            case 'c':
                tempDecodeString = unscramble(str, permutation12);
                break;
            case 'd':
                tempDecodeString = unscramble(str, permutation13);
                break;
            case 'e':
                tempDecodeString = unscramble(str, permutation14);
                break;
            case 'f':
                tempDecodeString = unscramble(str, permutation15);
                break;
            default:
                tempDecodeString = "";
                break;
        }
        return tempDecodeString;
    }

    private static String rotateLeft(String orgString, int step) {
        String leftString;
        // An empty input, or one shorter than step, yields an empty string; for example,
        // rotateLeft("abcdef", 2) = "cdefab".
        if (Ut.isStringEmpty(orgString) || orgString.length() < step) {
            leftString = "";
        } else if (step == 0) {
            leftString = orgString;
        } else {
            String first = orgString.substring(0, step);
            String second = orgString.substring(step);
            leftString = second + first;
        }
        return leftString;
    }

    private static String rotateRight(String orgString, int step) {
        String tempString;
        // For example, rotateRight("abcdef", 1) = "fabcde", which is the inverse of rotateLeft by
        // the same step.
        if (Ut.isStringEmpty(orgString) || orgString.length() < step) {
            tempString = "";
        } else if (step == 0) {
            tempString = orgString;
        } else {
            String first = orgString.substring(0, orgString.length() - step);
            String second = orgString.substring(orgString.length() - step);
            tempString = second + first;
        }
        return tempString;
    }

    private static String scramble(String orgString, int[] permutation) {
        String tempScramble;
        // The string must have exactly one more character than the table has entries, the extra
        // one being the selector; all sixteen tables have nine entries, so only ten-character
        // strings pass.
        if (Ut.isStringEmpty(orgString) || (orgString.length() - 1) != permutation.length) {
            tempScramble = "";
        } else {
            char[] array = new char[orgString.length()];
            for (int i = 0; i < orgString.length() - 1; i++) {
                // Character i moves to position permutation[i]. Each table is a rearrangement of
                // 0-8, so every position from 0 to 8 is filled exactly once; with a table {2,0,1},
                // "xyz" would become "yzx".
                array[permutation[i]] = orgString.charAt(i);
            }
            // The selector is copied unchanged into the last position.
            array[orgString.length() - 1] =  orgString.charAt(orgString.length() - 1);
            tempScramble = new String(array);
        }
        return tempScramble;
    }

    private static String unscramble(String orgString, int[] permutation) {
        String tempUnscramble;
        if (Ut.isStringEmpty(orgString) || (orgString.length() - 1) != permutation.length) {
            tempUnscramble = "";
        } else {
            StringBuilder sb = new StringBuilder();
            // Output i reads position permutation[i], which is where scramble put character i, so
            // this inverts scramble; with {2,0,1}, "yzx" reads back x, y, z.
            for (int i : permutation) {
                sb.append(orgString.charAt(i));
            }
            sb.append(orgString.charAt(orgString.length() - 1));
            tempUnscramble = sb.toString();
        }
        return tempUnscramble;
    }

    /**
     * Sixteen tables, one per selector 0-9 then a-f. Each must stay a rearrangement of 0-8 for
     * scramble and unscramble to be inverses, and changing one stops strings already encoded with
     * it from decoding.
     */
    private static final int[] permutation0 = { 2, 1, 5, 7, 4, 3, 6, 8, 0 };

    private static final int[] permutation1 = { 5, 6, 2, 1, 8, 7, 0, 4, 3 };

    private static final int[] permutation2 = { 4, 1, 5, 2, 6, 8, 0, 3, 7 };

    private static final int[] permutation3 = { 8, 2, 3, 1, 7, 4, 6, 5, 0 };

    private static final int[] permutation4 = { 3, 5, 7, 2, 4, 0, 6, 1, 8 };

    private static final int[] permutation5 = { 6, 2, 1, 8, 3, 7, 4, 0, 5 };

    private static final int[] permutation6 = { 0, 1, 3, 6, 8, 5, 2, 7, 4 };

    private static final int[] permutation7 = { 4, 0, 5, 6, 2, 3, 7, 8, 1 };

    private static final int[] permutation8 = { 7, 8, 4, 1, 6, 3, 5, 0, 2 };

    private static final int[] permutation9 = { 1, 4, 5, 7, 8, 0, 3, 2, 6 };

    private static final int[] permutation10 = { 0, 3, 6, 2, 4, 1, 8, 7, 5 };

    private static final int[] permutation11 = { 4, 0, 5, 7, 1, 2, 8, 6, 3 };

    private static final int[] permutation12 = { 7, 2, 1, 6, 3, 0, 4, 5, 8 };

    private static final int[] permutation13 = { 6, 4, 5, 1, 8, 0, 7, 2, 3 };

    private static final int[] permutation14 = { 8, 7, 3, 6, 5, 2, 1, 0, 4 };

    private static final int[] permutation15 = { 5, 1, 2, 7, 0, 4, 6, 8, 3 };
}
