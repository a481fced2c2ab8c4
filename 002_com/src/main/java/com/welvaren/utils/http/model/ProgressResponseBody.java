package com.welvaren.utils.http.model;

import com.welvaren.utils.http.connection.aj;
import com.welvaren.utils.http.connection.y;
import com.welvaren.utils.http.c.ab;
import com.welvaren.utils.http.c.h;
import com.welvaren.utils.http.c.q;
import com.welvaren.utils.http.request.FormFile;

/***
 * 进度回调实体
 */
public class ProgressResponseBody extends aj {

    private final aj responseBody;

    private h bufferedSource;

    FormFile task;
    String taskId;
    String taskName;

    public ProgressResponseBody(aj responseBody, FormFile task, String taskId, String taskName) {
        this.responseBody = responseBody;
        this.task = task;
        this.taskId = taskId;
        this.taskName = taskName;
    }

    @Override
    public long a() {
        // ProgressSource adds this value to the resume offset to get the full file size.
        return responseBody.a();
    }

    @Override
    public y b() {
        return responseBody.b();
    }

    @Override
    public h c() {
        // The source is wrapped once and cached. Repeated calls share one ProgressSource and its
        // counters.
        if (bufferedSource == null) {
            bufferedSource = q.a(wrapSource(responseBody.c()));
        }
        return bufferedSource;
    }

    private ab wrapSource(ab source) {
        return new ProgressSource(this, source);
    }
}
