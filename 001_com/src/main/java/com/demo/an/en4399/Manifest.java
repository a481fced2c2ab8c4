/*
 * Holds the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.demo.an.en4399;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.gogohero.tw.and.C2D_MESSAGE";
    }
}
