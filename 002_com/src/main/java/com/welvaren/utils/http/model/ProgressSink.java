/*
 * An upload counter placed between a request body and the network sink. Each write is forwarded
 * first and then added to a running total. When the owner has a listener and a positive length, it
 * posts a ProgressMessage with code 2 to the main thread, but only when the whole-number percent
 * changes.
 */
package com.welvaren.utils.http.model;

import android.os.Message;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;
import com.welvaren.utils.http.util.HttpInitializer;
import com.welvaren.utils.http.message.MainThreadHandler;
import com.welvaren.utils.http.message.ProgressMessage;

import java.io.IOException;

/***
 * 上传进度回调
 * @see ProgressRequestBody#wrapSink(Sink)
 */
class ProgressSink extends ForwardingSink {
    final ProgressRequestBody owner;
    long totalWritten = 0L;
    long fileSize = 0L;
    int percent = 0;

    ProgressSink(ProgressRequestBody owner, Sink delegate) {
        super(delegate);
        this.owner = owner;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        super.write(source, byteCount);
        // The length is read lazily on the first write. A value of -1 stays -1, so progress is
        // never reported for bodies of unknown length.
        if (fileSize == 0) {
            fileSize = owner.contentLength();
        }
        totalWritten += byteCount;
        HttpInitializer.info(owner.taskName + "[" + owner.taskId + "]从节点[" + totalWritten + "]开始上传");
        if (owner.listener != null && fileSize > 0) {
            // Integer percent, for example 50 of 200 bytes gives 50*100/200 = 25. The message
            // marks completion once totalWritten equals fileSize.
            int percent = (int) ((totalWritten * 100) / fileSize);
            if (percent != this.percent) {
                this.percent = percent;
                Message message = new ProgressMessage(2, owner.listener, percent,
                        totalWritten, fileSize, totalWritten == fileSize).toMessage();
                MainThreadHandler.getInstance().sendMessage(message);
            }
        }
    }
}
