package com.welvaren.utils.http.model;

import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.connection.af;
import com.welvaren.utils.http.connection.y;
import com.welvaren.utils.http.c.aa;
import com.welvaren.utils.http.c.g;
import com.welvaren.utils.http.c.q;

import java.io.IOException;

/***
 * 进度请求实体
 */
public class ProgressRequestBody extends af {

    private final af requestBody;

    final HttpCallback listener;
    String taskId;
    String taskName;
    private g bufferedSink;

    public ProgressRequestBody(af requestBody,
                               HttpCallback listener,
                               String taskId,
                               String taskName) {
        this.listener = listener;
        this.requestBody = requestBody;
        this.taskId = taskId;
        this.taskName = taskName;
    }

    @Override
    public y a() {
        return requestBody.a();
    }

    @Override
    public long b() throws IOException {
        // ProgressSink reads this value as the total size when computing percent.
        return requestBody.b();
    }

    @Override
    public void a(g sink) throws IOException {

        // The wrapped sink is built on the first write and reused. The sink passed to later calls
        // is not wrapped again.
        if (bufferedSink == null) {
            bufferedSink = q.a(wrapSink(sink));
        }
        requestBody.a(bufferedSink);
        // Flushed after each write so buffered bytes pass through ProgressSink before this
        // returns.
        bufferedSink.flush();
    }

    private aa wrapSink(aa sink) {
        return new ProgressSink(this, sink);
    }
}
