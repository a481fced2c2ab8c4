/*
 * Describes one HTTP call: URL, method, headers, parameters, body, content type, multipart files
 * and parts, plus tag, cache and async flags. RequestBuilder collects these with defaults and with
 * null or empty-key filtering, and its build() hands its collections straight to the new Request.
 * buildUrl passes the URL, method and params to UrlBuilder to get the final address, which puts
 * the params into the query for GET. copy and copyWithUrl clone a request shallowly so it can be
 * sent again, for example against another URL, while still sharing its maps and lists.
 */
package com.welvaren.utils.http.request;

import com.welvaren.utils.Ut;
import com.welvaren.utils.common.net.NetUtils;
import com.welvaren.utils.http.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：请求
 */
public class Request {
    private String url;
    private Map<String, String> headers;
    /** 参数, 如果是GET请求, 那么参数都在url后面 */
    private Params params;
    private String body;
    /**
     * This default only holds for Request(String); the builder constructor overwrites it with the
     * builder's method, which may be null.
     */
    private HttpMethod method = HttpMethod.GET;
    private ContentType contentType = ContentType.FORM;
    /** 请求的tag */
    private String tag;
    /** 是否对请求进行缓存 */
    private boolean cacheable;
    /** http 异步 */
    private boolean async;
    
    /**
     * Holds only the keys added via addQueryParam; those same pairs are also in params.
     */
    private Map<String, String> queryParams;
    
    private ArrayList<FormPart> parts;
    private ArrayList<FormFile> files;
    /** 备用线路返回 HTML 页面时是否仍算有效结果；没有地方设置它，始终为 false */
    private boolean allowHtml;
    
    /** 请求方式 */
    public enum HttpMethod {
        
        /** HTTP GET */
        GET("GET"),
        /** HTTP POST */
        POST("POST"),
        /** HTTP PUT */
        PUT("PUT"),
        /** HTTP COPY */
        COPY("COPY"),
        /** HTTP DELETE */
        DELETE("DELETE");
        
        private final String name;
        
        HttpMethod(String name) {
            this.name = name;
        }

        /**
         * toString returns the same verb, so string concatenation yields for example GET.
         */
        public String getName() {
            return name;
        }
        
        @Override
        public String toString() {
            return name;
        }
    }
    
    /** POST 表单的数据类型 */
    public enum ContentType {
        
        /** X-WWW-FORM */
        FORM("application/x-www-form-urlencoded"),
        /** JSON */
        JSON("application/json"),
        /** 二进制文件 */
        STREAM("application/octet-stream"),
        /** MARKDOWN */
        MARKDOWN("text/x-markdown"),
        /** XML */
        XML("text/xml"),
        /** FORM DATA，MULTIPART-FORMDATA */
        FORM_DATA("multipart/form-data"),
        /** SOAP */
        SOAP("application/soap+xml");

        private final String mimeType;
        
        ContentType(String mimeType) {
            this.mimeType = mimeType;
        }
        
        public String getMimeType() {
            return mimeType;
        }
    }
    
    /**
     * Leaves params, headers, files and parts null; copyWithUrl fills them in afterward.
     */
    Request(String url) {
        this.url = url;
    }
    
    /**
     * Takes the builder's maps and lists by reference, so later changes made through the builder
     * also show up in this request.
     */
    Request(RequestBuilder builder) {
        this.files = new ArrayList<FormFile>();
        this.url = builder.url;
        this.params = builder.params;
        this.headers = builder.headers;
        this.method = builder.method;
        this.contentType = builder.contentType;
        this.files = builder.files;
        this.body = builder.body;
        this.parts = builder.parts;
        this.tag = builder.tag;
        this.cacheable = builder.cacheable;
        this.queryParams = builder.queryParams;
        this.async = builder.async;
    }
    
    /**
     * Created lazily so callers never get null, even for a request made through Request(String).
     */
    public ArrayList<FormPart> getParts() {
        if (parts == null) {
        	parts = new ArrayList<FormPart>();
        }
    	return parts;
    }
    
    /**
     * A new UrlBuilder is made on each call, so the result reflects the current params. For GET it
     * appends the query; for other methods it returns the URL unchanged; for an empty URL it
     * returns null.
     */
    public String buildUrl() {
        return new UrlBuilder(url, method, params).build();
    }

    public ContentType getContentType() {
        return contentType;
    }

    /**
     * 设置请求的body, 请保持和content-type对应
     */
    public void setBody(String body) {
        this.body = body;
    }

    public String getTag() {
        return tag;
    }
    
    /**
     * @return the files
     */
    public List<FormFile> getFiles() {
        if (files == null) {
            files = new ArrayList<FormFile>();
        }
        return files;
    }

	public Map<String, String> getHeaders() {
		return headers;
	}

	public Params getParams() {
		return params;
	}

	public Map<String, String> getQueryParams() {
		return queryParams;
	}

	public HttpMethod getMethod() {
		return method;
	}

	public String getBody() {
		return body;
	}

	public boolean isCacheable() {
		return cacheable;
	}
	
	public boolean isAsync() {
		return async;
	}

	public boolean isAllowHtml() {
		return allowHtml;
	}

	/**
	 * Copies the request passed in, not this one, and keeps its URL.
	 */
	public Request copy(Request request) {
		return copyWithUrl(request, null);
	}
	
