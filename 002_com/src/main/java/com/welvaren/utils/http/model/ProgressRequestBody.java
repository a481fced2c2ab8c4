package com.welvaren.utils.http.model;

import com.welvaren.utils.http.HttpCallback;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

/***
 * 进度请求实体
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;

    final HttpCallback listener;
    String taskId;
    String taskName;

    public ProgressRequestBody(RequestBody requestBody,
                               HttpCallback listener,
                               String taskId,
                               String taskName) {
        this.listener = listener;
        this.requestBody = requestBody;
        this.taskId = taskId;
        this.taskName = taskName;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        // ProgressSink reads this value as the total size when computing percent.
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        // Each write wraps the sink it is given, so a body written again (a retried request) goes
        // to the new connection and counts its progress from zero.
        BufferedSink bufferedSink = Okio.buffer(wrapSink(sink));
        requestBody.writeTo(bufferedSink);
        // Flushed after each write so buffered bytes pass through ProgressSink before this
        // returns.
        bufferedSink.flush();
    }

    private Sink wrapSink(Sink sink) {
        return new ProgressSink(this, sink);
    }
}
