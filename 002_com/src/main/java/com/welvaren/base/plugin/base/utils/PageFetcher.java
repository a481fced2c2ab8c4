/*
 * Opens an input stream for a URL, using HttpsURLConnection with SafeHostnameVerifier for https
 * and a plain HttpURLConnection otherwise. Malformed URLs and I/O failures are printed and turn
 * into a null return. The connection is not disconnected here, so closing the returned stream is
 * left to the caller.
 */
package com.welvaren.base.plugin.base.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class PageFetcher {
	
	
	/**
	 * Read by SafeHostnameVerifier: while true its answer is the platform default verifier's, and
	 * false makes every https host fail verification.
	 */
	static boolean trustAllHosts = true;
	static final HostnameVerifier hostnameVerifier = new SafeHostnameVerifier();
	
	public InputStream openStream(String geturl) {
		InputStream is = null;
		URL url;
		try {
			url = new URL(geturl);
			HttpURLConnection urlConn = null;
			if(url.getProtocol().toLowerCase().equals("https")){
				// Runs before each https connection is opened, so every https request replaces the
				// process-wide default socket factory.
				installDefaultSocketFactory();

				HttpsURLConnection https = (HttpsURLConnection)url.openConnection();
				https.setHostnameVerifier(hostnameVerifier);
				urlConn = (HttpURLConnection) https;
			}else{
				urlConn = (HttpURLConnection) url.openConnection();
			}
			is = urlConn.getInputStream();
			return is;
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	/**
	 * Null key and trust managers make SSLContext fall back to the platform defaults; installing
	 * the result as the default affects all later HttpsURLConnection instances in the process.
	 */
	private static void installDefaultSocketFactory() {
		// TLS context with the platform's default trust managers
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
