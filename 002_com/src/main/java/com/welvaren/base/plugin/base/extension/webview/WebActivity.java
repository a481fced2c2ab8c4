/*
 * Shows a URL in a full-screen WebView under a title bar with a close button, running through
 * ActivityProxy on a host activity. openUrlWithListener stores the URL, title and close listener
 * in static fields before launching, and onCreate reads them to build the layout and load the
 * page. A page that opens a new window gets a second WebView, shown in place of the main layout
 * and driven by the Popup* helpers. Back keys walk each view's history before closing. Images
 * picked through the file chooser are scaled, turned into a Uri for the pending upload callback,
 * and deleted when the page closes.
 */
package com.welvaren.base.plugin.base.extension.webview;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.proxy.ActivityProxy;
import com.welvaren.base.plugin.base.utils.DimenUtils;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.utils.Ut;
import com.welvaren.utils.common.image.Base64ImageCodec;

import java.util.ArrayList;
import java.util.List;

public class WebActivity extends ActivityProxy {

    /**
     * Set by openUrlWithListener and fired from onDestroy, then cleared.
     */
    private static SsjjHaiWaiListener closeListener;
    /**
     * Pending file-chooser callbacks, one per WebView callback shape; handleFileResult answers
     * them with a Uri or null and clears each one it answers.
     */
    private static ValueCallback<Uri[]> uploadCallbacks;
    private static ValueCallback<Uri> uploadCallback;
    private static ValueCallback<Uri> uploadCallbackMedia;


    /**
     * Static hand-off from openUrlWithListener to onCreate, which runs on a new instance; opening
     * another page before that overwrites them.
     */
    private static String url = "";
    private static String title = "";

    private static View titleBar;
    LinearLayout rootLayout;
    WebView webView;
    WebView popupWebView;

    /**
     * Uris produced for picked images, kept so closeWebView can delete them when the page closes.
     */
    private List<Uri> pickedUris = new ArrayList<>();
    Activity activity;

    public static void openUrl(Context context, String url, String title) {
        openUrlWithListener(context, url, title, null);
    }

    /**
     * Arguments are stored in static fields before launching because the new instance reads them
     * in onCreate. A null or empty title becomes an empty string, and the listener may be null.
     */
    public static void openUrlWithListener(Context context, String url, String title,
                                           SsjjHaiWaiListener listener) {
        Intent intent = new Intent();
        WebActivity.url = url;
        if (!Ut.isStringEmpty(title)) {
            WebActivity.title = title;
        } else {
            WebActivity.title = "";
        }
        closeListener = listener;
        openSdkActivity(context, intent, "welvarenWebViewActivity");
    }

    public WebActivity(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a host activity or a URL nothing is built, leaving the activity with no content
        // view.
        if (activity == null || Ut.isStringEmpty(url)) {
            return;
        }

        // 0 follows the sensor, 1 locks portrait and 2 locks landscape; any other value leaves the
        // host's orientation unchanged.
        if (WelvarenLocalConfig.sWebviewOrientation == 0) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else if (WelvarenLocalConfig.sWebviewOrientation == 1) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (WelvarenLocalConfig.sWebviewOrientation == 2) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        rootLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(ll);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        titleBar = buildTitleBar(activity, new CloseClickListener(this));
        final LinearLayout.LayoutParams lll_x1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.addView(titleBar, lll_x1);

        // The WebView fills the rest of the vertical layout under the title bar; these params
        // replace the 500x500 ones set in createWebView.
        webView = createWebView(activity);
        final LinearLayout.LayoutParams lll_x12 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(webView, lll_x12);

        activity.setContentView(rootLayout);

        // Cookies are enabled before loading so the page can store them; closeWebView later
        // removes them all.
        CookieSyncManager.createInstance(activity);
        CookieManager.getInstance().setAcceptCookie(true);
        Ut.logBaseI("43_welvarenWebActivity", "web open url：" + url);
        webView.loadUrl(url);
    }

    /**
     * Builds a RelativeLayout with a 48dp close icon at the right edge, padded 13dp on each side,
     * and the static title centered. The title is read when this runs, so it must be set first.
     */
    private static View buildTitleBar(Context context, View.OnClickListener listener) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundColor(0xFF383838);
        layout.setId(100006);

        ImageView imageView = new ImageView(context);
        imageView.setId(5);
        imageView.setImageDrawable(createAssetStateDrawable("base_webview_btn_close.png", "base_webview_btn_close_red.png"));
        imageView.setPadding(
                DimenUtils.dpToPx(context, 13),
                DimenUtils.dpToPx(context, 13),
                DimenUtils.dpToPx(context, 13),
                DimenUtils.dpToPx(context, 13));
        imageView.setOnClickListener(listener);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.width = DimenUtils.dpToPx(context,48);
        params2.height = DimenUtils.dpToPx(context,48);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layout.addView(imageView, params2);


