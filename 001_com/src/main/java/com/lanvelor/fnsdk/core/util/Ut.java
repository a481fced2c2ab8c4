package com.lanvelor.fnsdk.core.util;

public class Ut {
    public static boolean isStringEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
