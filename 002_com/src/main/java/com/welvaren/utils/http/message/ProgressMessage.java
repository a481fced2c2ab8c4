/*
 * Carries one transfer progress update: percent, total and loaded byte counts, a finished flag,
 * and the callback to notify. MainThreadHandler delivers it to onLoading when what is 2.
 */
package com.welvaren.utils.http.message;

import com.welvaren.utils.http.HttpCallback;

public class ProgressMessage  extends HttpMessage {
    public int progress;//进度
    public long totalBytes;
    public boolean finished;
    public HttpCallback callback;
    public long loadedBytes;

    public ProgressMessage(int what,HttpCallback callback,int progress,long totalBytes,long loadedBytes,boolean finished){
        this.what = what;
        this.progress = progress;
        this.totalBytes = totalBytes;
        this.loadedBytes = loadedBytes;
        this.finished = finished;
        this.callback = callback;
    }
    public HttpCallback getCallback(){
        return callback;
    }

}
