/*
 * Shows a full-screen dialog holding a title bar with a close button, a thin progress bar and a
 * WebView, and turns the page's final navigation into callbacks on a WelvarenDialogListener. The
 * constructor builds the whole view tree, showUrl attaches it to the dialog and starts loading,
 * and the inner WebPageClient routes each navigation: redirect-site URLs go through handleResult,
 * some schemes are handed to other apps, and most terminal cases end in release, which stops,
 * clears and destroys the WebView. The package-private fields dialog, webView, loadError and
 * cancelable are shared with BackKeyListener and CloseClickListener.
 */
package com.welvaren.base.plugin.base.utils;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welvaren.base.plugin.base.LanguageBase;
import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.base.plugin.base.init.net.NetSiteConfig;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.ui.LoginSizedView;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.twitter.TwitterEntry;
import com.welvaren.utils.Ut;
import com.welvaren.utils.common.net.NetUtils;

/**
 * 对话框，用于整合支付渠道和我们的网页
 * 
 */
public class WebPayDialog {
    /**
     * Receives the outcome from handleResult, which sets it to null afterwards; the Apple login
     * branch checks for null before using it.
     */
    private WelvarenDialogListener listener;
    /**
     * Set by onReceivedError once the error notice is shown; while true, BackKeyListener no longer
     * walks WebView history.
     */
    boolean loadError = false;
    private String url;
    /**
     * When true, handleResult shows errors as toasts instead of reporting them to the listener.
     */
    private boolean showToastErrors = false;
    /**
     * True when the screen is wider than it is tall; worked out in the constructor.
     */
    private boolean landscape = true;
    private LinearLayout contentLayout;
    private FrameLayout titleBar;
    private TextView titleView;
    private Button closeButton = null;
    /**
     * Whether Back with no history left releases the dialog; the Android dialog itself is set
     * non-cancelable.
     */
    boolean cancelable = false;
    /**
     * Close-button images, loaded on the first addCloseButton call and reused afterwards.
     */
    private Drawable backDrawable = null;
    private Drawable pressedDrawable = null;
    private Context context;
    Dialog dialog;
    WebView webView;
    private ProgressBar progressBar;
    private FrameLayout rootLayout;
    
    public WebPayDialog(Context context, String url, WelvarenDialogListener listener) {
        this.url = url;
        this.listener = listener;
        this.context = context;
        this.cancelable = false;
        this.dialog = DialogManager.createStyledDialog(context, "Animation", "android");
        // Default Back handling is switched off, so every Back press goes through BackKeyListener.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new BackKeyListener(this));
        rootLayout = new FrameLayout(context);
        rootLayout.setBackgroundColor(Color.WHITE);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams contentLayoutLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Content is sized to the full screen in pixels rather than to the window.
        contentLayoutLp.width = DimenUtils.getScreenWidth(context);
        contentLayoutLp.height = DimenUtils.getScreenHeight(context);
        // e.g. 1920 by 1080 gives landscape true, 1080 by 1920 gives false; equal sides count as
        // portrait.
        if(DimenUtils.getScreenWidth(context) > DimenUtils.getScreenHeight(context)) {
            landscape = true;
        } else {
            landscape = false;
        }
        contentLayoutLp.gravity = Gravity.CENTER;
        this.contentLayout.setLayoutParams(contentLayoutLp);
        titleBar = new FrameLayout(context);
        Drawable titleBackDrawable;
        if(this.landscape) {
        }
        titleBackDrawable = ResourceUtils.loadDrawableUncached("pay_title_main_v.jpg");
        LinearLayout.LayoutParams titleBarLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        titleBarLp.width = DimenUtils.getScreenWidth(context);
        // Both orientations get a 43 dp title bar.
        titleBarLp.height = landscape ? DimenUtils.dpToPx(context, 43) : DimenUtils.dpToPx(context, 43);
        this.titleBar.setLayoutParams(titleBarLp);
        this.titleBar.setPadding(0, 0, 0, 0);
        this.titleBar.setBackgroundDrawable(titleBackDrawable);
        contentLayout.addView(titleBar);
        //添加title
        TextView view = new TextView(context);
        // Japanese UI text gets a bundled font; a missing font file is already swallowed inside
        // setFontFromAsset.
        if("jp".equals(LanguageBase.getCurrentLanguage())) {
            try {
                ViewStyleUtils.setFontFromAsset(context, view, "SawarabiGothic-Regular.ttf");
            } catch (Exception e) {
            }
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        view.setLayoutParams(lp);
        view.setGravity(Gravity.CENTER);
        // Size is given in raw pixels converted from 20 dp, so the user's font-scale setting does
        // not enlarge it.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 20));
        view.setTextColor(LoginSizedView.colorGrayDisabled);
        // Title starts empty; showUrl fills it in.
        view.setText("");
        view.getPaint().setFakeBoldText(true);
        titleView = view;
        titleBar.addView(titleView);
        //添加进度条
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Only the width and the 3-pixel height carry over once the LinearLayout converts these
        // params; the 0,0 position has no effect there.
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 3, 0 ,0);
        progressBar.setLayoutParams(layoutParams);
        // Starts at 1 so a sliver shows before the first progress callback.
        progressBar.setProgress(1);
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.addView(progressBar);
        //添加webview
        webView = new WebView(context);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // JavaScript is on; password and form-data saving are off, so what is typed into the page
        // is not stored by the WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setNeedInitialFocus(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSaveFormData(false);
        // The three clients route navigation, hand downloads to other apps and drive the progress
        // bar.
        webView.setWebViewClient(new WebPageClient());
        webView.setDownloadListener(new WebDownloadListener());
        webView.setWebChromeClient(new WebProgressClient());
        LinearLayout.LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Added last with MATCH_PARENT, so the WebView takes the space left under the title bar
        // and progress bar.
        contentLayout.addView(webView, linearLayoutParams);
        rootLayout.addView(contentLayout);
        // Must come after the title bar is built, because the button is added into it.
        addCloseButton();
    }
    
