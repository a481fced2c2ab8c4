/*
 * okhttp3 callback for one upload item. On either outcome it first removes the call from the
 * owner's tracking by the item's file name, then reports through owner.sendUploadMessage. A
 * failure sends type 5 when the call was cancelled and type 3 with the exception otherwise. A
 * response sends type 3 with that response and is closed after the message is sent. A null
 * response returns early, so the call stays tracked and no message is sent.
 */
package com.welvaren.utils.http;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import com.welvaren.utils.http.request.FormPart;
import com.welvaren.utils.http.request.Request;
import com.welvaren.utils.http.util.HttpInitializer;

import java.io.IOException;

class UploadResponseCallback implements Callback {
    final HttpClientImpl owner;
    final FormPart item;
    final Request request;//请求

    UploadResponseCallback(HttpClientImpl owner, FormPart item, Request request) {
        this.owner = owner;
        this.item = item;
        this.request = request;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        owner.removeRequest(item.getFileName(), call);
        if (call.isCanceled()) {
            HttpInitializer.logI("上传取消：" + item.getUploadUrl());
            owner.sendUploadMessage(5, request, item, null, e);
        } else {
            //上传失败，回调error
            HttpInitializer.logE("上传失败 : " + item.getKey());
            owner.sendUploadMessage(3, request, item, null, e);
        }

    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        if (response == null) {
            return;
        }
        //上传成功
        owner.removeRequest(item.getFileName(), call);
        owner.sendUploadMessage(3, request, item, response, null);
        response.close();
    }
}
