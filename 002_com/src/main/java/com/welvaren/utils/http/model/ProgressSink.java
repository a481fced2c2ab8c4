package com.welvaren.utils.http.model;

import android.os.Message;

import com.welvaren.utils.http.c.aa;
import com.welvaren.utils.http.c.e;
import com.welvaren.utils.http.c.k;
import com.welvaren.utils.http.log.HttpInitializer;
import com.welvaren.utils.http.message.MainThreadHandler;
import com.welvaren.utils.http.message.ProgressMessage;

import java.io.IOException;

/***
 * 上传进度回调
 * @see ProgressRequestBody#wrapSink(aa)
 */
class ProgressSink extends k {
    final ProgressRequestBody owner;
    long totalWritten = 0L;
    long fileSize = 0L;
    int percent = 0;

    ProgressSink(ProgressRequestBody owner, aa delegate) {
        super(delegate);
        this.owner = owner;
    }

    @Override
    public void a_(e source, long byteCount) throws IOException {
        super.a_(source, byteCount);
        // The total size is fetched once, on the first write.
        if (fileSize == 0) {
            fileSize = owner.b();
        }
        totalWritten += byteCount;
        HttpInitializer.info(owner.taskName + "[" + owner.taskId + "]从节点[" + totalWritten + "]开始上传");
        if (owner.listener != null) {
            // Integer percent. For example, 500 of 2000 bytes gives 25. A message is sent only
            // when this value changes.
            int percent = (int) ((totalWritten * 100) / fileSize);
            if (percent != this.percent) {
                this.percent = percent;
                // The last flag is true once totalWritten equals fileSize.
                Message message = new ProgressMessage(2, owner.listener, percent,
                        totalWritten, fileSize, totalWritten == fileSize).toMessage();
                MainThreadHandler.getInstance().sendMessage(message);
            }
        }
    }
}
