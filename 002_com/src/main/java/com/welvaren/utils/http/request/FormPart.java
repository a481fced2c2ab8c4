/*
 * Immutable description of one form item to upload: key, value, target URL and progress callback.
 * Instances come only from FormPartBuilder. Its build() validates the input and returns null
 * instead of throwing, so callers such as Request.RequestBuilder.addPart must accept a null part.
 */
package com.welvaren.utils.http.request;

import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.util.HttpInitializer;

/**
 * 描述：对于表单类的传输，需要使用该类，方便特殊上传
 */
public class FormPart {
    private String key;
    /**
     * Kept as Object so any payload can be passed; build() only requires it to be non-null.
     */
    private Object value;
    /** 表单项的上传URL */
    private String uploadUrl;
    private String fileName;
    private HttpCallback listener;
    /** 表单项的内容类型 */
    private String contentType;
    
    private FormPart(FormPartBuilder builder) {
        this.uploadUrl = builder.uploadUrl;
        this.contentType = builder.contentType;
        this.listener = builder.listener;
        this.key = builder.key;
        this.fileName = builder.fileName;
        this.value = builder.value;
    }

    public String getFileName() {
    	return fileName;
    }

    public String getKey() {
        return key;
    }
    
    public String getUploadUrl() {
        return uploadUrl;
    }
    
    public Object getValue() {
        return value;
    }
    
    public String getContentType() {
        return contentType;
    }
    
    public HttpCallback getListener() {
    	return listener;
    }
    
    /**
     * Takes the key and URL up front through its constructor, then the optional value and listener
     * through chained setters.
     */
    public static class FormPartBuilder {
    	private String uploadUrl;
        private String name;
        private Object value;
        private String contentType;
        private HttpCallback listener;
        private String key;
		private String fileName;
        
        public FormPartBuilder(String uploadKey, String uploadUrl) {
            this.key = uploadKey;
            this.uploadUrl = uploadUrl;
        }
        
        public FormPartBuilder setValue(Object value) {
            this.value = value;
            return this;
        }
        
        public FormPartBuilder setListener(HttpCallback listener) {
            this.listener = listener;
            return this;
        }
        
        /**
         * Checks run in the order URL, key, value, and only the first failure is logged; for
         * example, an empty URL with a null value logs just the URL message and returns null.
         */
        public FormPart build() {
            FormPart formPart = null;
            if (Ut.isStringEmpty(uploadUrl)) {
                HttpInitializer.logError("传入的上传url 无效");
            } else if (Ut.isStringEmpty(key)) {
                HttpInitializer.logError("上传文件的key 不可为空：" + name + ",url:" + uploadUrl);
            } else if (value == null) {
                HttpInitializer.logError("上传内容为空...");
            } else {
                formPart = new FormPart(this);
            }
            return formPart;
        }
    }
}
