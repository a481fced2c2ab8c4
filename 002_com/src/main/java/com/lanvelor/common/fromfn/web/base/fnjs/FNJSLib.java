package com.lanvelor.common.fromfn.web.base.fnjs;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The page-to-Java function types of the web bridge.
 */
public class FNJSLib {

    /** Answer of a Java function to the page. */
    public interface FuncBack {
        void onBack(int code, String msg, String data);
    }

    /**
     * A set of functions the page calls by name: each public method taking
     * (String params, FuncBack back) of a subclass.
     */
    public static class CustomFuncWrapper {

        /**
         * Runs the function named func. Returns false when this wrapper has none by that name; a
         * function that throws answers the page with -1 and the error.
         */
        public boolean callFunc(String func, String params, FuncBack back) {
            Method method;
            try {
                method = getClass().getMethod(func, String.class, FuncBack.class);
            } catch (NoSuchMethodException e) {
                return false;
            }
            try {
                method.invoke(this, params, back);
            } catch (Exception e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                if (back != null) {
                    back.onBack(-1, String.valueOf(cause), "");
                }
            }
            return true;
        }
    }
}