        TextView textView = new TextView(context);
        textView.setTextColor(0xFFEEEEEE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 17));
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layout.addView(textView, layoutParams);




        return layout;
    }

    public static Drawable createAssetStateDrawable(String slot, String select) {
        return createStateDrawable(ResourceUtils.loadDrawable(slot), ResourceUtils.loadDrawable(select));
    }

    /**
     * Entries are matched in order: a pressed view shows drb, a disabled one shows dra.
     */
    public static Drawable createStateDrawable(Drawable dra, Drawable drb) {
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, drb);
        stateDrawable.addState(new int[]{-android.R.attr.state_enabled}, dra);
        return stateDrawable;
    }

    /**
     * Destroys the popup before the main view and drops the references to both, the host and the
     * title bar.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popupWebView != null) {
            popupWebView.destroy();
            popupWebView = null;
        }
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        activity = null;
        titleBar = null;
        // the page was closed: openSdkWebview's listener hears it once
        if (closeListener != null) {
            closeListener.onCallback(0, "web view closed", new SsjjHaiWaiParams());
        }
        // Cleared after firing so a later onDestroy, or a next page opened without a listener,
        // does not notify the old one.
        closeListener = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleFileResult(requestCode, resultCode, data);
    }

    /**
     * Shared exit path for the close icon, a back press at the root and window.close from the
     * page. It deletes picked image files, clears both WebViews and all cookies, then finishes the
     * host.
     */
    final void closeWebView() {
        if (pickedUris != null && !pickedUris.isEmpty()) {
            for (Uri uri : pickedUris) {
                Ut.delete(activity, uri);
            }

            pickedUris.clear();
        }

        clearWebView(webView);
        clearWebView(popupWebView);

        clearCookies(activity);
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Detaches both clients first so the stopped page raises no further callbacks here; a null
     * view is ignored, which covers the case of no popup.
     */
    void clearWebView(WebView webView) {
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.stopLoading();
            webView.clearView();
        }
    }

    /**
     * Swaps the whole content view; used to switch between the main layout and the popup WebView.
     */
    void showView(View view) {
        if (activity != null && view != null) {
            activity.setContentView(view);
        }
    }



    private WebView createWebView(Context context) {
        WebViewClient client = new WebActivity.DefaultWebViewClient();
        WebChromeClient chromeClient = new WebActivity.ChromeClient();

        WebView webView = new WebView(context);
        // Remote debugging is turned on only when logging is enabled and the API level is 19 or
        // higher, where the call exists.
        if (Ut.isOpenLog() && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setVerticalScrollBarEnabled(false);
        // Multiple-window support, together with letting scripts open windows, makes window.open
        // and target=_blank reach ChromeClient.onCreateWindow.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true); //图片自适应屏
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);

        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.getSettings().setNeedInitialFocus(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSaveFormData(false);

        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);

        webView.setLayoutParams(new FrameLayout.LayoutParams(500, 500));
        // The key listener lets back navigate this view's history before closing the page.
        webView.setOnKeyListener(new WebKeyListener(this, webView));
        return webView;
    }


    /**
     * Removes every cookie in the app's shared CookieManager, not only those set by this page.
     */
    public static void clearCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * Answers the WebView's pending file request after the chooser, opened by
     * requestStoragePermission with code 623, returns. On success the picked image is decoded,
     * scaled with width 2048 and turned into a Uri, and both bitmaps are recycled; other request
     * codes are ignored.
     */
    public void handleFileResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 623) {
            if (resultCode == Activity.RESULT_OK) {
                if (uploadCallbacks != null || uploadCallback != null || uploadCallbackMedia != null) {

                    Bitmap bmp  = Base64ImageCodec.loadBitmap(Base64ImageCodec.decodeUri(activity, intent.getData()));
                    Bitmap bmp2000 = Base64ImageCodec.zoomImageForWidth(bmp, 2048);
                    Uri result = Base64ImageCodec.getBitmapUri(activity, bmp2000);

                    Base64ImageCodec.recycleBitmap(bmp);
                    Base64ImageCodec.recycleBitmap(bmp2000);

                    // No Uri could be made, so every pending callback is answered with null and
                    // cleared.
                    if (result == null) {
                        if (uploadCallbacks != null) {
                            uploadCallbacks.onReceiveValue(null);
                            uploadCallbacks = null;
                        }
                        if (uploadCallback != null) {
                            uploadCallback.onReceiveValue(null);
                            uploadCallback = null;
                        }
                        if (uploadCallbackMedia != null) {
                            uploadCallbackMedia.onReceiveValue(null);
                            uploadCallbackMedia = null;
                        }
                    } else {
                        // Only the first non-null callback in the order array, single, media
                        // receives the Uri; any others stay pending.
                        pickedUris.add(result); // 记录文件路径
                        Uri[] fileUris = new Uri[]{result};
                        if (uploadCallbacks != null) {
                            uploadCallbacks.onReceiveValue(fileUris);
                            uploadCallbacks = null;
                        } else if (uploadCallback != null) {
                            for (Uri uri : fileUris) {
                                uploadCallback.onReceiveValue(uri);
                            }
                            uploadCallback = null;
                        } else if (uploadCallbackMedia != null) {
                            for (Uri uri : fileUris) {
                                uploadCallbackMedia.onReceiveValue(uri);
                            }
                            uploadCallbackMedia = null;
                        }
                    }
                }
            } else {
                // A cancelled or failed pick answers every pending callback with null.
                if (uploadCallbacks != null) {
                    //nothing picked
                    uploadCallbacks.onReceiveValue(null);
                    uploadCallbacks = null;
                }
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }
                if (uploadCallbackMedia != null) {
                    uploadCallbackMedia.onReceiveValue(null);
                    uploadCallbackMedia = null;
                }
            }
        }
    }

    private class DefaultWebViewClient extends WebViewClient {
    }


    /**
     * An inner class so the Popup* helpers can reach the activity through getWebActivity.
     */
    class ChromeClient extends WebChromeClient {
        private ChromeClient() {
        }

        WebActivity getWebActivity() {
            return WebActivity.this;
        }

        @Override
        public void onProgressChanged(WebView view, final int newProgress) {
        }

        /**
         * A non-empty alert is shown as a native dialog, its JsResult is cancelled at once and
         * true is returned. An empty message returns false and leaves the alert to the WebView's
         * default handling.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
            boolean isAlert = false;
            if (message.length() != 0) {


                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(LanguageUtils.translate("提示")).setMessage(message);
                builder.setPositiveButton(LanguageUtils.translate("加载错误"), new DialogDismissListener(this)).show();

                result.cancel();
                isAlert = true;
            }
            return isAlert;
        }

        /**
         * Creates the popup WebView, shows it in place of the main layout and hands it to the
         * requesting page through the WebViewTransport in resultMsg. Returning true tells the
         * WebView a window was created. A newer popup replaces the field, so only the latest is
         * tracked.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, final Message resultMsg) {
            Ut.logBaseI("43_welvarenWebActivity","onCreateWindow,isDialog:" + isDialog
                    + ",isUserGesture:" + isUserGesture);
            popupWebView = new WebView(activity);
            popupWebView.setVerticalScrollBarEnabled(false);
            popupWebView.getSettings().setSupportMultipleWindows(true);
            popupWebView.getSettings().setUseWideViewPort(true); //图片自适应屏
            popupWebView.getSettings().setLoadWithOverviewMode(true);
            popupWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            popupWebView.setHorizontalScrollBarEnabled(false);
            popupWebView.getSettings().setDomStorageEnabled(true);
            popupWebView.getSettings().setAllowFileAccess(true);
            popupWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            popupWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            popupWebView.getSettings().setNeedInitialFocus(false);
            popupWebView.getSettings().setSaveFormData(false);

            popupWebView.setWebViewClient(new PopupWebViewClient(this));

            popupWebView.setWebChromeClient(new PopupChromeClient(this));

            popupWebView.setOnKeyListener(new PopupKeyListener(this));

            showView(popupWebView);
            if (resultMsg.obj != null) {
                WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
                transport.setWebView(popupWebView);
                resultMsg.sendToTarget();
            }
            return true;
        }

        /**
         * Fired when the main page calls window.close, which closes the whole page.
         */
        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
            Ut.logBaseI("43_welvarenWebActivity", "onCloseWindow 1");
            closeWebView();
        }
    }


    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * When write-storage was just granted for request 600, calls requestStoragePermission again,
     * which now opens the chooser; a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == 600 && permissions != null && grantResults != null) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    requestStoragePermission(activity);
                }
            }
        }
    }

    /**
     * Opens the image chooser with request code 623 if write-storage is already granted; otherwise
     * asks for it with code 600 and continues in onRequestPermissionsResult.
     */
    private void requestStoragePermission(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Base64ImageCodec.openChooser(activity, 623);
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    600);
        }
    }
}
