/*
 * Handles the server response for the exit dialog's config. On code "0" or "1" it stores the link,
 * click action and extra in ExitUiManager's static fields. It then either points exitImagePath at
 * an already cached picture or starts that picture's download. Any parse error is printed and
 * leaves the earlier values as they were.
 */
package com.welvaren.base.plugin.base.login.exitui;

import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Response;

import java.io.File;

import org.json.JSONObject;

class ExitUiConfigCallback extends HttpCallback {

    @Override
    public void onSuccess(Response response) {
        String result = response.getBody();
        Ut.logBaseI("result:" + result);

        try {
            JSONObject jsonObject = new JSONObject(result);
            // Both codes count as success; the code field must be present, since getString throws
            // otherwise and control lands in the catch.
            if ("0".equals(jsonObject.getString("code")) || "1".equals(jsonObject.getString("code"))) {
                String content = jsonObject.getString("content");
                JSONObject contentJson = new JSONObject(content);
                // 储存退出页面 URL
                ExitUiManager.exitUrl = Ut.getJsonString(contentJson, "item_url", "");
                // 记录点击类型
                ExitUiManager.clickAction = Ut.getJsonString(contentJson, "item_click", "");
                // 记录点击类型附加数据
                ExitUiManager.clickExtra = Ut.getJsonString(contentJson, "item_extra", "");
                String imgUrl = Ut.getJsonString(contentJson, "picture_url", "");
                if (!Ut.isStringEmpty(imgUrl)) {
                    // The cache file name is the MD5 of the picture URL, so a new URL gets a new
                    // file while the same URL reuses the old one.
                    String path = ExitUiManager.getCachePath(ExitUiManager.appContext) + ExitUiManager.hashImageUrl(imgUrl);
                    Ut.logBaseI("exit Ui path：" + path);
                    if (!Ut.isStringEmpty(path)) {
                        if (new File(path).exists()) {
                            ExitUiManager.exitImagePath = path;
                        } else {
                            // exitImagePath is left unchanged here; ExitUiDownloadCallback sets it
                            // once the file is saved.
                            ExitUiManager.downloadImage(imgUrl, ExitUiManager.getCachePath(ExitUiManager.appContext), ExitUiManager.hashImageUrl(imgUrl));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(ErrorCodeException exception) {
        Ut.logBaseE("exit ui 获取配置信息失败："+exception.getMessage());

    }
}
