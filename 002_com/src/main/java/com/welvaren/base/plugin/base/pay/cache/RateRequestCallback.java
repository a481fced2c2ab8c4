/*
 * Wraps a caller's HttpCallback for RateRequestManager. On success, failure or cancellation it
 * first clears the owner's helper and requestTag, then forwards to the wrapped callback if there
 * is one. Once any request ends, cancelRequest finds no helper and does nothing.
 */
package com.welvaren.base.plugin.base.pay.cache;

import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

class RateRequestCallback extends HttpCallback {
    final RateRequestManager owner;
    final HttpCallback callback;

    RateRequestCallback(RateRequestManager owner, HttpCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Response response) {
        owner.helper = null;
        owner.requestTag = null;
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onFailure(ErrorCodeException exception) {
        owner.helper = null;
        owner.requestTag = null;
        if (callback != null) {
            callback.onFailure(exception);
        }
    }

    @Override
    public void onCancelled() {
        owner.helper = null;
        owner.requestTag = null;
        if (callback != null) {
            callback.onCancelled();
        }
    }
}
