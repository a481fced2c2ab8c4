/*
 * Three-way result listener: success value, failure message, or caught exception.
 */
package com.welvaren.utils.common.net;

public interface Callback<T> {
    void onSuccess(T t);

    void onFailure(String str);

    void onException(Exception exception);
}
