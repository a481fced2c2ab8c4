package com.welvaren.net;

/**
 * 带错误码的异常。
 */
public class WelvarenException extends Exception {

    private int errorCode;

    public WelvarenException(String message) {
        super(message);
    }

    public WelvarenException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
