/*
 * Delivers HTTP results and progress to HttpCallback methods on the main thread. Callers send a
 * Message whose what picks a branch and whose obj is the matching HttpMessage subclass: 1 for
 * ResponseMessage results, 2 for ProgressMessage updates, 3 for UploadResultMessage, 4 for
 * ResultMessage downloads, and 5 to cancel a ResultMessage or ResponseMessage. One shared instance
 * comes from the enum holder through getInstance. When obj has a different type than its branch
 * expects, no callback runs.
 */
package com.welvaren.utils.http.message;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;
import com.welvaren.utils.http.util.HttpInitializer;

public class MainThreadHandler extends Handler {

    /**
     * The enum constant creates the handler once, during enum class initialization, which the JVM
     * runs only once even with concurrent callers.
     */
    public enum SingletonHolder {
        INSTANCE;

        private MainThreadHandler handler = new MainThreadHandler();

        public MainThreadHandler get() {
            return handler;
        }
    }

    /**
     * Binding to the main looper makes handleMessage run on the UI thread whichever thread sends
     * the message.
     */
    MainThreadHandler() {
        super(Looper.getMainLooper());
    }

    public static MainThreadHandler getInstance() {
        return SingletonHolder.INSTANCE.get();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                //请求完成
                if (msg.obj != null && msg.obj instanceof ResponseMessage) {
                    ResponseMessage responseMessage = (ResponseMessage) msg.obj;
                    Response response = responseMessage.getResponse();
                    HttpCallback callback = responseMessage.getCallback();
                    // With no callback the result is simply dropped. A null response is reported
                    // as a failure whose ErrorCodeException has code 0, because the message-only
                    // constructor sets no code.
                    if (callback != null) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                HttpInitializer.info("请求成功:"+response.getContentType());
                                callback.onSuccess(response);
                            } else {
                                HttpInitializer.info("请求失败：" + response.getContentType());
                                callback.onFailure(response.getError());
                            }
                        } else {
                            callback.onFailure(new ErrorCodeException("client error"));
                        }
                    }
                }
                // Returning here skips super.handleMessage; only what 5 and unknown values reach
                // it.
                return;
            case 2:
                //下载或上传进度回调
                if (msg.obj != null && msg.obj instanceof ProgressMessage) {
                    ProgressMessage progressMessage = (ProgressMessage) msg.obj;
                    if (progressMessage.getCallback() != null) {
                        HttpInitializer.info("上传或下载进度：" + progressMessage.progress);
                        // Forwards the percent together with the total and loaded byte counts; the
                        // finished flag is not passed on.
                        progressMessage.getCallback().onLoading(progressMessage.progress, progressMessage.totalBytes, progressMessage.loadedBytes);
                    }
                }
                return;
            case 3:
                //文件上传请求
                if (msg.obj != null && msg.obj instanceof UploadResultMessage) {
                    UploadResultMessage uploadResultMessage = (UploadResultMessage) msg.obj;
                    Response response = uploadResultMessage.getResponse();
                    HttpCallback callback = uploadResultMessage.getCallback();
                    if (callback != null) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                HttpInitializer.info("上传成功:"+response.getBody());
                                callback.onSuccess(response);
                            } else {
                                HttpInitializer.error("上传失败");
                                callback.onFailure(response.getError());
                            }
                        } else {
                            HttpInitializer.error("上传失败，返回内容为空...");
                            // Same null-response handling as what 1, but with code 0 and the
                            // message "the result is empty".
                            callback.onFailure(new ErrorCodeException("the result is empty"));
                        }
                    }
                }
                return;
            case 4:
                if (msg.obj != null && msg.obj instanceof ResultMessage) {
                    ResultMessage resultMessage = (ResultMessage) msg.obj;
                    //下载完成
                    Response response = resultMessage.getResponse();
                    HttpCallback callback = resultMessage.getCallback();
                    if (callback != null) {
                        if (response != null) {
                            if (response.isSuccess()) {
                                HttpInitializer.info("下载成功:"+response.getContentType());
                                // Passes the same Response object checked above, fetched again
                                // from the message.
                                callback.onSuccess(resultMessage.getResponse());
                            } else {
                                HttpInitializer.info("下载失败:"+response.getContentType());
                                callback.onFailure(response.getError());
                            }
                        } else {
                            HttpInitializer.info("下载失败，返回内容为空...");
                            callback.onFailure(new ErrorCodeException("the result is empty"));
                        }
                    }
                }
                return;
            case 5:
                //中止请求
                if (msg.obj != null) {
                    // ResultMessage is tested first, and only this download path logs the
                    // cancellation. A ResponseMessage cancel only calls onCancelled.
                    if (msg.obj instanceof ResultMessage) {
                        ResultMessage resultMessage = (ResultMessage) msg.obj;
                        HttpCallback callback = resultMessage.getCallback();
                        if (callback != null) {
                            callback.onCancelled();
                        }
                        HttpInitializer.info("下载取消");
                    } else if (msg.obj instanceof ResponseMessage) {
                        ResponseMessage responseMessage = (ResponseMessage) msg.obj;
                        HttpCallback callback = responseMessage.getCallback();
                        if (callback != null) {
                            callback.onCancelled();
                        }
                    }
                }
                break;
            default:
                break;
        }

        // Handler's base handleMessage is empty, so this has no effect beyond the cases above.
        super.handleMessage(msg);
    }
}
