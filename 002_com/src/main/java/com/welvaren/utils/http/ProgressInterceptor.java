package com.welvaren.utils.http;

import com.welvaren.utils.http.connection.ai;
import com.welvaren.utils.http.connection.x;
import com.welvaren.utils.http.model.ProgressResponseBody;
import com.welvaren.utils.http.request.FormFile;

import java.io.IOException;

/***
 * 进度监听拦截器
 */
class ProgressInterceptor implements x {

    /**
     * Holds the FormFile whose listener and resume length are read through ProgressResponseBody.
     */
    final HttpClientImpl client;
    final FormFile request;

    ProgressInterceptor(HttpClientImpl client, FormFile request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public ai a(x.a chain) throws IOException {
        ai originalResponse = chain.a(chain.a());

        // The body is rewrapped in a ProgressResponseBody so reads report progress. The task id is
        // the current time in milliseconds and the task name is the request's content type.
        return originalResponse.h().
                a(new ProgressResponseBody(
                        originalResponse.g(),
                        request,
                        System.currentTimeMillis() + "",
                        request.getContentType()))
                .a();
    }
}
