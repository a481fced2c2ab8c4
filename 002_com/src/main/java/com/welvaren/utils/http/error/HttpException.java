/*
 * Checked base exception for HTTP failures, with an optional message.
 */
package com.welvaren.utils.http.error;

public class HttpException extends Exception {
    public HttpException() {
    }

    public HttpException(String message) {
        super(message);
    }
}
