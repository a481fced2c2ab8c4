/*
 * Static network and URL helpers that read the carrier and active network type, parse query and
 * fragment parameters into a Bundle, open intent URIs or web pages, and turn JSON replies into
 * Callback calls. They also build, encode, decode and normalize URLs and derive file names and
 * image MIME types. No state is kept, and each method works only on its arguments and the given
 * Context. Replies are read as a JSON object whose code field "0" marks success and whose result
 * or content field carries the payload. parseResult passes that payload as text and
 * parseJsonResult as an object.
 */
package com.welvaren.utils.common.net;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.welvaren.utils.Ut;
import com.welvaren.utils.common.IntentUtils;
import com.welvaren.utils.http.request.Request;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class NetUtils {

    /**
     * Carrier name from the SIM, or null if the telephony service can't be read.
     */
    public static String getSimOperatorName2(Context context) {
        String simOperator = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            simOperator = telephonyManager.getSimOperatorName();
        } catch (Exception e) {
        }
        return simOperator;
    }

    /**
     * Type name of the active network, such as "WIFI" or "MOBILE", or "" when offline or on
     * failure.
     */
    public static String getNetworkTypeName(Context context) {
        try {
            NetworkInfo currentNetworkInfo = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            if (currentNetworkInfo != null) {
                return currentNetworkInfo.getTypeName();
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getUrlHost(String url) {
        String host = "";
        try {
            URL urlBuilder = new URL(url);
            return urlBuilder.getHost();
        } catch (Exception e) {
            return host;
        }
    }

    public static Bundle parseUrlBundle(String url) {
        Bundle bundle;
        try {
            // Custom schemes are mapped to http so that java.net.URL can parse them
            URL localURL = new URL(url.replace("ssjjsyconnect", "http").replace("ssjjsdk", "http"));
            bundle = parseQueryBundle(localURL.getQuery());
            bundle.putAll(parseQueryBundle(localURL.getRef()));
        } catch (MalformedURLException e) {
            bundle = new Bundle();
        }
        return bundle;
    }

    /**
     * Splits on "&", then on the first "=", so "k=a=b" maps k to "a=b". Pairs with no "=" are
     * skipped, and a null input gives an empty Bundle.
     */
    public static Bundle parseQueryBundle(String queryParamStr) {
        Bundle bundle = new Bundle();
        if (queryParamStr == null) {
            return bundle;
        }
        // Dropping everything up to the first "?" lets a full URL be passed in as well.
        int index = queryParamStr.indexOf("?");
        if (index >= 0) {
            queryParamStr = queryParamStr.substring(index + 1);
        }

        String[] data = queryParamStr.split("&");
        for (String datum : data) {
            String[] parts = datum.split("=", 2);
            if (parts.length < 2) {
                continue;
            }
            try {
                bundle.putString(URLDecoder.decode(parts[0]), URLDecoder.decode(parts[1]));
            } catch (IllegalArgumentException e) {
                // One badly encoded pair, e.g. "%zz", discards every parameter, not just that
                // pair.
                return new Bundle();
            }
        }
        return bundle;
    }


    /**
     * Returns true when the intent URI is started; otherwise returns the result of opening its
     * browser_fallback_url. Returns false if the URI can't be parsed or anything throws.
     */
    public static boolean openApp(final Context context, final String url) {
        try {

            // Parsing first makes a malformed URI fail here and gives access to the fallback extra
            // later.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // Only when the intent can't be started is the browser_fallback_url extra tried
            if (!IntentUtils.startIntentUri(context, url)) {

                final String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                return IntentUtils.openUrl(context, fallbackUrl);

            }
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            Ut.logCommonE("跳转app失败：");
        }
        return false;
    }


    /**
     * A code of "0" means success; a missing code defaults to "-1" and so counts as failure.
     * Either way the result field, or content when result is empty, is delivered as text. Invalid
     * JSON goes to onException, and a null callback makes this a no-op.
     */
    public static void parseResult(String netParams, Callback<String> callback) {
        if (callback == null) {
            return;
        }
        try {
            JSONObject result = new JSONObject(netParams);

            String contentResult = Ut.getJsonString(result, "result", "");
            if (Ut.isStringEmpty(contentResult)) {

                contentResult = Ut.getJsonString(result, "content", "");
            }

            if ("0".equals(Ut.getJsonString(result, "code", "-1"))) {

                callback.onSuccess(contentResult);
            } else {

                callback.onFailure(contentResult);
            }

        } catch (Exception e) {

            callback.onException(e);
        }
    }

    /**
     * On code "0", passes the result object, or content if result isn't an object, which may still
     * be null. Otherwise passes the failure text the same way parseResult does.
     */
    public static void parseJsonResult(String netParams, Callback<JSONObject> callback) {
        if (callback == null) {
            return;
        }
        try {
            JSONObject result = new JSONObject(netParams);
            if ("0".equals(Ut.getJsonString(result, "code", "-1"))) {

                JSONObject contentResult = Ut.getJsonObject(result, "result");
                if (contentResult == null) {
                    contentResult = Ut.getJsonObject(result, "content");
                }
                callback.onSuccess(contentResult);
            } else {

                String contentResult = Ut.getJsonString(result, "result", "");
                if (Ut.isStringEmpty(contentResult)) {
                    contentResult = Ut.getJsonString(result, "content", "");
                }
                callback.onFailure(contentResult);
            }
        } catch (Exception e) {

            callback.onException(e);
        }
    }


    public static String normalizeUrl(String url) {
        if (Ut.isStringEmpty(url)) {
            return url;
        }
        URL urlObj = toUrl(url);
        if (urlObj != null) {
            String host = urlObj.getAuthority();
            String path = urlObj.getPath();
            if (path.contains("//")) {
                path = path.replace("//", "/");
            }
            url = urlObj.getProtocol() + "://" + host + path;
        }
        return url;
    }


    /**
     * Returns null for empty input or a string java.net.URL rejects, e.g. one with no scheme.
     */
    public static URL toUrl(String url) {
        if (Ut.isStringEmpty(url)) {
            return null;
        }
        try {
            return new URL(url);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Pairs follow the map's iteration order, and both keys and values are URL-encoded, e.g. {a:
     * "x y"} gives "a=x+y".
     */
    public static String buildQuery(Map<String, String> params) {
        if (params == null || params.size() == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (String key : params.keySet()) {
            if (first) {
                first = false;
            } else {
                builder.append("&");
            }
            builder.append(NetUtils.urlEncode(key + "")).append("=").append(NetUtils.urlEncode(params.get(key) + ""));
        }
        return builder.toString();
    }

    /**
     * A null request gives "".
     */
    public static String buildRequestQuery(Request args) {
        return args == null ? "" : NetUtils.buildQuery(args.getParams().getValues());
    }

    /**
     * Empty or null input encodes to "".
     */
    public static String urlEncode(String value) {

        return URLEncoder.encode(Ut.isStringEmpty(value) ? "" : value);
    }

    /**
     * Decodes as UTF-8 and returns the input unchanged if decoding fails, e.g. for "%zz"; null
     * becomes "".
     */
    public static String urlDecode(String value) {
        value = Ut.isStringEmpty(value) ? "" : value;
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }


    /**
     * Returns the text after the last "/", e.g. "dir/a.png" gives "a.png". Returns null when there
     * is no "/" or the path ends with one.
     */
    public static String getFileName(String filePath) {
        if (Ut.isStringEmpty(filePath) || !filePath.contains("/") || filePath.endsWith("/")) {
            return null;
        }
        return filePath.substring(filePath.lastIndexOf("/") + 1);
    }


    /**
     * Matches the lowercase extension after the last ".", so "A.PNG" and unknown extensions fall
     * to multipart/form-data. A name without "." gives null.
     */
    public static String getMimeType(String fileName) {
        if (Ut.isStringEmpty(fileName) || !fileName.contains(".")) {
            return null;
        }
        String mimeType;
        String ext = fileName.substring(fileName.lastIndexOf(".") + 1);
        if ("png".equals(ext))
            mimeType = "image/png";
        else if ("jpg".equals(ext))
            mimeType = "image/jpg";
        else if ("jpeg".equals(ext))
            mimeType = "image/jpeg";
        else if ("gif".equals(ext))
            mimeType = "image/gif";
        else if ("bmp".equals(ext))
            mimeType = "image/bmp";
        else if ("tiff".equals(ext))
            mimeType = "image/tiff";
        else if ("ico".equals(ext))
            mimeType = "image/ico";
        else
            mimeType = "multipart/form-data";
        return mimeType;
    }


    /**
     * If starting fails, retries once with a plain VIEW intent so the system picks the handler; a
     * second failure is only logged.
     */
    public static void showWeb(Context context, String url) {
        Ut.logCommonI("sdk", "showWeb, " + url);
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
        try {
            // Prefer the stock browser when it is available
            if (isActivityResolvable(context,
                    "com.android.browser", "com.android.browser.BrowserActivity")) {
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e1) {
                Ut.logCommonException(e1);
            }
        }
    }


    /**
     * Makes the same check as ComponentChecker.isComponentAvailable.
     */
    private static boolean isActivityResolvable(Context context, String name, String className) {
        Intent intent = new Intent();
        intent.setClassName(name, className);
        final ResolveInfo resolveInfo = context.getPackageManager()
                .resolveActivity(intent, 0);
        return resolveInfo != null;
    }
}
