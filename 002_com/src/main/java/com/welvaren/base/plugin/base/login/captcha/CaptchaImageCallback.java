/*
 * Handles the captcha image response for CaptchaController. A reply with code 0 and non-empty
 * content is decoded from Base64 into the image background; the dialog is then shown and the
 * request id becomes the token. A failed request, a decoding error or a thrown exception closes
 * the dialog unless the flag is true, then calls onRefresh with the flag.
 */
package com.welvaren.base.plugin.base.login.captcha;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

import org.json.JSONObject;

class CaptchaImageCallback extends HttpCallback {
    final String token;
    final CaptchaController owner;
    /**
     * True when the load came from tapping the image; in that case a failure leaves the dialog
     * open.
     */
    final boolean dismissOnError;

    CaptchaImageCallback(CaptchaController owner, String token, boolean dismissOnError) {
        this.owner = owner;
        this.token = token;
        this.dismissOnError = dismissOnError;
    }

    @Override
    public void onSuccess(Response response) {
        // A null body, a code other than 0 (a missing code counts as -1) or empty content ends
        // here with no listener call and no change to the dialog.
        if (response != null && response.getBody() != null) {
            try {
                JSONObject json = new JSONObject(response.getBody());
                int code = Ut.getJsonInt(json, "code", -1);
                if (code == 0) {
                    String content = Ut.getJsonString(json, "content", "");
                    Ut.logBaseI("获取图片成功：" + content);
                    if (!Ut.isStringEmpty(content)) {
                        // Everything up to the first comma is dropped, such as a data URI prefix.
                        // With no comma, indexOf gives -1, so the whole string is used.
                        String imageData = content.substring(content.indexOf(",") + 1);
                        Bitmap toBase64 = Ut.ImageB64StrToBitmap(imageData);
                        if (null != toBase64) {
                            owner.showDialog();
                            owner.captchaToken = token;
                            owner.captchaImage.setBackground(new BitmapDrawable(owner.context.getResources(), toBase64));
                        } else {
                            Ut.logBaseI("加载图片失败");
                            if (!dismissOnError) {
                                owner.dismissDialog();
                            }
                            if (owner.listener != null) {
                                owner.listener.onRefresh(dismissOnError);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Ut.logBaseException(e);
                Ut.logBaseI("加载图片异常");
                if (!dismissOnError) {
                    owner.dismissDialog();
                }
                if (owner.listener != null) {
                    owner.listener.onRefresh(dismissOnError);
                }
            }
        }
    }

    @Override
    public void onFailure(ErrorCodeException e) {
        Ut.logBaseI("请求图片异常");
        if (!dismissOnError) {
            owner.dismissDialog();
        }
        if (owner.listener != null) {
            owner.listener.onRefresh(dismissOnError);
        }
    }
}
