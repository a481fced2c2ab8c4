/*
 * Accepts a host only when PageFetcher.trustAllHosts is true and the platform default
 * HttpsURLConnection verifier accepts it; the flag is checked first, so false rejects without
 * consulting the default verifier.
 */
package com.welvaren.base.plugin.base.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class SafeHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {

        return PageFetcher.trustAllHosts
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
