/*
 * The operations a downloader offers: initialising with an Android Context, queuing a request with
 * its file, attaching a progress callback, checking whether a URL or call is queued, and creating
 * or finding a task as a Response.
 */
package com.welvaren.utils.http.model;

import android.content.Context;

import com.welvaren.utils.http.request.FormFile;
import com.welvaren.utils.http.request.FormPart;
import com.welvaren.utils.http.request.Request;
import com.welvaren.utils.http.request.Response;

/***
 * 下载器接口
 */
public interface Downloader {

    void init(Context context);

    void enqueue(Request clientRequest, FormFile formFile);

    void setCallback(Request request, FormPart progressListener);

    boolean isQueued(String url, Object call);

    Response createTask(Request clientRequest);

    Response findTask(Request request);
}
