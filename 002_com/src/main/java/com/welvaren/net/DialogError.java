package com.welvaren.net;

/**
 * 对话框错误（调用方只把它作为参数类型）。
 */
public class DialogError extends Throwable {

    public DialogError(String message) {
        super(message);
    }
}
