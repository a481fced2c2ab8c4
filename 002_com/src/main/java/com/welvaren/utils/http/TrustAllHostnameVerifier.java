/*
 * A hostname check that accepts a host only when HttpClientImpl.sslVerifyEnabled is true and the
 * platform's default HttpsURLConnection verifier also accepts it. In every other case it returns
 * false.
 */
package com.welvaren.utils.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/***
 * 主机名校验，由 HttpClientImpl.sslVerifyEnabled 开启，并交由系统默认主机名校验判断
 */
class TrustAllHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String arg0, SSLSession arg1) {
        return HttpClientImpl.sslVerifyEnabled
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(arg0, arg1);
    }
}
