/*
 * Shows a payment page in a web view below a 48 dp bar that holds a close button and a title, and
 * decides where the links that page opens go. The constructor builds the bar and then the web
 * views, which anchor themselves below the bar through its view id. loadPayPage sets the title,
 * clears the cookies and loads the URL. PayWebViewClient hands sms, LINE pay, Play store and other
 * non-web schemes to outside apps, PopupChromeClient tracks progress and opens popup web views,
 * and DownloadHandler passes downloads to a viewer. The shared pageLoaded flag, set at full
 * progress, decides what the close button tears down.
 */
package com.welvaren.base.plugin.base.pay.channel.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.channel.DisplayType;
import com.welvaren.base.plugin.base.util.DensityUtils;
import com.welvaren.utils.Ut;

import java.net.URISyntaxException;

public class PayWebView extends BaseContentPage {
    WebView webView;
    private ProgressBar progressBar;
    /**
     * Latest popup made by onCreateWindow. Each new window replaces this reference, while an
     * earlier popup stays in contentView until its own onCloseWindow removes it.
     */
    WebView popupWebView;
    ImageView closeButton;

    /**
     * Scratch layout params shared by both builders and by onCreateWindow. Every step assigns a
     * new object before using it, so no step relies on the value an earlier step left behind.
     */
    private RelativeLayout.LayoutParams params;

    private TextView titleView;

    /**
     * Becomes true the first time the main web view reports progress 100, and nothing in this
     * class sets it back to false, so later loads leave it true.
     */
    boolean pageLoaded = false;

