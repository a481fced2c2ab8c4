/*
 * Wraps another request body so that its bytes are gzip-compressed as they are written. The
 * wrapped body's content type is kept, while the length is reported as unknown.
 */
package com.welvaren.utils.http;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import java.io.IOException;

/***
 * GZIP压缩请求
 */
class GzipRequestBody extends RequestBody {

    final HttpClientImpl.GzipInterceptor listener;
    final RequestBody delegate;

    GzipRequestBody(HttpClientImpl.GzipInterceptor listener, RequestBody delegate) {
        this.listener = listener;
        this.delegate = delegate;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        // The compressed size is only known after writing, so -1 tells OkHttp the length is
        // unknown and the body is streamed.
        return -1;
    }

    @Override
    public void writeTo(BufferedSink baseSink) throws IOException {
        BufferedSink gzipSink = Okio.buffer(new GzipSink(baseSink));
        delegate.writeTo(gzipSink);
        // Closing the gzip sink finishes the gzip stream, writing its trailer after the delegate's
        // bytes; without it the compressed body would be incomplete.
        gzipSink.close();
    }
}
