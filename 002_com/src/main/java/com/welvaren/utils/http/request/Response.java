/*
 * Result of one HTTP call, assembled through ResponseBuilder and read back through getters. The
 * builder only stores values, and build() copies them once into a new Response, so later builder
 * calls do not affect it. Error handling is split in two. setException turns an exception, or the
 * current status code and message, into an ErrorCodeException. getError supplies a generic one
 * when none was set.
 */
package com.welvaren.utils.http.request;

import com.welvaren.utils.http.error.ErrorCodeException;

import java.util.List;

/**
 * 描述：网络返回结果
 */
public class Response {
	/** 网络结果的返回code */
	private int statusCode;
	/** 返回的body内容 */
	private String body;
	/** 一些错误信息 */
	private String errorMessage;
	/** 是否来自缓存 */
	private boolean fromCache;
	/** 原始请求的url */
	private String url;
	/** 请求耗费的时间 */
	private long duration;
	private String message;
    /** 扩展字段 */
    private Params extras;
    private List<Object> items;
    /** 当有错误时，会返回异常 */
    private ErrorCodeException error;
    /** 返回的 body 的内容类型 */
    private String contentType;
    /** 返回的 body 的长度 */
    private long contentLength;
	
	/**
	 * A null builder yields a response with all defaults: status 0, null body and no stored error.
	 */
	Response(ResponseBuilder builder) {
		if (builder != null) {
			this.statusCode = builder.statusCode;
			this.body = builder.body;
			this.errorMessage = builder.errorMessage;
			this.fromCache = builder.fromCache;
			this.url = builder.url;
			this.duration = builder.duration;
			this.message = builder.message;
			this.url = builder.url;
			this.items = builder.items;
			this.error = builder.error;
			this.contentType = builder.contentType;
			this.extras = builder.extras;
			this.contentLength = builder.contentLength;
		}
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getBody() {
		return body;
	}

	/**
	 * Counts 2xx only: 204 is a success, while 199 and 304 are not.
	 */
	public boolean isSuccess() {
		return statusCode >= 200 && statusCode < 300;
	}

	/**
	 * Never returns null. With no stored error it creates and keeps a generic one, even for a
	 * successful response, so check isSuccess first.
	 */
	public ErrorCodeException getError() {
        if (error == null) {
            error = new ErrorCodeException("network result is empty!");
        }
        return error;
    }

    public String getContentType() {
    	return contentType;
    }
    
    public static class ResponseBuilder {
		private int statusCode;
		private String body;
		private String errorMessage;
		private boolean fromCache;
		private String url;
		private long duration;
		private String message;
        private Params extras;
        private List<Object> items;
		private ErrorCodeException error;
		private String contentType;
		private long contentLength;

		/**
		 * Alias of setStatusCode; setData and setParams likewise forward to setBody and setExtras.
		 */
		public ResponseBuilder setCode(int code) {
			return setStatusCode(code);
		}

		/** 请求的 body；下载时为保存的文件路径 */
		public ResponseBuilder setData(String data) {
			return setBody(data);
		}

		public ResponseBuilder setUrl(String url) {
			this.url = url;
			return this;
		}

		public ResponseBuilder setContentLength(long contentLength) {
			this.contentLength = contentLength;
			return this;
		}

		public ResponseBuilder setParams(Params params) {
			return setExtras(params);
		}

		/** false 表示没有错误，清掉已设置的异常 */
		public ResponseBuilder setError(boolean error) {
			// Passing true leaves any existing error in place and does not create one.
			if (!error) {
				this.error = null;
			}
			return this;
		}
        
		public ResponseBuilder setStatusCode(int statusCode) {
			this.statusCode = statusCode;
			return this;
		}
		
		public ResponseBuilder setBody(String body) {
			this.body = body;
			return this;
		}
		public ResponseBuilder setErrorMessage(String errorMessage) {
			this.errorMessage = errorMessage;
			return this;
		}
		public ResponseBuilder setFromCache(boolean fromCache) {
			this.fromCache = fromCache;
			return this;
		}
		public ResponseBuilder setMessage(String msg) {
			this.message = msg;
			return this;
		}

		public ResponseBuilder setDuration(long duration) {
			this.duration = duration;
			return this;
		}
		/**
		 * With a null exception the error is built from statusCode and errorMessage as they stand
		 * at this moment, so call setStatusCode and setErrorMessage before this. For example,
		 * setStatusCode(500).setException(null) uses 500 with a null message.
		 */
		public ResponseBuilder setException(Exception e) {
			if (e != null) {
				error = ErrorCodeException.fromException(e);
		    } else {
		        error = ErrorCodeException.fromCode(statusCode, errorMessage);
		    }
			return this;
		}
		
		public ResponseBuilder setContentType(String contentType) {
			this.contentType = contentType;
			return this;
		}
		
		public ResponseBuilder setExtras(Params headers) {
			this.extras = headers;
			return this;
		}

		public Response build() {
			return new Response(this);
		}
	}

}
