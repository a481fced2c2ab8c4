/*
 * Sends one request at a time through a new HttpHelper, tagging a copy of the request with a
 * generated string placed in its body. cancelRequest hands that tag back to the helper. Only the
 * latest request's helper and tag are kept, so calling sendRequest again replaces them.
 */
package com.welvaren.base.plugin.base.pay.cache;

import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.request.Request;

public class RateRequestManager {

    String requestTag;
    HttpHelper helper;

    private static volatile RateRequestManager instance;

    public static RateRequestManager getInstance() {
        if (instance == null) {
            synchronized (RateRequestManager.class) {
                if (instance == null) {
                    instance = new RateRequestManager();
                }
            }
        }
        return instance;
    }

    public void sendRequest(Request request, HttpCallback callBack) {
        this.helper = HttpHelper.createDefault();
        // Numeric addition happens before the string conversion: 1000 plus a random 42.5 gives
        // "1042.5", not "100042.5".
        this.requestTag = System.currentTimeMillis() + (Math.random() * 100) + "";
        // The tag goes into a copy, so the caller's request is left as it was.
        Request newRequest = request.copy(request);
        newRequest.setBody(requestTag);
        helper.enqueue(newRequest,new RateRequestCallback(this,callBack));
    }

    public void cancelRequest() {
        if (helper != null) {
            // Does nothing when no request is pending, because RateRequestCallback nulls helper
            // whenever a request ends.
            helper.setCommonParam(requestTag, null);
        }
    }
}
