/*
 * Reports an operation's outcome: onSuccess carries no data, while onFailure carries an error
 * message.
 */
package com.welvaren.base.plugin.base.result;

public interface ResultCallback {
    void onSuccess();
    void onFailure(String error);
}
