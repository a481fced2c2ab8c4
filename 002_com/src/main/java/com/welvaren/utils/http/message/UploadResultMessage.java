/*
 * Carries an upload's Response, its Request, the FormPart describing the upload, and the callback.
 * MainThreadHandler handles it when what is 3, reporting failure when the response is null or
 * unsuccessful. All fields are public, and the callback and response also have getters.
 */
package com.welvaren.utils.http.message;

import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.request.FormPart;
import com.welvaren.utils.http.request.Request;
import com.welvaren.utils.http.request.Response;

public class UploadResultMessage  extends HttpMessage {
    public FormPart uploadInfo;
    public Request request;
    public Response response;
    public HttpCallback callback;

    public UploadResultMessage(int what,  Response result,Request request, FormPart uploadInfo,HttpCallback callback){
        this.what = what;
        this.request = request;
        this.callback = callback;
        this.uploadInfo = uploadInfo;
        // The constructor parameter named result is what getResponse later returns.
        response = result;
    }

    public HttpCallback getCallback() {
        return callback;
    }
    public Response getResponse(){
        return response;
    }
}
