package com.veltevio.game;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The browser's part of a WebView, which loads nothing under Robolectric: the page a WebView was
 * last asked to load is fetched (only from this machine, 127.0.0.1), its links and form buttons
 * are kept as texts, and a tap on one (or a script's location.href) hands the navigation to the
 * WebViewClient, as Android does: shouldOverrideUrlLoading, and the load if the client lets it.
 */
final class Browser {
    private static final Pattern LINK = Pattern.compile("<a href=\"([^\"]*)\">(.*?)</a>");
    private static final Pattern FORM = Pattern.compile("<form(?: action=\"([^\"]*)\")?>(.*?)</form>");
    private static final Pattern INPUT = Pattern.compile("<input[^>]*name=\"([^\"]*)\"[^>]*value=\"([^\"]*)\"");
    private static final Pattern BUTTON = Pattern.compile("<button>(.*?)</button>");
    private static final Pattern SCRIPT = Pattern.compile("location\\.href=\"([^\"]*)\"");
    /** WebView -> the URL fetched last, and its page's texts -> where each leads. */
    private static final Map<WebView, String> fetched = new WeakHashMap<>();
    private static final Map<WebView, Map<String, String>> pages = new WeakHashMap<>();

    private Browser() {
    }

    /** Loads the page the view was asked for, if not yet done; true when it did (a page that cannot be fetched goes to onReceivedError). */
    static boolean load(WebView view) {
        String url = shadowOf(view).getLastLoadedUrl();
        if (url == null || url.equals(fetched.get(view))) {
            return false;
        }
        fetched.put(view, url);
        Map<String, String> page = new LinkedHashMap<>();
        pages.put(view, page);
        if (!"127.0.0.1".equals(Uri.parse(url).getHost())) {
            return true;
        }
        shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
        String html;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                html = out.toString(StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // as a device does: the client hears of the error, and the run goes on
            shadowOf(view).getWebViewClient().onReceivedError(view, failed(url), new WebResourceError() {
                @Override
                public int getErrorCode() {
                    return WebViewClient.ERROR_CONNECT;
                }

                @Override
                public CharSequence getDescription() {
                    return e.toString();
                }
            });
            return true;
        }
        Matcher link = LINK.matcher(html);
        while (link.find()) {
            page.put(link.group(2), URI.create(url).resolve(unescape(link.group(1))).toString());
        }
        Matcher form = FORM.matcher(html);
        while (form.find()) {
            StringBuilder target = new StringBuilder(form.group(1) == null ? url.split("\\?")[0] : unescape(form.group(1)));
            Matcher input = INPUT.matcher(form.group(2));
            for (char next = '?'; input.find(); next = '&') {
                target.append(next).append(input.group(1)).append('=')
                        .append(URLEncoder.encode(unescape(input.group(2)), StandardCharsets.UTF_8));
            }
            Matcher button = BUTTON.matcher(form.group(2));
            while (button.find()) {
                page.put(button.group(1), target.toString());
            }
        }
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        Matcher script = SCRIPT.matcher(html);
        if (script.find()) {
            navigate(view, script.group(1));
        }
        return true;
    }

    /** The texts of the page's links and buttons. */
    static Iterable<String> texts(WebView view) {
        return pages.getOrDefault(view, Map.of()).keySet();
    }

    /** A tap on the link or button showing text; false if the page shows none. */
    static boolean tap(WebView view, String text) {
        String url = pages.getOrDefault(view, Map.of()).get(text);
        if (url != null) {
            navigate(view, url);
        }
        return url != null;
    }

    private static void navigate(WebView view, String url) {
        if (!shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url)) {
            view.loadUrl(url);
        }
    }

    /** The main frame's request for url. */
    private static WebResourceRequest failed(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }

    private static String unescape(String html) {
        return html.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
