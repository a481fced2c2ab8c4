package com.welvaren.utils.common.report;

import com.welvaren.utils.common.log.Logger;

/**
 * 错误上报: 以错误码记录到日志
 */
public class ErrorReporter {

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(int code, String msg) {
        Logger.baseE("ErrorReporter", code + ": " + msg);
    }
}
