/*
 * The shared base for downloaders, keeping two lazily created concurrent maps: one of queued calls
 * and one of task names currently downloading. Subclasses call addRequest and removeRequest around
 * a call, and tryStartTask before a download. tryStartTask also stores the resume offset in the
 * task, taken from the length of any file already on disk.
 */
package com.welvaren.utils.http.model;

import com.welvaren.utils.Ut;
import com.welvaren.utils.common.file.FileUtils;
import com.welvaren.utils.common.net.NetUtils;
import com.welvaren.utils.http.util.HttpInitializer;
import com.welvaren.utils.http.request.FormFile;
import com.welvaren.utils.http.request.Request;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/***
 * 文件下载
 */
public abstract class AbstractDownloader implements Downloader {

    protected long startTime;
    /**
     * Keys are either a request URL or the call's hashCode as a string, and values are the call
     * objects.
     */
    protected Map<String, Object> requestQueue;
    /**
     * Each task name maps to itself and acts only as a set of active downloads.
     */
    protected Map<String, String> downloadingUrls;

    /***
     * 打印请求信息
     */
    protected void logRequest(Request request) {
        this.startTime = System.currentTimeMillis();

        HttpInitializer.info("request way " + request.getMethod().getName() + ",url:" + request.buildUrl());
    }

    /*** 移除请求 */
    public void removeRequest(String url, Object call) {
        if (call != null) {
            // A call may have been stored under its hash key or under its URL, so both keys are
            // tried and removed.
            String of = call.hashCode() + "";

            if (requestQueue != null && requestQueue.containsKey(of))
                requestQueue.remove(of);

            if (!Ut.isStringEmpty(url) && requestQueue != null && requestQueue.containsKey(url))
                requestQueue.remove(url);

        } else if (!Ut.isStringEmpty(url)) {

            if (requestQueue != null && requestQueue.containsKey(url))
                requestQueue.remove(url);
        }
    }

    /***
     * 添加请求到任务队列
     * @param url 请求地址
     * @param call 请求实例
     */
    protected void addRequest(String url, Object call) {
        if (requestQueue == null)
            requestQueue = new ConcurrentHashMap<>();
        String of = call.hashCode() + "";

        if (!Ut.isStringEmpty(url)) {
            // A URL entry is added only if neither the URL nor this call's hash key is present. A
            // second add for the same URL is logged and ignored.
            if (!requestQueue.containsKey(url) && !requestQueue.containsKey(of)) {
                HttpInitializer.info("添加请求到请求队列,tag:" + url);
                requestQueue.put(url, call);

            } else {
                HttpInitializer.info("已经存在该请求 :" + url);
            }

        } else {
            if (!requestQueue.containsKey(of)) {
                requestQueue.put(of, call);
            }
        }
    }

    /***
     * 设置断点位置并将任务标记为下载中，任务已在下载中时返回 false
     * @param task 文件信息
     */
    protected synchronized boolean tryStartTask(FormFile task) {
        if (task != null) {

            String key = task.getName();
            // Stores the resume offset before the duplicate check, so the offset is updated even
            // when the task is rejected as already downloading.
            task.setLength(getResumeOffset(task));

            if (downloadingUrls == null)
                downloadingUrls = new ConcurrentHashMap<>();
            if (downloadingUrls.containsKey(key)) {
                HttpInitializer.error("任务已经在下载中:" + task.getFilePath() + ",url:" + key);
            } else {
                downloadingUrls.put(key, key);
                return true;
            }
        }
        return false;
    }

    /*** 移除任务 */
    public void removeTask(String url) {
        if (downloadingUrls != null && !Ut.isStringEmpty(url))
            downloadingUrls.remove(url);
    }

    /***
     * 查找下载文件进度
     * @param task 文件任务
     */
    private long getResumeOffset(FormFile task) {
        long progress = 0L;

        String fileDir = task.getFileName();
        String fileName = task.getFilePath();
        String url = task.getName();
        // When getFilePath() is empty, the name is taken from the URL. For example, a task with no
        // path uses NetUtils.getFileName(url) inside the getFileName() directory.
        String urlFileName = Ut.isStringEmpty(fileName) ? NetUtils.getFileName(url) : "";
        fileName = !Ut.isStringEmpty(fileName) ? fileName : urlFileName;

        FileUtils.mkdirs(fileDir);

        /**已下载的文件*/
        File resumeFile = new File(fileDir, fileName);
        // For example, a 1024-byte file already on disk gives an offset of 1024. If the file is
        // missing or is a directory, the offset is 0.
        if (resumeFile.exists() && resumeFile.isFile()) {//文件已存在则以其长度作为断点位置
            progress = resumeFile.length();
            HttpInitializer.info("断点文件下载，节点[" + progress + "]");
        }
        return progress;
    }
}
