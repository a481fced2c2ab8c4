package com.welvaren.utils.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtils {

    // 用浏览器打开 url; 启动失败返回 false
    public static boolean openUrl(Context context, String url) {
        if (context == null || StringUtils.isEmpty(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // 按 intent:// 等 uri 启动; 无法解析或没有可接收的应用时返回 false
    public static boolean startIntentUri(Context context, String uri) {
        if (context == null || StringUtils.isEmpty(uri)) {
            return false;
        }
        try {
            Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
