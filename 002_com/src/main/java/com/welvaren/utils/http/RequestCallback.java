package com.welvaren.utils.http;

import android.os.Message;

import com.welvaren.utils.http.connection.ai;
import com.welvaren.utils.http.connection.f;
import com.welvaren.utils.http.connection.g;
import com.welvaren.utils.http.log.HttpInitializer;
import com.welvaren.utils.http.message.MainThreadHandler;
import com.welvaren.utils.http.message.ResultMessage;
import com.welvaren.utils.http.request.FormFile;
import com.welvaren.utils.http.request.Request;
import com.welvaren.utils.http.request.Response;

import java.io.IOException;

/***
 * 网络请求回调
 */
class RequestCallback implements g {

    final HttpClientImpl client;
    final FormFile request;
    final Request handler;

    RequestCallback(HttpClientImpl client, FormFile request, Request handler) {
        this.client = client;
        this.request = request;
        this.handler = handler;
    }


    @Override
    public void a(f call, IOException e) {
        HttpInitializer.error("请求失败:" + call.c() + ",e:" + e.getMessage());

        // No response exists on this path, so buildResponse is given null.
        Response response = HttpClientImpl.buildResponse(client, request, null);

        // Message type is 5 when call.c() is true and 4 otherwise; the success path uses the same
        // rule.
        Message message = !call.c() ? new ResultMessage(4, response, handler,
                request, request.getListener()).toMessage() :
                new ResultMessage(5, response, handler, request, request.getListener()).toMessage();

        // The entry is removed under the request's content type before the result is posted to the
        // main thread. Both callbacks do this, so the entry is cleared whichever way the call
        // ends.
        client.removeRequest(request.getContentType(), call);
        MainThreadHandler.getInstance().sendMessage(message);
    }

    @Override
    public void a(f call, ai response) throws IOException {
        HttpInitializer.error("请求成功,是否取消:" + call.c() + ",res:" + response.b());

        // The response object comes from buildResponse here as well, so listeners get the same
        // type on success and failure.
        Response res = HttpClientImpl.buildResponse(client, request, response);

        Message message = !call.c() ? new ResultMessage(4, res, handler,
                request, request.getListener()).toMessage() :
                new ResultMessage(5, res, handler, request, request.getListener()).toMessage();


        client.removeRequest(request.getContentType(), call);
        MainThreadHandler.getInstance().sendMessage(message);
    }
}
