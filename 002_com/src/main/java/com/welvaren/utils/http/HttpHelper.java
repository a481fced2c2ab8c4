/*
 * Wraps an HTTP engine (an HttpClientImpl held as a Downloader) with a blocking call, an async
 * call, file transfers and a Builder for connection settings. execute validates the request and
 * passes it to executeWithBgp. That method sends async requests to SsjjBgp with a BgpRequest when
 * BgpManager is enabled, and all others to dispatch, which picks the engine call by HTTP method.
 * enqueue runs execute on a shared scheduler and posts the outcome to MainThreadHandler. The
 * scheduler, the default Builder and the application context are static and shared by every
 * instance, and the first global Builder that is built becomes the default that later non-global
 * Builders copy.
 */
package com.welvaren.utils.http;

import android.content.Context;
import android.os.Message;

import com.lanvelor.common.bgp.IRequest;
import com.lanvelor.common.bgp.RequestParams;
import com.lanvelor.common.bgp.ResponseParams;
import com.lanvelor.common.bgp.SsjjBgp;
import com.welvaren.utils.Ut;
import okhttp3.CookieJar;
import com.welvaren.utils.http.model.Downloader;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.message.MainThreadHandler;
import com.welvaren.utils.http.message.ResponseMessage;
import com.welvaren.utils.http.request.ConnectionConfig;
import com.welvaren.utils.http.request.FormFile;
import com.welvaren.utils.http.request.FormPart;
import com.welvaren.utils.http.request.Request;
import com.welvaren.utils.http.request.Response;
import com.welvaren.utils.http.util.BgpManager;
import com.welvaren.utils.http.util.HttpInitializer;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpHelper {

    /**
     * Created by the first constructor with four core threads and shared by all instances; enqueue
     * does nothing while it is null.
     */
    private static ScheduledExecutorService scheduler;

    /**
     * Set only by the first global Builder passed to build or buildGlobal, and later global
     * builders do not replace it. Non-global builders copy from it, and the constructor falls back
     * to it when given no builder.
     */
    private static Builder defaultBuilder;

    private Downloader httpEngine;// 网络请求引擎
    private IRequest bgpRequest;//替换的请求

    /**
     * Reassigned by every constructor before the config is built, because createClientConfig opens
     * the certificate asset through it.
     */
    private static Context appContext;


    private HttpHelper(Builder builder) {
        appContext = HttpInitializer.getContext();
        ConnectionConfig config = createClientConfig(builder);
        if (scheduler == null) {
            scheduler = new ScheduledThreadPoolExecutor(4);
        }
        // createClientConfig returns null only for a null builder. The default builder is then
        // used, and if that is null too the engine gets a null config.
        if (config == null) {
            config = createClientConfig(defaultBuilder);
        }
        if (httpEngine == null) {
            httpEngine = new HttpClientImpl(appContext, config);
        }
        // init runs on every construction, after the engine exists.
        httpEngine.init(appContext);

    }

    /**
     * Uses global false, so it copies the default builder's settings if one is registered, and it
     * does not register itself as the default.
     */
    public static HttpHelper createDefault() {
        return new Builder(false).isDefault(true).build();
    }


    /**
     * Throws RuntimeException for a null request, an empty URL or a missing method. An exception
     * raised on the request path becomes a Response with status 1001 that carries it. The result
     * can still be null, for example when dispatch meets a method other than GET or POST.
     */
    public Response execute(final Request request) {
        if (request == null || Ut.isStringEmpty(request.buildUrl())) {
            throw new RuntimeException("request url is empty");
        }
        if (request.getMethod() == null) {
            throw new RuntimeException("request method is empty");
        }
        Response result = null;
        try {
            result = executeWithBgp(request);
        } catch (Exception e) {
            e.printStackTrace();
            result = new Response.ResponseBuilder()
                    .setUrl(request.buildUrl())
                    .setStatusCode(1001)
                    .setException(e)
                    .build();
        }
        return result;
    }


    /**
     * Skips the validation and the bgp path and goes straight to dispatch.
     */
    public Response executeRequest(Request request) {
        return dispatch(request);
    }

    /**
     * Returns without touching the callback when the request or its URL is empty. onStart runs on
     * the caller's thread, and execute then runs on the scheduler with zero delay. Only status
     * 1000 becomes message type 5; everything else, including a null response, becomes type 1. The
     * callback may be null and is passed into the message as it is.
     */
    public void enqueue(final Request request, final HttpCallback callback) {
        if (request == null || Ut.isStringEmpty(request.buildUrl())) {
            return;
        }
        try {
            if (callback != null) {
                callback.onStart();
            }
            if (scheduler != null) {
                scheduler.schedule(new Runnable() {
                    @Override
                    public void run() {
                        Response response = HttpHelper.this.execute(request);
                        Message message = null;
                        // A null response also lands in the type-1 branch, so every run posts
                        // exactly one message.
                        if (response != null && response.getStatusCode() == 1000) {
                            message =
                                    new ResponseMessage(5, callback, response).toMessage();
                        } else {
                            message =
                                    new ResponseMessage(1, callback, response).toMessage();
                        }
                        MainThreadHandler.getInstance().sendMessage(message);
                    }
                }, 0, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private Response executeWithBgp(Request request) {
        Response response = null;
        boolean checkResponse = BgpManager.isEnabled();
        // The bgp path needs both the enabled flag and an async request; a synchronous request
        // always goes to dispatch.
        if (checkResponse && request.isAsync()) {
            SsjjBgp bgp = BgpManager.getBgp();
            if (bgp == null) {
                response = dispatch(request);
            } else {
                // One BgpRequest is created lazily for each helper and reused for its later
                // requests.
                if (bgpRequest == null) {
                    bgpRequest = new BgpRequest();
                }
                // The original Request travels inside the params under "request", where
                // BgpRequest.doReq reads it back.
                ResponseParams responseParams = bgp.req(new RequestParams.Builder().url(request.buildUrl())
                        .paramObj("request", request).build(), bgpRequest);
                // Both states read the same "response" entry, and the branches differ only in the
                // log line.
                boolean isSuccess = responseParams.getReqState() == ResponseParams.ReqState.STATE_FINISH;
                if (isSuccess) {
                    // 请求成功
                    HttpInitializer.logI("bgp 请求成功");
                    response = (Response) responseParams.getObj("response");
                } else {
                    HttpInitializer.logI("bgp 请求失败");
                    response = (Response) responseParams.getObj("response");
                }
            }
        } else {
            //正常逻辑
            response = dispatch(request);
        }

        return response;
    }

    /**
     * 分发请求
     */
    private Response dispatch(Request request) {
        // GET goes to the engine's createTask and POST to findTask; any other method, or a null
        // one, gives null.
        Response result = null;
        Request.HttpMethod method = request.getMethod();
        if (method != null) {
            switch (method) {
                case GET:
                    result = executeGet(request);
                    break;
                case POST:
                    result = executePost(request);
                    break;
            }
        }
        return result;
    }


    private Response executeGet(final Request request) {
        if (request != null && httpEngine != null) {
            return httpEngine.createTask(request);
        } else {
            return null;
        }
    }


    private Response executePost(final Request request) {
        if (request != null && httpEngine != null) {
            return httpEngine.findTask(request);
        } else {
            return null;
        }
    }


    /**
     * 设置公共请求参数
     */
    public void setCommonParam(String key, Object value) {
        // Passes the pair to the engine's isQueued, and does nothing if no engine exists.
        if (httpEngine != null) {
            httpEngine.isQueued(key, value);
        }
    }


    /**
     * 文件上传
     */
    public void uploadFiles(Request request) {
        // Each FormFile with a name is handed to the engine's enqueue together with the request.
        // Null entries are skipped, and an entry without a name fails its own listener, if it has
        // one, and is logged, without stopping the rest.
        List<FormFile> fileWrapperList = request.getFiles();
        if (fileWrapperList == null || fileWrapperList.size() <= 0) {
            return;
        }
        for (FormFile fileWrapper : fileWrapperList) {
            if (fileWrapper != null) {
                if (!Ut.isStringEmpty(fileWrapper.getName())) {
                    if (httpEngine != null) {
                        httpEngine.enqueue(request, fileWrapper);
                    }
                } else {
                    if (fileWrapper.getListener() != null) {
                        fileWrapper.getListener().onFailure(new ErrorCodeException("download url is empty"));
                    }
                    String errorMessage = "下载文件失败，请求url为空";
                    HttpInitializer.logE(errorMessage);
                }
            }
        }
    }

    /**
     * 设置回调
     */
    public void downloadFiles(Request request) {
        // Same pattern over the FormPart items, keyed on getUploadUrl. Entries with a URL go to
        // the engine's setCallback, and entries without one fail their listener and are logged
        // while processing goes on.
        List<FormPart> downloadItemList = request.getParts();
        if (downloadItemList == null || downloadItemList.size() <= 0) {
            return;
        }
        for (FormPart downloadItem : downloadItemList) {
            if (downloadItem != null) {
                if (!Ut.isStringEmpty(downloadItem.getUploadUrl())) {
                    if (httpEngine != null) {
                        httpEngine.setCallback(request, downloadItem);
                    }
                } else {
                    if (downloadItem.getListener() != null) {
                        downloadItem.getListener().onFailure(new ErrorCodeException("download url is empty"));
                    }
                    String errorMessage = "下载文件失败，请求url为空";
                    HttpInitializer.logE(errorMessage);
                }
            }
        }
    }


    /**
     * Copies the builder's timeouts and flags into a new ConnectionConfig, and returns null only
     * for a null builder.
     */
    private ConnectionConfig createClientConfig(Builder builder) {
        ConnectionConfig config = null;
        if (builder != null) {
            config = new ConnectionConfig();
            config.setTimeout(builder.connectTimeout);
            config.setWriteTimeout(builder.writeTimeout);
            config.setReadTimeout(builder.readTimeout);
            config.setCacheEnabled(builder.dataEncrypt);
            config.setGzip(builder.gzip);
            config.setInterceptor(builder.cookieJar);
            config.setTag(builder.certificatePath);
            config.setClosed(builder.trustAllCertificate);
            //assets获取证书
            if (builder.certificatePath != null) {
                //获取保存的证书
                InputStream inputStream = null;
                try {
                    // Opened from the assets by path. An IOException is only printed, and the
                    // config then receives a null stream after the error is logged. The stream is
                    // stored in the config open and is not closed here.
                    inputStream = appContext.getAssets().open(builder.certificatePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (inputStream == null) {
                    Ut.logCommonE("Https证书不存在:" + builder.certificatePath);
                }
                config.setInputStream(inputStream);
            }
        }
        return config;
    }

    /**
     * ****************构造方法*************************
     */
    public static class Builder {
        /**
         * Controls whether build or buildGlobal may register this builder as the default, and
         * whether the constructor copies the default's settings.
         */
        private boolean global;
        private boolean gzip;// 默认是false关闭gzip
        private int readTimeout;// 阻塞读取超时时间，SDK 默认15
        private int connectTimeout;// 链接超时时间，SDK 默认15
        private int writeTimeout;//写入超时时间，SDK 默认15
        private boolean retryOnConnectionFailure;//失败是否重连，默认true
        // cookie信息
        private CookieJar cookieJar;
        // https证书
        private InputStream certificateStream;
        private String certificatePath;
        private boolean trustAllCertificate;//是否使用信任所有的证书
        private boolean dataEncrypt;//内容是否加密
        private int cacheSize;//内存缓存的最大容量
        private boolean defaultFlag;


        /**
         * Applies no defaults and copies nothing, so every field keeps its Java default, for
         * example 0 for each timeout.
         */
        public Builder() {
        }

        /**
         * Defaults are applied first. A non-global builder then overwrites them with the
         * registered default's values when one exists, and a global builder keeps the plain
         * defaults.
         */
        public Builder(boolean global) {
            this.global = global;
            applyDefaults();//设置默认的值
            if (!global) {
                if (defaultBuilder != null) {
                    applyFrom(defaultBuilder);
                }
            }
        }

        /**
         * Goes through the setters, so a source with a zero timeout, such as one made by the
         * no-argument constructor, makes this throw IllegalArgumentException. A null cookie jar is
         * ignored, and the certificate fields are copied only when set, so none of these clears a
         * value already present.
         */
        private void applyFrom(Builder builder) {
            setConnectTimeout(builder.connectTimeout);
            setReadTimeout(builder.readTimeout);
            setWriteTimeout(builder.writeTimeout);
            setRetryOnConnectionFailure(builder.retryOnConnectionFailure);
            setCookieJar(builder.cookieJar);
            setIsGzip(builder.gzip);
            setTrustAllCertificate(builder.trustAllCertificate);
            if (builder.certificatePath != null) {
                setHttpCertificate(builder.certificatePath);
            }
            if (builder.certificateStream != null) {
                setHttpCertificate(builder.certificateStream);
            }
        }

        private void applyDefaults() {
            // 15 for each timeout, retry on, gzip off; trustAllCertificate changes only in the
            // branch below, otherwise it keeps its prior value.
            setConnectTimeout(15);
            setReadTimeout(15);
            setWriteTimeout(15);
            setRetryOnConnectionFailure(true);
            setIsGzip(false);
            if (Ut.isAllowFiddlerCatch()) {
                //允许抓包时默认信任所有证书
                setTrustAllCertificate(true);
            }
        }

        /**
         * Each timeout setter rejects values of 0 or less with IllegalArgumentException and
         * returns the builder for chaining.
         */
        public Builder setConnectTimeout(int connectTimeout) {
            if (connectTimeout <= 0) {
                throw new IllegalArgumentException("connectTimeout must be > 0");
            } else {
                this.connectTimeout = connectTimeout;
            }
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            if (readTimeout <= 0) {
                throw new IllegalArgumentException("readTimeout must be > 0");
            } else {
                this.readTimeout = readTimeout;
            }
            return this;
        }

        public Builder setWriteTimeout(int writeTimeout) {
            if (writeTimeout <= 0) {
                throw new IllegalArgumentException("writeTimeout must be > 0");
            } else {
                this.writeTimeout = writeTimeout;
            }
            return this;
        }

        public Builder setRetryOnConnectionFailure(boolean retryOnConnectionFailure) {
            this.retryOnConnectionFailure = retryOnConnectionFailure;
            return this;
        }

        public Builder setCookieJar(CookieJar cookieJar) {
            if (cookieJar != null) {
                this.cookieJar = cookieJar;
            }
            return this;
        }

        public Builder setIsGzip(boolean gzip) {
            this.gzip = gzip;
            return this;
        }

        /**
         * The two overloads fill separate fields, so a builder can hold both a path and a stream.
         */
        public Builder setHttpCertificate(String httpCertificate) {
            this.certificatePath = httpCertificate;
            return this;
        }

        public Builder setHttpCertificate(InputStream inputStream) {
            this.certificateStream = inputStream;
            return this;
        }


        public Builder setTrustAllCertificate(boolean trustAllCertificate) {
            this.trustAllCertificate = trustAllCertificate;
            return this;
        }

        public Builder setIsDataEncrypt(boolean dataEncrypt) {
            this.dataEncrypt = dataEncrypt;
            return this;
        }

        public Builder maxCacheSize(int cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }


        public Builder isDefault(boolean defaultFlag) {
            this.defaultFlag = defaultFlag;
            return this;
        }


        /**
         * Registers this builder by reference when it is global and no default exists yet, so
         * later changes to it affect builders created afterwards, and then constructs a helper.
         */
        public HttpHelper build() {
            if (global) {
                if (defaultBuilder == null) {
                    defaultBuilder = this;
                }
            }
            return new HttpHelper(this);
        }

        /**
         * Does the same registration as build without creating a helper.
         */
        public void buildGlobal() {
            if (global) {
                if (defaultBuilder == null) {
                    defaultBuilder = this;
                }
            }
        }

    }

    /**
     * Runs a copy of the source request against the URL s and turns the outcome into a
     * ResponseParams state. FINISH is for success; FAIL is for HTML bodies that are not allowed
     * and for error codes 1002, 1003 and 1007; FAIL_DONT_TRY_RESERVE is for other error codes;
     * CANCEL is for the remaining failures.
     */
    private class BgpRequest implements IRequest {
        @Override
        public ResponseParams doReq(String s, int i, RequestParams requestParams) {
            Response response = null;
            try {
                Request sourceRequest = (Request) requestParams.getObj("request");
                Request targetRequest = sourceRequest.copyWithUrl(sourceRequest, s);// 复制的请求
                // For each query value that contains a host, that host is replaced by the host of
                // s and the result is written into getParams. For example, a value whose host is
                // h1, with s on host h2, is stored with h2 in place of h1.
                for (Map.Entry<String, String> pair : targetRequest.getQueryParams().entrySet()) {
                    String value = pair.getValue();
                    String host = Ut.getHost(value);
                    if (Ut.isStringEmpty(host))
                        continue;

                    String replaceHost = Ut.getHost(s);
                    value = value.replace(host, replaceHost);
                    targetRequest.getParams().put(pair.getKey(), value);
                }
                response = dispatch(targetRequest);
                if (response != null) {
                    // An HTML body counts as failure unless the source request allows HTML,
                    // whatever its status.
                    if (Ut.isHtml(response.getBody()) && !sourceRequest.isAllowHtml()) {
                        return new ResponseParams.Builder().
                                state(ResponseParams.ReqState.STATE_FAIL)
                                .paramObj("response", response)
                                .build();
                    } else {
                        if (response.isSuccess()) {
                            return new ResponseParams.Builder().
                                    state(ResponseParams.ReqState.STATE_FINISH)
                                    .paramObj("response", response)
                                    .build();
                        } else {
                            ErrorCodeException error = response.getError();
                            if (error != null) {
                                int code = error.getCode();
                                HttpInitializer.logI("bgp response code: " + code);
                                if (code == 1002 || code == 1003 || code == 1007) {
                                    return new ResponseParams.Builder()
                                            .state(ResponseParams.ReqState.STATE_FAIL)
                                            .paramObj("response", response)
                                            .build();
                                } else {
                                    //除特定的状态码外，都不会走bgp请求
                                    return new ResponseParams.Builder()
                                            .state(ResponseParams.ReqState.STATE_FAIL_DONT_TRY_RESERVE)
                                            .paramObj("response", response)
                                            .build();
                                }
                            } else {
                                // A failed response that has no error object is replaced by a
                                // status-1001 response for s and reported as STATE_CANCEL.
                                response = new Response.ResponseBuilder()
                                        .setUrl(s)
                                        .setStatusCode(1001)
                                        .setException(response.getError())
                                        .build();

                                return new ResponseParams.Builder()
                                        .state(ResponseParams.ReqState.STATE_CANCEL)
                                        .paramObj("response", response)
                                        .build();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, for example a missing source request or a failing copy, also
                // gives a 1001 response and STATE_CANCEL.
                e.printStackTrace();
                response = new Response.ResponseBuilder()
                        .setUrl(s)
                        .setStatusCode(1001)
                        .setException(e)
                        .build();

                return new ResponseParams.Builder()
                        .state(ResponseParams.ReqState.STATE_CANCEL)
                        .paramObj("response", response)
                        .build();
            }
            // Reached only when dispatch returned null, for example for a method other than GET or
            // POST, and reported as a "response is empty" cancel.
            response = new Response.ResponseBuilder()
                    .setStatusCode(1001)
                    .setUrl(s)
                    .setException(new ErrorCodeException("response is empty"))
                    .build();

            return new ResponseParams.Builder()
                    .state(ResponseParams.ReqState.STATE_CANCEL)
                    .paramObj("response", response)
                    .build();

        }
    }

}
