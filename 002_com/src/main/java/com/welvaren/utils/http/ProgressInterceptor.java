/*
 * An OkHttp interceptor that lets the request proceed unchanged, then swaps the response body for
 * a ProgressResponseBody tied to the FormFile. Reading the body through that wrapper drives the
 * download progress callbacks of the file's listener.
 */
package com.welvaren.utils.http;

import okhttp3.Interceptor;
import okhttp3.Response;
import com.welvaren.utils.http.model.ProgressResponseBody;
import com.welvaren.utils.http.request.FormFile;

import java.io.IOException;

/***
 * 进度监听拦截器
 */
class ProgressInterceptor implements Interceptor {

    final HttpClientImpl client;
    final FormFile request;

    ProgressInterceptor(HttpClientImpl client, FormFile request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());

        // The task id is the current time in milliseconds as a string, and the task name is the
        // request's getContentType() value. Both only label log output in the progress source.
        return originalResponse.newBuilder().
                body(new ProgressResponseBody(
                        originalResponse.body(),
                        request,
                        System.currentTimeMillis() + "",
                        request.getContentType()))
                .build();
    }
}
