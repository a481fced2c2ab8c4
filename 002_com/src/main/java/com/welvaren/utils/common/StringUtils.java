package com.welvaren.utils.common;

import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$");

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    // 非空且含可见字符
    public static boolean isValue(String s) {
        return s != null && s.trim().length() > 0 && !"null".equalsIgnoreCase(s.trim());
    }

    // 服务端返回的是html页面(如网关错误页)而不是数据
    public static boolean isHtml(String s) {
        if (isEmpty(s)) {
            return false;
        }
        String t = s.trim().toLowerCase();
        return t.startsWith("<!doctype html") || t.startsWith("<html") || t.contains("<html");
    }

    public static boolean hasDigit(String content) {
        if (content == null) {
            return false;
        }
        for (int i = 0; i < content.length(); i++) {
            if (Character.isDigit(content.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmail(String email) {
        return !isEmpty(email) && EMAIL.matcher(email.trim()).matches();
    }

    // 含空白、控制字符或html/引号字符
    public static boolean containsIllegalChars(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c) || Character.isISOControl(c) || "<>\"'\\".indexOf(c) >= 0) {
                return true;
            }
        }
        return false;
    }

    // html实体 -> 字符
    public static String htmlReplace(String s) {
        if (isEmpty(s)) {
            return s;
        }
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&#039;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
    }

    // 字符 -> html实体
    public static String replaceStrToHtml(String msg) {
        if (isEmpty(msg)) {
            return msg;
        }
        return msg.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    public static String upperCaseFirstLetter(String letter) {
        if (isEmpty(letter)) {
            return letter;
        }
        return Character.toUpperCase(letter.charAt(0)) + letter.substring(1);
    }
}
