/*
 * Carries a download Response, its Request, a FormFile stored as error, and the callback.
 * MainThreadHandler reads it when what is 4 to report the outcome and when what is 5 to cancel.
 * Only the callback and response have getters.
 */
package com.welvaren.utils.http.message;

import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.request.FormFile;
import com.welvaren.utils.http.request.Request;
import com.welvaren.utils.http.request.Response;

public class ResultMessage extends HttpMessage{
    private Request request;
    private Response response;
    private HttpCallback callback;
    private FormFile error;

    /**
     * The argument order differs from UploadResultMessage: response comes before request, and the
     * callback comes last.
     */
    public ResultMessage(int what, Response response, Request request, FormFile error,HttpCallback callback) {
        this.request = request;
        this.response = response;
        this.callback = callback;
        this.what = what;
        this.error = error;
    }

    public HttpCallback getCallback() {
        return callback;
    }

    public Response getResponse() {
        return response;
    }
}
