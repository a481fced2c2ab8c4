package com.welvaren.net;

import android.os.Bundle;

/**
 * 网页对话框/登录结果回调。
 */
public interface WelvarenDialogListener {

    void onComplete(Bundle values);

    void onWelvarenException(WelvarenException e);

    void onError(DialogError e);

    void onCancel();
}
