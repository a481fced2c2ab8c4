package com.welvaren.utils.http;

import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

/**
 * 网络请求回调：onStart 在发起请求的线程调用，其余都在主线程调用。
 */
public abstract class HttpCallback {

    public HttpCallback() {
    }

    /** 请求开始 */
    public void onStart() {
    }

    /** 请求成功（2xx）；下载时 body 为保存的文件路径 */
    public abstract void onSuccess(Response response);

    /** 请求失败，异常里带错误码 */
    public abstract void onFailure(ErrorCodeException e);

    /** 请求被取消 */
    public void onCancelled() {
    }

    /** 上传或下载进度 */
    public void onLoading(int progress, long totalBytes, long loadedBytes) {
    }
}
