/*
 * Wraps OkHttp to run blocking GET and POST calls, asynchronous multipart uploads and resumable
 * range downloads, turning each outcome into the library's own Response. init builds one shared
 * OkHttpClient.Builder with second-based timeouts, HTTP/1.1 only, an optional gzip interceptor and
 * one of three SSL setups, and every call builds its client from that builder, so init must run
 * first. Calls are handed to the inherited addRequest with a string key, and isQueued cancels them
 * either by that key, looked up in requestQueue, or by the Call itself. Upload results travel back
 * as messages posted to MainThreadHandler, while download bytes are written straight into a file
 * by writeDownloadFile.
 */
package com.welvaren.utils.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.welvaren.utils.Ut;
import com.welvaren.utils.common.file.FileUtils;
import com.welvaren.utils.common.net.NetUtils;
import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import com.welvaren.utils.http.model.AbstractDownloader;
import com.welvaren.utils.http.model.ProgressRequestBody;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.message.MainThreadHandler;
import com.welvaren.utils.http.message.UploadResultMessage;
import com.welvaren.utils.http.request.ConnectionConfig;
import com.welvaren.utils.http.request.FormFile;
import com.welvaren.utils.http.request.FormPart;
import com.welvaren.utils.http.request.Params;
import com.welvaren.utils.http.request.Request;
import com.welvaren.utils.http.request.Request.ContentType;
import com.welvaren.utils.http.request.Request.HttpMethod;
import com.welvaren.utils.http.request.Response;
import com.welvaren.utils.http.request.Response.ResponseBuilder;
import com.welvaren.utils.http.util.HttpInitializer;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpClientImpl extends AbstractDownloader{
    /**
     * When null, the constructor sets nothing and init builds no client.
     */
    private ConnectionConfig config;
    /**
     * Used only to resolve a Uri upload source to a file path.
     */
    private Context context;
    /**
     * Base builder that holds the shared settings; each request calls build() on it, and it stays
     * null until init runs with a config.
     */
    private OkHttpClient.Builder clientBuilder;
    private static HashMap<String,List<Cookie>> responseCache = new HashMap<String,List<Cookie>>();
    static boolean sslVerifyEnabled = true;
    /**
     * Set as a side effect of createSslContext and read by applyCertSsl, so it is valid only after
     * that method has run.
     */
    private X509TrustManager certTrustManager;

    /**
     * With a null config no field is assigned, so later calls that use clientBuilder or config
     * cannot work.
     */
    HttpClientImpl(Context context, ConnectionConfig config){
        if(null != config){
            this.config = config;
            this.context = context;
            // A ConcurrentHashMap lets calls from different threads be added, looked up and
            // removed without outside locking.
            requestQueue = new ConcurrentHashMap<String,Object>();
        }
    }

    @Override
	public void init(Context context) {
		// Precondition: config must be non-null, otherwise clientBuilder stays null and createTask
		// and findTask fail on their first call.
		if(null != config){
    		// Timeout values are read as seconds, so a read timeout of 30 means 30 seconds, and
    		// only HTTP/1.1 is offered to servers.
    		clientBuilder = new OkHttpClient().newBuilder()
                    .readTimeout(config.getReadTimeout(), TimeUnit.SECONDS)
                    .writeTimeout(config.getWriteTimeout(), TimeUnit.SECONDS)
                    .connectTimeout(config.getTimeout(), TimeUnit.SECONDS)
                    .protocols(Arrays.asList(Protocol.HTTP_1_1));
            // The gzip interceptor is added only when gzip is on.
            if(config.isGzip()){
                clientBuilder.addInterceptor(new GzipInterceptor());
            }
    		// Exactly one SSL setup is applied: isClosed wins, then the platform trust store when
    		// no certificate stream is given, otherwise the supplied certificate.
    		if(config.isClosed()){
    			applyTrustAllSsl(clientBuilder);
    		}else if(null == config.getInputStream()){
    			applyDefaultSsl(clientBuilder);
    		}else{
    			applyCertSsl(clientBuilder);
    		}
    	}
	}

	@Override
	public Response createTask(Request request) {
		Response result = null;
    	okhttp3.Request httpRequest = buildRequest(request,HttpMethod.GET);
    	logRequest(request);
		// Throws if init never ran with a config, because clientBuilder is still null.
		Call call = clientBuilder.build().newCall(httpRequest);
		try {
		    // The call is registered before execute blocks, so isQueued can cancel it from another
		    // thread while it is running.
		    addRequest(request.getBody(),call);
			okhttp3.Response response = call.execute();
			if(null != response){
				result = buildResponse(request,response,null);
                response.close();
                removeRequest(request.getBody(),call);
			}
		} catch (IOException e) {
			// OkHttp throws IOException when a running call is cancelled; the placeholder
			// IOException("Canceled") makes buildResponse produce code 1000.
			if(call.isCanceled()){
				result = buildResponse(request,"",new IOException("Canceled"));
			}else{
				// A ResponseBuilder rather than an okhttp3.Response is passed, so buildResponse
				// takes its non-response branch and returns code 1001 carrying e.
				result = buildResponse(request,new ResponseBuilder().setException(e).setUrl(request.buildUrl()),e);
                Ut.logCommonException(e);
			}
            removeRequest(request.getBody(),null);
		}
		return result;
	}

    @Override
    public Response findTask(Request request) {
        Response result = null;
        logRequest(request);
        okhttp3.Request httpRequest = buildRequest(request,HttpMethod.POST);
        Call call = clientBuilder.build().newCall(httpRequest);
        try{
            addRequest(request.getBody(),call);
            okhttp3.Response response = call.execute();
            result =  buildResponse(request,response,null);
            removeRequest(request.getBody(),call);
        }catch (IOException e){
            if(call.isCanceled()){
                result = buildResponse(request,"",new IOException("Canceled"));
            }else{
                result = buildResponse(request,"",e);
                Ut.logCommonException(e);
            }
            removeRequest(request.getBody(),null);
        }
        return result;
    }

    /**
     * The response is generic so callers can pass either an okhttp3.Response or any placeholder;
     * only a real okhttp3.Response has its body read, and that response is closed here.
     */
    public <J> Response buildResponse(Request request,J httpResponse,Exception e){
        // startTime comes from the parent class; the logged value is milliseconds since it was
        // last set.
        HttpInitializer.log("请求耗时：" + (System.currentTimeMillis() - startTime));
        Response result = null;
        BufferedReader bufferedReader = null;
        okhttp3.Response response = null;
        if(httpResponse instanceof okhttp3.Response){
            response = (okhttp3.Response)httpResponse;
            StringBuilder logBuilder = new StringBuilder("");
            ResponseBody body = response.body();
            ResponseBuilder builder = new ResponseBuilder().setCode(response.code())
                    .setUrl(request.buildUrl()).setParams(request.getParams());
            try {
                if(response.isSuccessful()){
                    // The body is decoded as UTF-8 whatever its declared charset, and readLine
                    // drops line breaks, so a body of lines "a" and "b" becomes "ab".
                    bufferedReader = new BufferedReader(new InputStreamReader(body.byteStream(), "utf-8"));
                    String line = "";
                    while((line = bufferedReader.readLine())!= null){
                        logBuilder.append(line);
                    }
                    // OkHttp reports contentLength as -1 when the length is unknown, and that
                    // value is stored unchanged.
                    builder.setError(false).setCode(response.code()).setMessage("suc")
                            .setContentLength(body.contentLength())
                            .setContentType(body.contentType() == null ? null : body.contentType().toString())
                            .setData(logBuilder.toString());
                    result = builder.build();
                }else{
                    // The body is not read on a failed status, so logBuilder is still empty here.
                    HttpInitializer.log("请求结果：" + response.code() + ",result: " + logBuilder);
                    // This failure response carries only message, code and the passed exception;
                    // url and params are not set.
                    result = new ResponseBuilder().setMessage(response.message()).setCode(response.code()).setException(e).build();
                }
            }catch (Exception e1) {
                e1.printStackTrace();
                result = new ResponseBuilder().setMessage("request error").setException(e1).setCode(response.code()).build();
            }finally{
                // Closing the response releases its connection back to OkHttp, even when reading
                // failed.
                response.close();
                if(null != bufferedReader){
                    try{
                        bufferedReader.close();
                    }catch(IOException e1){
                        e1.printStackTrace();
                    }
                }
            }
        }else{
            // Cancellation is recognised only by an IOException whose message is exactly
            // "Canceled", as built by createTask and findTask.
            if(e instanceof IOException && "Canceled".equals(e.getMessage())){
                result = new ResponseBuilder().setCode(1000).build();
            }else{
                result = new ResponseBuilder().setCode(1001).setMessage("client request error").setException(e).build();
            }
        }
        return result;
    }

    @Override
    public void setCallback(Request request,  FormPart uploadInfo) {
        if(null == request || null == uploadInfo){return;}
        String url = "";
        // An explicit upload URL in uploadInfo takes priority over the request's own URL.
        if(Ut.isStringEmpty(uploadInfo.getUploadUrl())){
            url = request.buildUrl();
        }else {
            url = uploadInfo.getUploadUrl();
        }
        HttpInitializer.log("上传文件的url地址："+url);
        // With no URL at all, a failure message is posted only when a listener exists; otherwise
        // the upload is silently dropped.
        if(Ut.isStringEmpty(url)){
            if(uploadInfo.getListener() != null){
            	ErrorCodeException e = new ErrorCodeException("上传失败，请求url为空");
                sendUploadMessage(3, request, uploadInfo, null, e);
            }
            return;
        }
        // onStart runs on the calling thread, before the body is built, so it fires even if
        // building later fails.
        if(uploadInfo.getListener() != null){
        	HttpInitializer.log("开始上传文件："+uploadInfo.getUploadUrl());
            uploadInfo.getListener().onStart();
        }
        RequestBody httpRequestBody = buildUploadBody(request, uploadInfo);
        if(httpRequestBody != null){
        	okhttp3.Request.Builder success = new okhttp3.Request.Builder();
            applyHeaders(request, success);
            // The body is wrapped in ProgressRequestBody, which receives the listener, the current
            // time in milliseconds as a string, and the file name.
            success.url(url).post(new ProgressRequestBody(httpRequestBody,uploadInfo.getListener(),System.currentTimeMillis() + "",uploadInfo.getFileName()));
            // If init never built a client, nothing is sent and no failure message is posted,
            // although onStart may already have fired.
            if(null != clientBuilder){
                Call call = clientBuilder.build().newCall(success.build());
                // Registered under the file name, which is the key isQueued must be given to
                // cancel this upload by name.
                addRequest(uploadInfo.getFileName(),call);
                // enqueue returns at once; UploadResponseCallback receives the result on an OkHttp
                // thread.
                call.enqueue(new UploadResponseCallback(this,uploadInfo,request));
            }
        }else{
            HttpInitializer.logError("上传失败");
            ErrorCodeException e = new ErrorCodeException("上传文件内容错误...");
            sendUploadMessage(3,request,uploadInfo,null,e);
        }
    }

    /**
     * Turns an upload outcome into a Message for MainThreadHandler; a null response yields code
     * 1001, or code 1000 when e is the "Canceled" IOException.
     */
    final void sendUploadMessage(int what,Request request,FormPart uploadInfo,okhttp3.Response response,Exception e){
        if(uploadInfo == null || request == null){
            HttpInitializer.logError("传入UpLoadInfo参数错误...");
        }else{
        	Response receiveResponse = buildResponse(request,response,e);
        	UploadResultMessage message = new UploadResultMessage(what, receiveResponse,request, uploadInfo, uploadInfo.getListener());
            Message msg = message.toMessage();
            MainThreadHandler.getInstance().sendMessage(msg);
        }
    }

    /**
     * Builds a multipart body holding the request params followed by one part for the upload
     * source, or returns null when the source is null or a file cannot be found.
     */
    private RequestBody buildUploadBody(Request request, FormPart uploadInfo){
    	RequestBody result = null;
    	Object source = uploadInfo.getValue();
        // The request tag is used as the charset name, for example "GBK" gives ";charset=gbk".
        String charset = charsetSuffix(request.getTag());
        // Request params are added first, so they come before the file part in the body.
        MultipartBody.Builder builder = newFormBuilder(request,MediaType.parse(Request.ContentType.FORM_DATA.getMimeType()));
        String uploadType = uploadInfo.getContentType();
        String mediaType;
        if(null != source && null != builder){
            if(source instanceof String){
                String filePath = (String)source;
                File file = new File(filePath);
                if(!file.exists()){
                    HttpInitializer.logError("上传文件不存在:"+filePath);
                	return result;
                }
                if(TextUtils.isEmpty(uploadType)){
                    mediaType = NetUtils.getMimeType(filePath);
                }else{
                    mediaType = Request.ContentType.FORM_DATA.getMimeType();
                }
                MediaType contentTypeFile = MediaType.parse(mediaType + charset);
                HttpInitializer.log("传入的数据类型是filePath : "+source + ",contentType:" + mediaType + charset);
                // The part is named by uploadInfo's key, and the file's own name becomes its
                // filename.
                builder.addFormDataPart(uploadInfo.getKey(), file.getName(),RequestBody.create(contentTypeFile,file));
            
            }else if(source instanceof File){
                File file = (File)source;
                if(!file.exists()){
                    HttpInitializer.logError("上传文件不存在:"+file.getPath());
                	return result;
                }
                if(TextUtils.isEmpty(uploadType)){
                    mediaType = request.getContentType().getMimeType();
                }else{
                    mediaType = NetUtils.getMimeType(file.getPath());
                }
                MediaType contentTypeFile = MediaType.parse(mediaType + charset);
                HttpInitializer.log("传入的数据类型为File : "+file.getPath() + ",contentType:" + mediaType);
                builder.addFormDataPart(uploadInfo.getKey(), file.getName(), RequestBody.create(contentTypeFile, file));
            }else if(source instanceof Uri){
                Uri uri = (Uri)source;
                // The Uri must resolve to a real path through FileUtils; an empty result aborts
                // with null.
                String path = FileUtils.getPathFromUri(context, uri);
                if(Ut.isStringEmpty(path)){
                    HttpInitializer.logError("上传文件Uri错误:"+uri.toString());
                	return result;
                }
                File file = new File(path);
                if(!file.exists()){
                    HttpInitializer.logError("上传文件不存在:"+path);
                	return result;
                }
                if(TextUtils.isEmpty(uploadType)){
                    mediaType = request.getContentType().getMimeType();
                }else{
                    mediaType = NetUtils.getMimeType(file.getPath());
                }
                MediaType contentTypeFile = MediaType.parse(mediaType + charset);
                HttpInitializer.log("传入的数据位URI类型,path : "+path + ",contentType :" + mediaType);
                builder.addFormDataPart(uploadInfo.getKey(), file.getName(), RequestBody.create(contentTypeFile, file));
            }else if(source instanceof byte[]){
                byte[] dataByte = (byte[])source;
                MediaType contentType = MediaType.parse(Request.ContentType.STREAM.getMimeType() + charset);
                HttpInitializer.log("传入的数据位byte数组.contentType:"+Request.ContentType.STREAM.getMimeType());
                RequestBody body = RequestBody.create(contentType, dataByte);
                // Byte arrays have no file name, so the Content-Disposition header is written by
                // hand with filename "no_name" and marked as binary.
                builder.addPart(new Headers.Builder().add("Content-Disposition", "form-data; name=\"" + uploadInfo.getKey() + "\"; filename=\"no_name\"")
                        .add("Content-Transfer-Encoding", "binary").build(), body);
            }
            // A source of any other type still yields a body, containing only the params.
            result = builder.build();
        }
        return result;
    }

    /**
     * Creates the multipart builder, falling back to MultipartBody.FORM when type is null, and
     * adds each request param as a form field.
     */
    private MultipartBody.Builder newFormBuilder(Request request, MediaType type){
    	 MediaType finalType = type == null ? MultipartBody.FORM : type;
    	 MultipartBody.Builder builder = new MultipartBody.Builder().setType(finalType);
        if (request != null) {
            Params params = request.getParams();
            if (params != null) {
                if (params.getValues() != null) {
                    for (String key : params.getValues().keySet()) {
                        if (builder != null) {
                            try {
                                // Keys and values are URL-encoded as UTF-8, so "a b" becomes
                                // "a+b"; a null value makes encode throw, and that field is
                                // skipped.
                                builder.addFormDataPart(URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(params.getValues().get(key), "UTF-8"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return builder;
    }

    @Override
    public void enqueue(Request request, final FormFile downloadInfo) {
        if(null != request && null != downloadInfo){
            if(Ut.isStringEmpty(downloadInfo.getName())){
                HttpInitializer.logError("下载的url为空");
            }else{
                // tryStartTask, from the parent class, decides whether the download may start; if
                // it refuses, nothing is sent.
                boolean isContinue = tryStartTask(downloadInfo);
                if(!isContinue){
                    HttpInitializer.logError("添加到下载队列失败");
                }else{
                    Interceptor chainInterceptor = new ProgressInterceptor(this, downloadInfo);
                    if(null != clientBuilder){
                        // A derived client adds ProgressInterceptor for this download alone,
                        // leaving the shared builder unchanged.
                        OkHttpClient cClient = clientBuilder.build().newBuilder().addInterceptor(chainInterceptor).build();
                        // The range asks the server for bytes from the stored length onward, so a
                        // length of 1024 sends "bytes=1024-".
                        okhttp3.Request.Builder success = new okhttp3.Request.Builder().url(downloadInfo.getName())
                                .addHeader("RANGE", "bytes=" + downloadInfo.getLength() + "-");
                        applyHeaders(request,success);
                        Call call = cClient.newCall(success.build());
                        // Registered under the FormFile's content type string, which is therefore
                        // the key isQueued needs to cancel it by name.
                        addRequest(downloadInfo.getContentType(),call);
                        call.enqueue(new RequestCallback(this, downloadInfo, request));
                    }
                }
            }
        }else{
            HttpInitializer.logError("传入参数有误");
        }
    }

    /**
     * Static bridge that lets code outside this instance, given the client, run the private
     * writeDownloadFile.
     */
    static Response buildResponse(HttpClientImpl client, FormFile downloadInfo, okhttp3.Response httpResponse){
        return client.writeDownloadFile(downloadInfo, httpResponse);
    }

    /**
     * Writes a download response into its file and returns a Response: 200 when done, 1021 when
     * paused, 1020 for a missing body, 2 for bad input or general errors, or the HTTP code for
     * errors and socket failures.
     */
    private Response writeDownloadFile(FormFile downloadInfo,okhttp3.Response httpResponse){
        Response result = null;
        if(downloadInfo == null){
            result = new ResponseBuilder().setCode(2).setMessage("传入下载参数非法").setData((String)null).setException(new ErrorCodeException("download url is illeagl")).build();
            return result;
        }
        if(null != httpResponse && !httpResponse.isSuccessful()){
            // An error status is a failed download: its page is not written into the file.
            httpResponse.close();
            removeTask(downloadInfo.getName());
            return new ResponseBuilder().setCode(httpResponse.code()).setUrl(downloadInfo.getName()).setMessage(httpResponse.message()).setException(null).build();
        }
        if(null != httpResponse){
            // getFileName() is used as the directory and getFilePath() as the name, so "dir" and
            // "a.zip" give "dir/a.zip".
            String destUrl = downloadInfo.getFileName() + File.separator + downloadInfo.getFilePath();
            byte[] buff = new byte[2048];
            InputStream inStream = null;
            RandomAccessFile tempfile = null;
            BufferedInputStream bufferedIn = null;
            long total;
            try{
                ResponseBody body = httpResponse.body();
                total = downloadInfo.getLength();
                // Mode "rwd" writes each change to the file content synchronously to storage, and
                // the file is created if it does not exist.
                tempfile = new RandomAccessFile(destUrl,"rwd");
                String range = httpResponse.header("Content-Range");
                // without a Content-Range header the server ignored the range, so restart from the beginning
                if(TextUtils.isEmpty(range)){
                    total = 0;
                    downloadInfo.setLength(0l);
                }
                // With a Content-Range header, writing resumes at the stored length, for example
                // at byte 1024.
                tempfile.seek(total);
                if(null == body){
                    result = new ResponseBuilder().setCode(1020).setData((String)null).build();
                }else{
                    int readNum;
                    String status;
                    inStream = body.byteStream();
                    bufferedIn = new BufferedInputStream(inStream);
                    downloadInfo.setStatus("DOWNLOADING");
                    // The loop stops at end of stream or as soon as another thread moves the
                    // status away from DOWNLOADING, for example to PAUSE.
                    while ((readNum = bufferedIn.read(buff)) > 0 && "DOWNLOADING".equals(downloadInfo.getStatus())) {
                        tempfile.write(buff, 0, readNum);
                        total = total + readNum;
                    }
                    status = downloadInfo.getStatus();
                    // A paused download returns 1021 at once; the finally block still closes the
                    // streams and removes the task.
                    if ("PAUSE".equals(status)) {
                        result = new ResponseBuilder().setCode(1021).setContentLength(downloadInfo.getLength()).setUrl(downloadInfo.getName()).setData("暂停下载").setException(new ErrorCodeException("download pause")).build();
                        return result;
                    }
                    // On completion the stored length becomes the real file size, so a later
                    // resume would start after the last written byte.
                    if("DOWNLOADING".equals(downloadInfo.getStatus())){
                        downloadInfo.setStatus("COMPLETED");
                        File doneFile = new File(destUrl);
                        long doneLong = doneFile.length();
                        downloadInfo.setLength(doneLong);
                        if(doneFile.exists() && doneFile.isFile()){
                            HttpInitializer.log("文件已经存在");
                        }
                        HttpInitializer.log("文件下载完成");
                    }
                    // The completed response carries the local file path as its data and the final
                    // length as its content length.
                    result = new ResponseBuilder().setCode(200).setMessage("下载完车").setUrl(downloadInfo.getName()).setContentLength(downloadInfo.getLength()).setData(destUrl).build();
                }
            }catch (SocketException se){
                HttpInitializer.logError("Soket下载异常："+se.getMessage());
                result = new ResponseBuilder().setCode(httpResponse.code()).setUrl(downloadInfo.getName()).setMessage("Soket下载异常").setData(destUrl).setException(ErrorCodeException.fromException(se)).build();
            }catch (SocketTimeoutException ste){
                HttpInitializer.logError("Soket链接超时下载异常："+ste.getMessage());
                result = new ResponseBuilder().setCode(httpResponse.code()).setUrl(downloadInfo.getName()).setMessage("Soket链接超时下载异常").setData(destUrl).setException(ErrorCodeException.fromException(ste)).build();
            }catch (Exception e){
                HttpInitializer.logError("文件下载异常："+e.getMessage());
                result = new ResponseBuilder().setCode(2).setUrl(downloadInfo.getName()).setMessage("下载异常").setData(destUrl).setException(e).build();
            }finally {
                try{
                    if(bufferedIn != null){
                        bufferedIn.close();
                    }
                    if(null != inStream){
                        inStream.close();
                    }
                    if(tempfile != null){
                        tempfile.close();
                    }
                }catch (IOException e){
                    e.printStackTrace();
                }
                // The task is removed on every path once a response arrived, whether the download
                // completed, paused or failed.
                removeTask(downloadInfo.getName());
            }
        }else{
            // A null response with valid download info returns code 2.
            result = new ResponseBuilder().setCode(2).setMessage("下载信息异常").setData((String)null).setException(new ErrorCodeException("downinfo info is empty")).build();
        }
        return result;
    }

    @Override
    public boolean isQueued(String url,Object tag) {
        boolean result = false;
        if(null != tag && tag instanceof Call){
            Call call = (Call) tag;
            if(!call.isCanceled()){
                call.cancel();
                removeRequest(url, tag);
                result =  true;
            }
        }else if(!Ut.isStringEmpty(url)){
            // Lookup by url needs a non-empty queue and a Call stored under that exact key; any
            // other stored value is ignored.
            if(null != requestQueue && requestQueue.size() > 0){
                Object currentCall = requestQueue.get(url);
                if(null != currentCall){
                    if(currentCall instanceof Call){
                        Call call = (Call) currentCall;
                        if(!call.isCanceled()){
                            call.cancel();
                            removeRequest(url,currentCall);
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }


    /**
     * Returns null for a null request or method; GET ignores the form body, and methods other than
     * the four listed get only a URL and headers.
     */
    public okhttp3.Request buildRequest(Request request, HttpMethod method){
    	okhttp3.Request result = null;
    	if(null == request || null == method){return result;}
    	okhttp3.Request.Builder success = new okhttp3.Request.Builder();
        RequestBody httpRequestBody = buildFormBody(request);
        if(method == HttpMethod.GET){
            success.url(request.buildUrl());
        }else if(method == HttpMethod.POST){
            // OkHttp rejects POST without a body, so an empty byte array is sent when the content
            // type produced no form body.
            success.url(request.buildUrl()).post(httpRequestBody != null ? httpRequestBody : RequestBody.create(null, new byte[0]));
        }else if(method == HttpMethod.DELETE){
            success.url(request.buildUrl()).delete(httpRequestBody);
        }else if(method == HttpMethod.PUT){
            success.url(request.buildUrl()).put(httpRequestBody);
        }
        // Headers are added after the URL and method are set, and apply to every method.
        applyHeaders(request, success);
        result = success.build();
    	return result;
    }

    /**
     * Only the FORM content type produces a body, built from the params with empty keys skipped;
     * every other type returns null.
     */
    private RequestBody buildFormBody(Request request){
    	RequestBody result = null;
        charsetSuffix(request.getTag());
        if (request.getContentType() != null) {
        	ContentType type = request.getContentType();
        	switch (type) {
        	case FORM:
        		FormBody.Builder formBuilder = new FormBody.Builder();
        		Map<String,String> formValue = request.getParams().getValues();
        		for(String key:formValue.keySet()){
        			if(!Ut.isStringEmpty(key)){
        				formBuilder.add(key, formValue.get(key));
        			}
        		}
        		result = formBuilder.build();
        		break;
        	default:
        		break;
        	}
        }
    	return result;
    }

    /**
     * Builds the charset parameter that is appended to MIME types: a non-empty tag is lowercased,
     * and an empty one gives ";charset=utf-8".
     */
    private String charsetSuffix(String tag){
    	String result = "";
        if(!Ut.isStringEmpty(tag)){
            result += ";charset=" + tag.toLowerCase();
        }else{
            result += ";charset=" + "utf-8".toLowerCase();
        }
    	return result;
    }

    /**
     * addHeader appends rather than replaces, so repeated names are sent more than once; request
     * must not be null, and headers with empty names are skipped.
     */
    private okhttp3.Request.Builder applyHeaders(Request request, okhttp3.Request.Builder builder) {
        if(null != builder){
            Map<String, String> headers = request.getHeaders();
            if (headers != null && headers.size() > 0) {
                for (String header : headers.keySet()) {
                    if(!Ut.isStringEmpty(header)){
                        builder.addHeader(header, headers.get(header));
                    }
                }
            }
        }
        return builder;
    }

    /**
     * Installs the platform default trust manager with an explicit SecureRandom; on any failure
     * the error is logged and OkHttp's default SSL setup stays in place.
     */
    private void applyTrustAllSsl(OkHttpClient.Builder builder){
        try{
            X509TrustManager platformTrustManager = platformTrustManager();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{platformTrustManager}, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(),platformTrustManager);
        }catch (Exception e){
            HttpInitializer.logError("Https认证异常："+e.getMessage());
        }
    }

    private void applyDefaultSsl(OkHttpClient.Builder builder){
        try{
            X509TrustManager platformTrustManager = platformTrustManager();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null random source makes SSLContext use its default source of randomness.
            sslContext.init(null,new TrustManager[]{platformTrustManager},null);
            builder.sslSocketFactory(sslContext.getSocketFactory(),platformTrustManager);
        }catch (Exception e){
            HttpInitializer.logError("Https认证异常："+e.getMessage());
        }
    }

    /**
     * createSslContext must run before the check, because it is what sets certTrustManager.
     */
    private void applyCertSsl(OkHttpClient.Builder builder){
        SSLContext sslContext = createSslContext();
        if(sslContext != null && certTrustManager != null){
            builder.sslSocketFactory(sslContext.getSocketFactory(), certTrustManager);
        }
    }

    /**
     * Initialising the factory with a null KeyStore loads the system's default trusted
     * certificates.
     */
    private static X509TrustManager platformTrustManager() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        return findX509TrustManager(factory);
    }

    /**
     * Returns the first X509TrustManager found and throws IllegalStateException when there is
     * none.
     */
    private static X509TrustManager findX509TrustManager(TrustManagerFactory factory) {
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    @SuppressLint("TrulyRandom")
	private SSLContext createSslContext() {
		SSLContext sslContext = null;
		try {
			sslContext = SSLContext.getInstance("TLS");
			InputStream in = config.getInputStream(); // 获取证书文件流
			CertificateFactory cifactory = CertificateFactory.getInstance("X.509"); // 采用X.509证书类型
			Certificate ca = cifactory.generateCertificate(in); // 创建证书对象
			// 创建放置证书的keystore
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			keyStore.load(null, null);
			keyStore.setCertificateEntry("trust", ca);  // 设置证书别名以及放入，证书
			KeyManagerFactory keyFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());// 采用默认的算法
			// The keystore holds only a certificate entry and no private key, so the key managers
			// offer no client certificate.
			keyFactory.init(keyStore, null);  // 初始化证书对象，将keystore放入其中
			TrustManagerFactory tfactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());   // 采用默认算法
			tfactory.init(keyStore);  // 初始化信任证书
			// Stored so applyCertSsl can pass the same trust manager to OkHttp along with the
			// socket factory.
			certTrustManager = findX509TrustManager(tfactory);
			sslContext.init(keyFactory.getKeyManagers(), tfactory.getTrustManagers(), new SecureRandom());    // 初始化sslcontext的ContextSpi（工厂）
		}catch (Exception e) {
			e.printStackTrace();
		}
		return sslContext;
    }

    /**
     * 网络拦截器 gzip压缩
     */
    final class GzipInterceptor implements Interceptor {
        private GzipInterceptor() {
        }

        @Override
        public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
            Ut.logCommonI("进行gz压缩");
            okhttp3.Request originalRequest = chain.request();
            if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
                return chain.proceed(originalRequest);
            }
            // The original method is kept, the Content-Encoding header is set to gzip, and the
            // body is replaced with the wrapped one.
            okhttp3.Request compressedRequest = originalRequest.newBuilder()
                    .header("Content-Encoding", "gzip")
                    .method(originalRequest.method(), gzipBody(originalRequest.body()))
                    .build();
            return chain.proceed(compressedRequest);
        }
        /**
         * Wraps the body in GzipRequestBody, which is given this interceptor and the original
         * body.
         */
        private RequestBody gzipBody(final RequestBody body) {
            return new GzipRequestBody(this,body);
        }
    }

}
