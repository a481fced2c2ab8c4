/*
 * A response body that passes length and type through from the wrapped body but reads its bytes
 * through a ProgressSource. Every read then updates the FormFile's listener with download
 * progress. The task id and name are kept only for that source's log line.
 */
package com.welvaren.utils.http.model;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;
import com.welvaren.utils.http.request.FormFile;

/***
 * 进度回调实体
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody responseBody;

    private BufferedSource bufferedSource;

    FormFile task;
    String taskId;
    String taskName;

    public ProgressResponseBody(ResponseBody responseBody, FormFile task, String taskId, String taskName) {
        this.responseBody = responseBody;
        this.task = task;
        this.taskId = taskId;
        this.taskName = taskName;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // The buffered source is created once and reused, so all reads share one ProgressSource
        // and its running totals. A new wrapper per call would restart the count.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ProgressSource(this, source);
    }
}
