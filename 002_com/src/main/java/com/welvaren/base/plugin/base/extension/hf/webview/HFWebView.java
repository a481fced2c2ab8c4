/*
 * A WebView set up for game pages; each constructor applies the same settings right after super.
 * JavaScript and app cache are on, and pages use a wide viewport fitted to the screen in a
 * single-column layout. File access is allowed and scripts may open windows. There is no
 * over-scroll effect and no initial focus, and neither passwords nor form data are saved. release
 * tears the view down for good.
 */
package com.welvaren.base.plugin.base.extension.hf.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class HFWebView extends WebView {
    public HFWebView(Context context) {
        super(context);
        initSettings(context);
    }

    public HFWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings(context);
    }

    public HFWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings(context);
    }

    private void initSettings(Context ctx) {
        // 设置支持Javascript
        getSettings().setJavaScriptEnabled(true);
        // 开启缓存
        getSettings().setAppCacheEnabled(true);
        //支持viewport
        getSettings().setUseWideViewPort(true);
        // 缩放至屏幕的大小
        getSettings().setLoadWithOverviewMode(true);
        // 设置布局模式为单列
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置支持文件访问
        getSettings().setAllowFileAccess(true);
        //支持脚本弹出新窗口
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        //禁用使用表单选中焦点
        getSettings().setNeedInitialFocus(false);
        //不保存密码
        getSettings().setSavePassword(false);
        // 不保存表单数据
        getSettings().setSaveFormData(false);
    }

    /**
     * Detaches both clients first so no callback fires during teardown, then stops loading and
     * destroys; the view must not be used afterwards.
     */
    public void release() {
        setWebChromeClient(null);
        setWebViewClient(null);
        stopLoading();
        destroy();
    }
}