    /**
     * Stops any load first. Once the page has loaded, item.show() runs, which on PayDialogHost
     * clears every page and window. Before that, only the full-screen dialog is closed.
     */
    private final View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v == closeButton){
                if (webView != null) {
                    webView.stopLoading();
                }
                if (pageLoaded) {
                    item.show();
                } else {
                    item.closeDialog(DisplayType.TYPE_FULL_SCREEN);
                }
            }
        }
    };
    /**
     * Constructor context, used by the clients and the download handler to start activities and by
     * onCreateWindow to build popup web views.
     */
    private Context context2;

    public PayWebView(Context context) {
        // Both builders add their views into contentView, so it must already exist when the
        // constructor body runs.
        super(context);
        context2 = context;
        buildCloseBar(context);
        buildWebViews(context);
    }

    @Override
    protected void initViews(Context context) {

    }

    @Override
    protected RelativeLayout createContentView(Context context) {
        // White RelativeLayout that fills its parent. The bar, the web views and the progress bar
        // are positioned inside it only through RelativeLayout rules.
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        return layout;
    }

    private void buildCloseBar(Context context) {
        /* 容器 */
        RelativeLayout temp = new RelativeLayout(context);
        // Id 10801 is the anchor for the BELOW rules in buildWebViews and onCreateWindow. Changing
        // it means changing those rules too.
        temp.setId(10801);
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dp(context, 48.0f)
        );
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        temp.setLayoutParams(params);
        contentView.addView(temp);
        /* 关闭按钮 */
        closeButton = new ImageView(context);
        closeButton.setOnClickListener(closeListener);
        closeButton.setImageDrawable(ResourceUtils.loadDrawable("ic_close.png"));
        // Close icon is 12 dp square, vertically centered, 24 dp from the left edge.
        params = new RelativeLayout.LayoutParams(
                DensityUtils.dp(context, 12.0f),
                DensityUtils.dp(context, 12.0f)
        );
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.leftMargin = DensityUtils.dp(context, 24.0f);
        closeButton.setLayoutParams(params);
        temp.addView(closeButton);
        /* 标题 */
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        temp.addView(titleView,params);
    }

    private void buildWebViews(Context context) {
        webView = new WebView(context);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on because pay pages run scripts. Zoom and wide viewport
        // let desktop-width pages fit the screen.
        settings.setJavaScriptEnabled(true);
        settings.setNeedInitialFocus(false);
        settings.setSavePassword(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        // Lets scripts call window.open. A popup only appears when multiple windows are on, which
        // loadPayPage sets per title.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new PayWebViewClient());
        webView.setWebChromeClient(new PopupChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        // Height 0 combined with BELOW the bar and ALIGN_PARENT_BOTTOM stretches the web view from
        // the bar down to the bottom of the layout.
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                0
        );
        params.addRule(RelativeLayout.BELOW,10801);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        webView.setLayoutParams(params);
        contentView.addView(webView);
        //进度条
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                10
        );
        params.addRule(RelativeLayout.BELOW,10801);
        progressBar.setLayoutParams(params);
        contentView.addView(progressBar);
    }

    @Override
    public void bindData() {

    }

    /**
     * title must not be null, because equalsIgnoreCase is called on it. Each call wipes the app's
     * WebView cookies before loading, so no session from an earlier pay page carries over.
     */
    public void loadPayPage(Context context, String url,String title) {
        titleView.setText(title);
        // From API 21 on, this web view also accepts third-party cookies, which are needed when
        // the payment runs inside frames from other sites.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            CookieManager mCookieManager = CookieManager.getInstance();
            mCookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT >= 22) {
            // API 22 and later remove cookies asynchronously with no callback, then flush. Older
            // levels remove them through CookieSyncManager and sync afterwards.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
            cookieSyncManager.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncManager.stopSync();
            cookieSyncManager.sync();
        }

        // Only a title equal to DANA, in any case, turns multiple windows on, and that is what
        // lets onCreateWindow run. Every other title turns them off, so a reused view doesn't keep
        // the earlier setting.
        if (title.equalsIgnoreCase("DANA")) {
            webView.getSettings().setSupportMultipleWindows(true);
        }else {
            webView.getSettings().setSupportMultipleWindows(false);
        }

        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Narrows an intent parsed from a page URL. The BROWSABLE category limits matches to
     * activities that accept browsable links, clearing the component and selector stops the URL
     * from naming a target directly, and clearing the grant flags stops it from passing URI read
     * or write permission.
     */
    private static void limitToBrowsable(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        // Intent.setSelector exists only from API 15.
        if (Build.VERSION.SDK_INT >= 15) {
            intent.setSelector(null);
        }
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
    }

    /**
     * 处理新窗口和加载进度的WebChromeClient
     */
    class PopupChromeClient extends WebChromeClient {
        private PopupChromeClient() {
        }

        /**
         * Runs only while multiple windows are enabled. Creates a fresh web view, adds it over the
         * main one and hands it back through WebViewTransport. Each call reassigns popupWebView;
         * onCloseWindow removes and destroys the popup that closes.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
            Log.i("PayWebView", "创建新窗口...");
            // The popup uses context2 and the same script, storage and viewport settings as the
            // main web view, but no download listener.
            popupWebView = new WebView(context2);
            CookieManager.getInstance().setAcceptCookie(true);
            WebSettings popupWebViewSettings = popupWebView.getSettings();
            popupWebViewSettings.setJavaScriptEnabled(true);
            popupWebViewSettings.setLoadWithOverviewMode(true);
            popupWebViewSettings.setLoadsImagesAutomatically(true);
            popupWebViewSettings.setDomStorageEnabled(true);
            popupWebViewSettings.setBuiltInZoomControls(true);
            popupWebViewSettings.setUseWideViewPort(true);
            // Same placement as the main web view. Because it is added later, the popup covers it.
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    0
            );
            params.addRule(RelativeLayout.BELOW, 10801);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            contentView.addView(popupWebView, params);
            // WebView passes a WebViewTransport in resultMsg.obj. The new view must be set on it
            // and the message sent, or the window opened by the page gets no view.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(popupWebView);
            resultMsg.sendToTarget();
            popupWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Non-web schemes are treated as intent URIs, as in PayWebViewClient. http(s)
                    // URLs and URIs that fail to parse are loaded into the popup itself, and
                    // returning true keeps the popup in charge of its own loading.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        try {
                            // Perform generic parsing of the URI to turn it into an Intent.
                            Context context = view.getContext();
                            Intent intent = Intent.parseUri(url,
                                    Intent.URI_INTENT_SCHEME);

                            if (intent != null) {
                                limitToBrowsable(intent);
                                view.stopLoading();

                                PackageManager packageManager = context.getPackageManager();
                                // Only activities with the DEFAULT category count. When none
                                // matches, the page's browser_fallback_url extra is loaded in
                                // place of the link.
                                ResolveInfo info = packageManager.resolveActivity(intent,
                                        PackageManager.MATCH_DEFAULT_ONLY);
                                if (info != null) {
                                    context.startActivity(intent);
                                } else {
                                    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                    view.loadUrl(fallbackUrl);
                                }

                                // Indicate we handled this url
                                return true;
                            }
                        } catch (URISyntaxException e) {
                            Log.e("PayWebView", "Can't resolve intent://", e);
                        }
                    }
                    view.loadUrl(url);
                    return true;
                }
            });
            popupWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onCloseWindow(WebView view) {
                    // Removes and destroys the view being closed, which is the popup this client
                    // was set on, so the main web view shows again.
                    super.onCloseWindow(view);
                    contentView.removeView(view);
                    view.destroy();
                }
            });
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only the main web view reports here, because popups get their own chrome client.
            // Example: progress 40 shows the bar at 40, and progress 100 hides it and sets
            // pageLoaded, which changes what the close button does.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
                pageLoaded = true;
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            Ut.logBaseI("PayWebView", "加载进度：" + newProgress);
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * 初始webView的WebViewClient
     */
    private class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Checks run in order and the first match wins. startsWith("sms") also catches smsto:
            // links, and http(s) URLs fall through to the default handling at the end.
            Ut.logBaseI("PayWebView", "url = " + url);
            // The number is taken between ':' and '?', and the body after the first '='. Example:
            // "sms:123?body=hi" gives "123" and "hi". With no '=', the body is empty.
            if (url.startsWith("sms")) {
                // The URL is decoded before splitting, so an encoded '?' or '=' also acts as a
                // separator. Example: "sms:123?body=a=b" gives recipient "123" and body "a=b",
                // because only the first '=' splits.
                final String r = Uri.decode(url);
                // 没有"?"时号码取到末尾
                final int queryIndex = r.indexOf("?");
                final String recipient = r.substring(r.indexOf(":") + 1, queryIndex >= 0 ? queryIndex : r.length());
                final int eqIndex = r.indexOf("=");
                final String body = eqIndex >= 0 ? r.substring(eqIndex + 1, r.length()) : "";
                Uri smsToUri = Uri.parse("smsto:" + recipient);
                Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                intent.putExtra("sms_body", body);
                // With no SMS app installed, the error is only logged, and the link still counts
                // as handled, so the page never loads it.
                if (context2 != null) {
                    try {
                        context2.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e("PayWebView", "No activity for sms", e);
                    }
                }
                return true;
            } else if (url.equals("welvaren://finish_web_pay")) {
                // The finish marker is swallowed without loading, and nothing else happens here.
                return true;
            } else if (url.startsWith("https://web-pay.line.me")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                view.getContext().startActivity(intent);
                return true;
            } else if (url.contains("https://play.google.com/store/apps/details?id=")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    view.getContext().startActivity(intent);
                    return true;
                } catch (Exception e) {
                    // If no activity can start, the default handling takes over and the web view
                    // loads the URL itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
                try {
                    // Perform generic parsing of the URI to turn it into an Intent.
                    Context context = view.getContext();
                    Intent intent = Intent.parseUri(url,
                            Intent.URI_INTENT_SCHEME);

                    if (intent != null) {
                        limitToBrowsable(intent);
                        view.stopLoading();

                        PackageManager packageManager = context.getPackageManager();
                        ResolveInfo info = packageManager.resolveActivity(intent,
                                PackageManager.MATCH_DEFAULT_ONLY);
                        if (info != null) {
                            context.startActivity(intent);
                        } else {
                            String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                            view.loadUrl(fallbackUrl);
                        }

                        // Indicate we handled this url
                        return true;
                    }
                } catch (URISyntaxException e) {
                    Log.e("PayWebView", "Can't resolve intent://", e);
                    // Unlike in the popup client, a scheme that fails to parse is blocked here
                    // rather than loaded.
                    return true;
                }
            }
            // Reached by http(s) URLs and by intents that parse to null, and lets the web view
            // load them normally.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Downloads are not saved by the app. The URL is handed as ACTION_VIEW to whatever activity
     * handles it, and nothing happens when context2 is null.
     */
    private class DownloadHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (context2 != null) {
                context2.startActivity(intent);
            }
        }
    }
}
