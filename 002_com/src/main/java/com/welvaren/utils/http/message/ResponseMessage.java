/*
 * Pairs a Response with the HttpCallback to notify. MainThreadHandler reads it when what is 1 to
 * report success or failure, and when what is 5 to report cancellation.
 */
package com.welvaren.utils.http.message;

import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.request.Response;

public class ResponseMessage extends HttpMessage {
    private HttpCallback callback;
    private Response response;

    public ResponseMessage(int what, HttpCallback callback, Response response) {
        this.callback = callback;
        this.what = what;
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }

    public HttpCallback getCallback() {
        return callback;
    }
}
