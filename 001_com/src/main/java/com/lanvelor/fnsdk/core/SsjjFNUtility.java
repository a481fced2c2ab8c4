package com.lanvelor.fnsdk.core;

public class SsjjFNUtility {
    /**
     * Stands where the game SDK turns a hidden string into its text. Nothing is decoded here: the
     * input comes back as it is.
     */
    public static String dd(String s) {
        return s;
    }
}