	/**
	 * Shallow copy: params, headers, files and parts are shared with the source, so editing one
	 * edits both. An empty reqUrl falls back to the source URL. allowHtml is not copied and stays
	 * false on the new object.
	 */
	public Request copyWithUrl(Request request, String reqUrl) {
		Request rawReq = new Request(reqUrl);
		if (!Ut.isStringEmpty(reqUrl)) {
			rawReq.url = reqUrl;
		} else {
			rawReq.url = request.url;
		}
		rawReq.params = request.params;
		rawReq.headers = request.headers;
		rawReq.method = request.method;
		rawReq.contentType = request.contentType;
		rawReq.files = request.files;
		rawReq.body = request.body;
		rawReq.tag = request.tag;
		rawReq.cacheable = request.cacheable;
		rawReq.queryParams = request.queryParams;
		rawReq.parts = request.parts;
		rawReq.async = request.async;
		return rawReq;
	}

    /** 与 RequestBuilder 相同 */
    public static class Builder extends RequestBuilder {
    }

    public static class RequestBuilder {
        private String url;
        private HttpMethod method;
        private String body;
        private String tag;
        private ContentType contentType = ContentType.FORM;
		private boolean async;
        
        // 一些默认value的属性
        private Params params = new Params();
        private Map<String, String> headers = new LinkedHashMap<String, String>();
        private ArrayList<FormFile> files = new ArrayList<FormFile>();
        private ArrayList<FormPart> parts = new ArrayList<FormPart>();
        /**
         * Requests are cacheable unless setCacheable(false) is called.
         */
        private boolean cacheable = true;
        private Map<String, String> queryParams;
        
        public RequestBuilder() {
        	this.async = false;
            // A HashMap, so query params keep no insertion order, unlike params.
            this.queryParams = new HashMap<String, String>();
        }
        
        /**
         * A null URL is ignored and leaves any earlier value in place. A URL that already contains
         * ? is kept as it is; any other URL goes through NetUtils.normalizeUrl first.
         */
        public RequestBuilder setUrl(String url) {
            if (url != null) {
                if (url.contains("?")) {
                    this.url = url;
                } else {
                    this.url = NetUtils.normalizeUrl(url);
                }
            }
            return this;
        }
        
        public RequestBuilder setMethod(HttpMethod method) {
            if (method != null) {
                this.method = method;
            }
            return this;
        }
        
        public RequestBuilder addParam(String key, String value) {
            if (params != null && !Ut.isStringEmpty(key)) {
                params.put(key, value);
            }
            return this;
        }
        
        /**
         * Params.putAll ignores a null map and skips empty keys inside it.
         */
        public RequestBuilder addParams(Map<String, String> params) {
            if (this.params != null) {
                this.params.putAll(params);
            }
            return this;
        }
        
        /**
         * Writes to both params and queryParams, so for GET the pair also reaches the URL through
         * buildUrl.
         */
        public RequestBuilder addQueryParam(String key, String value) {
            if (params != null && !Ut.isStringEmpty(key)) {
                params.put(key, value);
                queryParams.put(key, value);
            }
            return this;
        }
        
        public RequestBuilder setAsync(boolean async) {
            this.async = async;
            return this;
        }
        
        public RequestBuilder addHeader(String key, String value) {
            if (headers != null && !Ut.isStringEmpty(key)) {
                headers.put(key, value);
            }
            return this;
        }
        
        public RequestBuilder setCacheable(boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }
        
        /**
         * An empty key, file name or path makes the call a no-op, with no error reported.
         */
        public RequestBuilder addFile(String key, String fileName, String filePath, HttpCallback listener) {
            if (Ut.isStringEmpty(key) || Ut.isStringEmpty(fileName) || Ut.isStringEmpty(filePath)) {
                return this;
            }
            return addFile(new FormFile(key, fileName, filePath, listener));
        }
        
        public RequestBuilder addFile(FormFile file) {
            if (files == null) {
                files = new ArrayList<FormFile>();
            }
            if (file != null) {
                files.add(file);
            }
            return this;
        }
        
        /**
         * An empty key or URL is skipped here, so the builder can only reject a null value. In
         * that case it returns null, and addPart(FormPart) adds nothing.
         */
        public RequestBuilder addPart(String uploadKey, String uploadUrl, Object uploadValue, HttpCallback listener) {
            if (Ut.isStringEmpty(uploadKey) || Ut.isStringEmpty(uploadUrl)) {
                return this;
            }
            return addPart(new FormPart.FormPartBuilder(uploadKey, uploadUrl)
            .setValue(uploadValue)
            .setListener(listener)
            .build());
        }
        
        public RequestBuilder addPart(FormPart part) {
            if (parts == null) {
                parts = new ArrayList<FormPart>();
            }
            if (part != null) {
                parts.add(part);
            }
            return this;
        }
        
        public Request build() {
            Request req = null;
            if (files != null && files.size() > 0) {
                req = new Request(this);
            } else if (parts != null && parts.size() > 0) {
                req = new Request(this);
            } else {
                checkUrl(url);
                checkMethod();
                req = new Request(this);
            }
            return req;
        }
        
        private void checkUrl(String url) {
            if (Ut.isStringEmpty(url)) {
                throw new IllegalStateException("url is null or empty");
            }
        }
        
        private void checkMethod() {
            if (method == null) {
                throw new IllegalStateException("request method is null or empty");
            }
        }
    }

}
