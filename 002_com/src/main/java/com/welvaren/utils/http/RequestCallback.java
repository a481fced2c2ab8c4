/*
 * An OkHttp callback that turns a finished call into a ResultMessage and posts it to the main
 * thread. Both failure and success follow the same steps: build a library Response through
 * HttpClientImpl.buildResponse (with null when there is no OkHttp response), pick the message
 * code, drop the call from the client's request queue, then send the message.
 */
package com.welvaren.utils.http;

import android.os.Message;

import okhttp3.Call;
import okhttp3.Callback;
import com.welvaren.utils.http.util.HttpInitializer;
import com.welvaren.utils.http.message.MainThreadHandler;
import com.welvaren.utils.http.message.ResultMessage;
import com.welvaren.utils.http.request.FormFile;
import com.welvaren.utils.http.request.Request;
import com.welvaren.utils.http.request.Response;

import java.io.IOException;

/***
 * 网络请求回调
 */
class RequestCallback implements Callback {

    final HttpClientImpl client;
    final FormFile request;
    final Request handler;

    RequestCallback(HttpClientImpl client, FormFile request, Request handler) {
        this.client = client;
        this.request = request;
        this.handler = handler;
    }


    @Override
    public void onFailure(Call call, IOException e) {
        HttpInitializer.error("请求失败:" + call.isCanceled() + ",e:" + e.getMessage());

        Response response = HttpClientImpl.buildResponse(client, request, null);

        // The code is 4 when the call was not canceled and 5 when it was, so a canceled call still
        // produces a message and a response.
        Message message = !call.isCanceled() ? new ResultMessage(4, response, handler,
                request, request.getListener()).toMessage() :
                new ResultMessage(5, response, handler, request, request.getListener()).toMessage();

        // The request is removed from the queue before the message is posted, so by the time the
        // main thread handles the result the request is no longer counted as queued.
        client.removeRequest(request.getContentType(), call);
        MainThreadHandler.getInstance().sendMessage(message);
    }

    @Override
    public void onResponse(Call call, okhttp3.Response response) throws IOException {
        HttpInitializer.error("请求成功,是否取消:" + call.isCanceled() + ",res:" + response.code());

        Response res = HttpClientImpl.buildResponse(client, request, response);

        // Same choice as in onFailure, here wrapping the built response.
        Message message = !call.isCanceled() ? new ResultMessage(4, res, handler,
                request, request.getListener()).toMessage() :
                new ResultMessage(5, res, handler, request, request.getListener()).toMessage();


        client.removeRequest(request.getContentType(), call);
        MainThreadHandler.getInstance().sendMessage(message);
    }
}
