package com.welvaren.utils.http.request;

import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;

/**
 * 描述：请求中文件的描述对象
 */
public class FormFile {
    
    /** 在表单数据中的名称 */
    private String name;
    /** 上传的文件名 */
    private String fileName;
    /** 上传文件的路径 */
    private String filePath;
    /** 上传文件的监听器 */
    private HttpCallback listener;
    /** 上传文件的	MIME-TYPE */
    private String contentType;
    /** 上传文件的扩展名 */
    private String extension;
    /** 上传文件的大小 */
    private long length;
    /**
     * Every file starts in "INIT". setStatus can replace it with any string, and nothing checks
     * the value.
     */
    private String status = "INIT";
    
    /**
     * The extension is read from filePath once, here. filePath has no setter, so the extension
     * always matches the path.
     */
    public FormFile(String name, String fileName, String filePath, HttpCallback listener) {
        this.name = name;
        this.fileName = fileName;
        this.filePath = filePath;
        this.listener = listener;
        this.extension = Ut.getFileExtension(filePath);
    }

    /**
     * @return the listener
     */
    public HttpCallback getListener() {
        return listener;
    }
    
    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the fileName
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * @return the filePath
     */
    public String getFilePath() {
        return filePath;
    }
    
    /**
     * @return the length
     */
    public long getLength() {
        // Stays 0 until setLength is called.
        return length;
    }

    /**
     * @param length the length to set
     */
    public void setLength(long length) {
        this.length = length;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 获取文件的MIME类型
     * 
     * @return
     */
    public String getContentType() {
        return contentType;
    }
    
}
