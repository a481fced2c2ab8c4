/*
 * Maps exceptions and HTTP status codes to numeric error codes that callers read through getCode
 * or getErrorCode. fromException tests the lowercased class name and message against the
 * messageCodes keys. fromCode first looks for the exact status in statusCodes and then tests the
 * message against messageCodes. Both fall back to 1001 when nothing matches.
 */
package com.welvaren.utils.http.error;

import java.util.HashMap;
import java.util.Map;

public class ErrorCodeException extends HttpException {
    /**
     * Stays 0 when the no-argument or message-only constructor is used.
     */
    private int code;
    // Matched against the exception class name or message
    private static final Map<String, Integer> messageCodes = new HashMap<>();
    // Matched against the HTTP status code
    private static final Map<Integer, Integer> statusCodes = new HashMap<>();

    static {
        messageCodes.put("UnknownHostException", 1002);
        messageCodes.put("ConnectException", 1003);
        messageCodes.put("302", 1004);
        messageCodes.put("timeout", 1007);
        statusCodes.put(404, 1005);
        statusCodes.put(502, 1006);
    }

    public ErrorCodeException() {
    }

    public ErrorCodeException(String message) {
        super(message);
    }

    public static ErrorCodeException fromException(Exception e) {
        // A null message becomes empty, so only the class name can match.
        String message = e.getMessage() != null ? e.getMessage().toLowerCase() : "";
        String name = e.getClass().getName().toLowerCase();
        // HashMap order is not defined, so when several keys match the winner is not fixed. For
        // example, java.net.ConnectException with message "connect timeout" matches both 1003 and
        // 1007.
        for (Map.Entry<String, Integer> entry : messageCodes.entrySet()) {
            final String key = entry.getKey();
            if (name.contains(key.toLowerCase()) || message.contains(key.toLowerCase())) {
                return new ErrorCodeException(entry.getValue(), e.getMessage());
            }
        }
        return new ErrorCodeException(1001, e.getMessage());
    }

    public static ErrorCodeException fromCode(int statusCode, String message) {
        String tmpmsg = message != null ? message.toLowerCase() : "";
        // Status match takes priority. fromCode(404, null) gives 1005, while fromCode(500, "Read
        // timeout") misses here and then gives 1007 from the message loop.
        for (Map.Entry<Integer, Integer> entry : statusCodes.entrySet()) {
            if (entry.getKey() == statusCode) {
                return new ErrorCodeException(entry.getValue(), message);
            }
        }
        for (Map.Entry<String, Integer> entry : messageCodes.entrySet()) {
            if (tmpmsg.contains(entry.getKey().toLowerCase())) {
                return new ErrorCodeException(entry.getValue(), message);
            }
        }
        return new ErrorCodeException(1001, message);
    }

    public ErrorCodeException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return getCode();
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
