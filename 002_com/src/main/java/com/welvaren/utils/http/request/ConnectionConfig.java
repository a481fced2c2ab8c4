/*
 * Mutable settings holder for one connection: three timeouts, cache and gzip flags, an OkHttp
 * CookieJar, a tag, an input stream and a closed flag. It does no checking or work of its own;
 * values are only stored and read back. A few of them (the cache flag, the cookie jar and the tag)
 * can be set here but not read.
 */
package com.welvaren.utils.http.request;

import okhttp3.CookieJar;

import java.io.InputStream;

/**
 * 描述：连接配置
 */
public class ConnectionConfig {
    private boolean cacheEnabled;

    private int timeout;
    private int readTimeout;

    private int writeTimeout;
    private boolean gzip;
    
    /**
     * Held as an OkHttp CookieJar despite the field name, and write-only from this class.
     */
    private CookieJar interceptor;
    
    private String tag;
    
    /**
     * Stored by reference; this class never reads from or closes it, and setting closed does not
     * touch it.
     */
    private InputStream inputStream;
    
    /** 连接是否关闭 */
    private boolean closed;

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }


    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }



    public int getWriteTimeout() {
        return writeTimeout;
    }

    public void setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }


    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public boolean isGzip() {
        return gzip;
    }

    public void setGzip(boolean gzip) {
        this.gzip = gzip;
    }

    public void setInterceptor(CookieJar interceptor) {
        this.interceptor = interceptor;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
    
    /**
     * @return the inputStream
     */
    public InputStream getInputStream() {
        return inputStream;
    }

    /**
     * @param inputStream the inputStream to set
     */
    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }


    /**
     * @return the closed
     */
    public boolean isClosed() {
        return closed;
    }

    /**
     * @param closed the closed to set
     */
    public void setClosed(boolean closed) {
        this.closed = closed;
    }
    
}