    /**
     * Tears the dialog down in an order that matters: loading stops and caches and cookies are
     * cleared while the WebView still exists, the progress bar is hidden and nulled so later
     * progress callbacks skip it, the dialog is dismissed, and only then is the WebView detached
     * and destroyed.
     */
    protected void release() {
        if(this.webView != null) {
            this.webView.stopLoading();
            this.webView.removeAllViews();
            // false clears only the in-memory cache and keeps the on-disk files.
            this.webView.clearCache(false);
            CookieSyncManager.createInstance(this.context);
            CookieManager cookieManager = CookieManager.getInstance();
            // removeAllCookie clears cookies for every WebView in the app, not just this one; sync
            // flushes the change to storage.
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        if(this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
            progressBar = null;
        }
        if(this.dialog.isShowing()){
            this.dialog.dismiss();
        }
        if(this.webView != null) {
            // The view is removed from the layout before destroy, since WebView should be
            // destroyed only once detached from the view system.
            this.contentLayout.removeView(this.webView);
            this.webView.destroy();
            this.webView = null;
        }
    }
    
    /**
     * Only changes how BackKeyListener treats Back; the close button dismisses regardless.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Places a 60 by 30 dp button at the right of the title bar, vertically centred and 13 dp from
     * the edge, with a pressed-state selector over the two images; tapping it only dismisses the
     * dialog through CloseClickListener, without calling release.
     */
    private void addCloseButton() {
        Button button;
        button = new Button(context);
        if(this.backDrawable == null) {
            this.backDrawable = ResourceUtils.loadDrawable("pay_btn_back.png");
            this.pressedDrawable = ResourceUtils.loadDrawable("pay_btn_back_pressed.png");
        }
        Drawable drawable = ResourceUtils.createPressedSelector(backDrawable, pressedDrawable);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                DimenUtils.dpToPx(context, 60),
                DimenUtils.dpToPx(context, 30));
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        params.rightMargin = DimenUtils.dpToPx(context, 13);
        button.setLayoutParams(params);
        button.setBackgroundDrawable(drawable);
        button.setText(LanguageUtils.translate("關閉"));
        button.setTextColor(LoginSizedView.colorGrayDisabled);
        button.setVisibility(View.VISIBLE);
        button.setPadding(0, 0, 0, 0);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 13));
        this.closeButton = button;
        this.closeButton.setOnClickListener(new CloseClickListener(this));
        this.titleBar.addView(button);
    }
    
    /**
     * The content view is attached here, not in the constructor; the title shows the argument,
     * while the page loaded is the url given to the constructor.
     */
    public void showUrl(String url) {
        this.dialog.setContentView(rootLayout);
        this.dialog.show();
        this.titleView.setText(url);
        this.webView.loadUrl(this.url);
    }
    
    /**
     * e.g. a game id of 1001 gives "welvaren1001", which WebPageClient looks for inside URLs to
     * spot the Twitter callback.
     */
    private String getSchemeName() {
        return "welvaren" + AppInfo.getInstance().getGameId();

    }
    
    /**
     * Renders a translated message as a margin-free HTML page in the given WebView with
     * about:blank as base URL; a null message or view does nothing.
     */
    private void loadHtmlText(String tips,  WebView view) {
        if (tips != null && view != null) {
            view.loadDataWithBaseURL("about:blank",
                    "<html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8'/>"
                    + "<style>html,body,a,img{margin:0;padding:0}</style>"
                            + "<body>" + LanguageUtils.translate(tips) + "</body></html>", "text/html", "utf-8", null);
        }

    }
    
    /**
     * webview 中跳转关闭
     * @param url
     */
    private void handleResult(String url){
        // Query values of the redirect URL decide the outcome: no error and no error_code means
        // success, error=access_denied means cancel, anything else is an error whose code defaults
        // to 1000. For example ?error=failed&error_code=1100 reports a WelvarenException with code
        // 1100, or, with showToastErrors set, shows the translated already-bound toast.
        Bundle values = Ut.parseUrl(url) ;
        String error = values.getString("error");
        String errorCode =  values.getString("error_code");
        if (error == null && errorCode == null) {
            listener.onComplete(values);
        } else {
            if (error != null && error.equals("access_denied")) {
                listener.onCancel();
            } else {
                if (errorCode == null) {
                    errorCode = "1000";
                }
                if (showToastErrors) {
                    if ("1100".equals(errorCode)) {
                        Toast.makeText(context, LanguageUtils.translate("第三方帳號已登錄，不能用於綁定."), Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    listener.onWelvarenException(new WelvarenException(error, Integer.parseInt(errorCode)));
                }
            }
        }
        // Dropping the reference means the Apple login branch, which checks for null, delivers
        // nothing once a result has been sent.
        listener = null;
    }
    
    /**
     * Routes every navigation inside the page; shouldOverrideUrlLoading returns true on all paths,
     * so the WebView never loads a URL on its own and each branch decides whether it loads, hands
     * off or closes.
     */
    private class WebPageClient extends WebViewClient {
        
        /**
         * Set when shouldOverrideUrlLoading has already handled a redirect-site URL, so
         * onPageFinished does not call handleResult a second time for it.
         */
        private boolean redirected = false;
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Before routing, each URL gets a pay_type cookie and an empty token cookie.
            CookieSyncManager.createInstance(context);         
            CookieManager cookieManager = CookieManager.getInstance();         
            cookieManager.setAcceptCookie(true);         
            cookieManager.setCookie(url, "pay_type=android_sdk");
            cookieManager.setCookie(url, "token=");

            Ut.logBaseI("shouldOverrideUrlLoading:"+ url);
            // The redirect-site check comes first in the chain, so a result URL is never caught by
            // the later contains() tests.
            if(url.startsWith(NetSiteConfig.sRedireceSite)){
                redirected = true;
                handleResult(url);
                release();
            } else if(url.equals("welvaren://finish_web_pay")) {
                release();
            } else if(url.contains("alipays://platformapi") || url.contains("www.google.com/gmail/about/new/")) {
                // 不在 webview 中加载
            } else if (url.startsWith("market://details?")) {
                // The Play Store app is launched explicitly with the market URL; if it is absent,
                // getLaunchIntentForPackage returns null, the next call throws and a toast is
                // shown. The dialog is released either way.
                try {
                    Intent intent = context.getPackageManager()
                            .getLaunchIntentForPackage("com.android.vending");
                    
                    ComponentName cn = new ComponentName("com.android.vending",
                            "com.google.android.finsky.activities.LaunchUrlHandlerActivity");
                    intent.setComponent(cn);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(context, "you need install google play", Toast.LENGTH_SHORT).show();
                }
                release();
                return true;
            } else if (url.startsWith("intent://")) {
                NetUtils.openApp(context, url);
                return true;
            } else if (url.contains(getSchemeName())) {
                Ut.logBaseI("获取twitter token url：" + url);
                // Missing tokens become empty strings, so twitterLogin is called whenever this
                // scheme appears.
                ThirdPartyResult tokenDic = TwitterEntry.getInstance().getTokens(url);
                String twitterToken = "";
                String twitterVerifyToken = "";
                if (tokenDic != null) {
                    twitterToken = tokenDic.getValue("twitterToken");
                    twitterVerifyToken = tokenDic.getValue("twitterVerifyToken");
                }
                BaseLoginAdapterImpl.getInstance().twitterLogin(twitterToken, twitterVerifyToken);
                release();
                return true;
            } else if (url.contains("user/apple/login_with_token")) {
                // An #error fragment is reported as a cancel; otherwise the URL's parsed values go
                // to onComplete.
                if (url.contains("#error")) {
                    if (listener != null)  {
                        listener.onCancel();
                    }
                    release();
                    return true;
                }

                Bundle values = Ut.parseUrl(url);
                if (listener != null) {
                    listener.onComplete(values);
                }
                release();
                return true;
            } else if (url.startsWith("https://twitter.app.link")) {
                // With a customer URL configured, it opens in an outside app; NEW_TASK lets
                // startActivity work from a non-Activity context. With none, the branch falls
                // through to return true without loading, so the link is dropped.
                if (!Ut.isStringEmpty(WelvarenLocalConfig.sCustomerUrl)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WelvarenLocalConfig.sCustomerUrl));
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }

            } else {
                // Any other URL is loaded by hand in the same WebView, keeping navigation inside
                // the dialog.
                view.loadUrl(url);
            }
            return true;
        }
        
        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Ut.logBaseE("webivew onReceivedError errorCode:" + errorCode + ",description" + description + ",failingUrl:" + failingUrl);
            // The failed page is replaced by a translated notice, and loadError makes later Back
            // presses skip history so they cannot return into the failure.
            loadHtmlText(LanguageUtils.translate("數據加載失敗，請稍後再試..."), webView);
            loadError = true;
        }
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            System.out.println("on page start");
            // Re-shows a bar hidden when the previous page finished; the null check covers the
            // time after release.
            if(progressBar != null && progressBar.getVisibility() == View.GONE) {
                progressBar.setVisibility(View.VISIBLE );
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            System.out.println("on page finished");
            Ut.logBaseI("webview onPageFinished:" + url);
            if(progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            // Catches a redirect-site page reached without passing through
            // shouldOverrideUrlLoading, such as one loaded directly by loadUrl; the flag keeps a
            // result from being handled twice.
            if(url.startsWith(NetSiteConfig.sRedireceSite)&&!redirected){
                handleResult(url);
                release();
            }
            
        }
        
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                SslError error) {
            // Any certificate error cancels the load; the page is never allowed to proceed.
            handler.cancel();
        }
    }

    /**
     * The WebView saves nothing itself; the download URL is handed to whatever app handles
     * ACTION_VIEW for it.
     */
    private class WebDownloadListener implements DownloadListener{
        @Override
        public void onDownloadStart(String url, String userAgent,
                String contentDisposition, String mimetype,
                long contentLength) {
            Uri uri = Uri.parse(url);  
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
            context.startActivity(intent);
        }
        
    }
    
    private class WebProgressClient extends WebChromeClient {
        
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            System.out.println("当前进度为："+newProgress);
            // Progress runs 0 to 100, matching the ProgressBar's default maximum; the bar shows
            // while loading and hides at 100, and the null checks cover the time after release.
            if(newProgress >=0 && progressBar != null) {
               if(progressBar.getVisibility() == View.GONE) {
                   progressBar.setVisibility(View.VISIBLE);
               }
               progressBar.setProgress(newProgress);
               progressBar.postInvalidate();
            }
            if(newProgress == 100) {
                if(progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        }
    }
    
    
}
