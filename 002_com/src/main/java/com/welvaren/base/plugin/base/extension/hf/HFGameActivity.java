/*
 * Shows a web-based game full-screen inside the host Activity that this proxy wraps. The static
 * open call stores the game URL and orientation flag in static fields, then launches the proxy
 * screen with an empty Intent. onCreate reads those fields to set the orientation, builds the
 * HFWebView with an HFGameWebViewClient, and loads the URL behind a loading dialog. hideLoading
 * and closeActivity are package-visible, so other classes in this package can dismiss the dialog
 * and tear the screen down. Back presses never close the screen directly.
 */
package com.welvaren.base.plugin.base.extension.hf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.welvaren.base.plugin.base.extension.hf.webview.HFWebView;
import com.welvaren.base.plugin.base.extension.hf.webview.HFWebViewClient;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.proxy.ActivityProxy;
import com.welvaren.utils.Ut;

/**
 * 海外游戏的Activity
 */
public class HFGameActivity extends ActivityProxy {

    /**
     * Carries the URL from open to onCreate, because the Intent carries no extras; the last call
     * to open wins.
     */
    private static String gameUrl;

    //返回键监听时间差
    private static long lastBackTime = 0;

    /**
     * Any value other than "1", "2" or "3", including null, leaves the requested orientation
     * unchanged in onCreate.
     */
    private static String orientation = "3";

    private HFWebView webView;

    HFWebViewClient webViewClient;

    private ProgressDialog loadingDialog;

    public HFGameActivity(Activity activity) {
        super(activity);
    }

    /**
     * Returns silently when the activity is null or the URL is empty, so nothing is launched and
     * no callback fires.
     */
    public static void open(Activity activity, String url, String isHorizontal) {
        if (activity == null || Ut.isStringEmpty(url)){
            return;
        }
        gameUrl = url;
        orientation = isHorizontal;
        openSdkActivity(activity, new Intent(), "HFWebViewActivity");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //重置时间
        lastBackTime = 0;
        //设置屏幕方向
        if ("1".equals(orientation)) {
            // "1" locks to landscape and "2" locks to portrait, both still following the user's
            // rotation setting; "3" lets the sensor rotate freely.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        } else if ("2".equals(orientation)) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        }else if ("3".equals(orientation)){
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        //init loadingDialog
        if (loadingDialog == null) {
            // The dialog is created only once per proxy instance, so a repeated onCreate reuses
            // it.
            loadingDialog = createLoadingDialog();
        }

        //create webview
        webView = new HFWebView(getActivity());

        // The client gets this proxy and the web view; onBackPressed later calls into the page
        // through this client.
        webViewClient = new HFGameWebViewClient(this, webView);
        webView.setWebViewClient(webViewClient);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // The web view replaces the activity's whole layout and fills the window.
        getActivity().setContentView(webView, params);
        //open webview url
        if (!Ut.isStringEmpty(gameUrl)) {
            webView.loadUrl(gameUrl);
            // The dialog stays up until hideLoading is called.
            showLoading();
        }

    }

    /**
     * Both paths return true, so a back press is always reported as handled; the first press of a
     * pair only records its time.
     */
    @Override
    public boolean onBackPressed() {
        // 2秒内连按两次时通知网页返回事件
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastBackTime;
        // A press within 2000 ms of the previous one calls fn_onBackPress in the page. A longer
        // gap, or a clock that moved backwards, does nothing. lastBackTime is reset after a
        // trigger, so a third quick press starts a new pair.
        if (timeDiff > 0 && timeDiff <= 2000) {
            if (webViewClient != null) webViewClient.doJavaCallJsFunc("fn_onBackPress", "");
            lastBackTime = 0;
            return true;
        }
        lastBackTime = currentTime;
        return true;
    }

    private void showLoading() {
        // The isShowing check keeps repeated calls from showing the dialog again.
        if (loadingDialog != null && !loadingDialog.isShowing()) loadingDialog.show();
    }

    final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    private ProgressDialog createLoadingDialog() {
        ProgressDialog loadingDialog = new ProgressDialog(getActivity());
        // The title feature must be requested before the dialog is shown; setCancelable(true) lets
        // the user dismiss it with back while the page loads.
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setMessage(LanguageUtils.translate("\u8f09\u5165\u4e2d..."));
        loadingDialog.setCancelable(true);
        return loadingDialog;
    }

    /**
     * Nulling the field after release means a second call skips the release and only finishes the
     * host activity.
     */
    final void closeActivity() {
        if (webView != null) {
            webView.release();
            webView = null;
        }
        getActivity().finish();
    }
}
