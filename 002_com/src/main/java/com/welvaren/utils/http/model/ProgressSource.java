/*
 * A download counter placed between a response body and its reader. It adds the bytes of each read
 * to a total that starts at the task's resume offset. When the whole-number percent of the full
 * file size changes, it posts a ProgressMessage with code 2 to the main thread.
 */
package com.welvaren.utils.http.model;

import android.os.Message;
import android.util.Log;

import com.welvaren.utils.http.HttpCallback;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;
import com.welvaren.utils.http.message.MainThreadHandler;
import com.welvaren.utils.http.message.ProgressMessage;

import java.io.IOException;

/***
 * 下载进度回调
 * @see ProgressResponseBody#wrapSource(Source)
 */
class ProgressSource extends ForwardingSource {
    final ProgressResponseBody owner;
    long totalRead = 0;
    long fileSize = 0;
    int percent = 0;
    HttpCallback listener;

    ProgressSource(ProgressResponseBody owner, Source source) {
        super(source);
        this.owner = owner;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long bytesRead = super.read(sink, byteCount);
        // The total starts at the task length set by tryStartTask, so progress counts bytes
        // already on disk. With an offset of 0, this branch runs again until the first bytes
        // arrive.
        if (totalRead == 0) {
            totalRead = owner.task.getLength();
            Log.d(owner.taskName + "[" + owner.taskId + "]",
                    "从节点[" + totalRead + "]开始下载" + owner.task.getFilePath());
        }
        if (fileSize == 0) {
            // The full size is the remaining bytes plus the offset. For example, an offset of 1000
            // and a content length of 3000 give 4000, and after 1000 more bytes the percent is
            // 2000*100/4000 = 50.
            fileSize = owner.contentLength() + totalRead;
        }

        // A read of -1 marks the end of the stream and adds nothing. That same -1 is what sets the
        // done flag in the message.
        long bytes = bytesRead != -1 ? bytesRead : 0;
        totalRead += bytes;
        // The listener is taken from the task on demand, so one attached after the source was
        // created is still picked up.
        if (listener == null)
            listener = owner.task.getListener();
        if (listener != null && fileSize > 0) {
            int percent = (int) ((totalRead * 100) / fileSize);
            if (percent != this.percent) {
                this.percent = percent;
                Message message = new ProgressMessage(2,
                        listener, percent,
                        totalRead,
                        fileSize,
                        bytesRead == -1).toMessage();
                MainThreadHandler.getInstance().sendMessage(message);
            }
        }
        return bytesRead;
    }
}
