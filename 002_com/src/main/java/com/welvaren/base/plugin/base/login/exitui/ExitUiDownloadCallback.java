/*
 * Records where the exit picture was saved once its download succeeds, so later show calls pass
 * that path to the view. A failure is only logged, and exitImagePath keeps its old value.
 */
package com.welvaren.base.plugin.base.login.exitui;

import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

class ExitUiDownloadCallback extends HttpCallback {
    final String savePath;
    final String fileName;

    ExitUiDownloadCallback(String path, String name) {
        this.savePath = path;
        this.fileName = name;
    }

    @Override
    public void onSuccess(Response response) {
        // The path is joined directly, so savePath must end with a separator, as getCachePath's
        // result does.
        ExitUiManager.exitImagePath = savePath + fileName;
        Ut.logBaseI("exitUi文件下载成功："+ExitUiManager.exitImagePath);
    }

    @Override
    public void onFailure(ErrorCodeException exception) {
        Ut.logBaseE("exitUi文件下载失败："+exception.getMessage());
    }
}
