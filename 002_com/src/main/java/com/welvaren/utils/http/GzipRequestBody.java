package com.welvaren.utils.http;

import com.welvaren.utils.http.connection.af;
import com.welvaren.utils.http.connection.y;
import com.welvaren.utils.http.c.g;
import com.welvaren.utils.http.c.n;
import com.welvaren.utils.http.c.q;

import java.io.IOException;

/***
 * GZIP压缩请求
 */
class GzipRequestBody extends af {

    final HttpClientImpl.GzipInterceptor listener;
    final af delegate;

    GzipRequestBody(HttpClientImpl.GzipInterceptor listener, af delegate) {
        this.listener = listener;
        this.delegate = delegate;
    }

    @Override
    public y a() {
        return delegate.a();
    }

    @Override
    public long b() {
        // Always -1, whatever length the wrapped body would report.
        return -1;
    }

    @Override
    public void a(g baseSink) throws IOException {
        // The delegate writes into gzipSink, which wraps baseSink.
        g gzipSink = q.a(new n(baseSink));
        delegate.a(gzipSink);
        // Close runs only if the delegate's write returns normally.
        gzipSink.close();
    }
}
