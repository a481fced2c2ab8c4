package com.welvaren.base.plugin.base.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.welvaren.net.DatEntry;
import com.welvaren.net.DebugUtil;
import com.welvaren.net.Helper;
import com.welvaren.net.SignUtil;
import com.welvaren.net.Welvaren;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.request.Request;
import com.welvaren.utils.http.request.Response;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class PluginDownloadTask extends AsyncTask<String, Integer, Void> {
    private final Context context;
    private PluginLoadListener listener;
    private String prefsName = "plugin_down_file";//记录插件对应的MD5的sharePrefences名称

    public PluginDownloadTask(Context context, PluginLoadListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }


    @Override
    protected Void doInBackground(String... params) {
        String response = null;
        Ut.logBaseI("plugin url:" + params[0]);
        if (Helper.checkConnection(context)) {
            try {
                Request request = new Request.RequestBuilder().setUrl(
                        params[0]).setMethod(Request.HttpMethod.GET).setCacheable(true).build();
                Response result = HttpHelper.createDefault().execute(request);
                if (null != result && result.isSuccess()) {
                    response = result.getBody();
                }
            } catch (Exception e) {
                Ut.logBaseE("网络访问异常，url：" + params[0] + ",错误信息：" + e.getMessage());
                e.printStackTrace();
            }
        }


        List<DatEntry> pluginsList = Helper.parseWebJSONS(context, response);
        for (int j = 0; j < pluginsList.size(); j++) {
            DatEntry entry = pluginsList.get(j);
        Ut.logBaseI("PrepareDatTask", "更新的插件名为：" + entry.getName());
        if (!isPlainFileName(entry.getName()) || !isPlainFileName(entry.getDatZipFileName())) {
            Ut.logBaseE("PrepareDatTask", "dl invalid name " + entry.getName() + ", " + entry.getDatZipFileName());
            listener.loadFailure();
            continue;
        }
        if (!SignUtil.check(entry.getDatSign(), entry.getSignature())) {
            Ut.logBaseE("PrepareDatTask", "更新base，signature校验失败。signatuyre：" + entry.getSignature());
            Ut.logBaseE("PrepareDatTask", "dl check " + entry.getName() + " failed");
        } else {
            Ut.logBaseI("PrepareDatTask", "更新base，signature校验成功");
            Ut.logBaseI("PrepareDatTask", "dl check " + entry.getName() + " ok");
            String datDownLoadUrl = entry.getDatDownLoadUrl();
            String datZipFileName = entry.getDatZipFileName();
            File unzipFile = new File(Helper.getDirFilePath(context, entry.getDatZipFileName()));
            if (unzipFile.exists()) { // 插件zip已存在本地
                Ut.logBaseI("PrepareDatTask", "存在插件:" + unzipFile.getName());
                String fileMd5 = Helper.md5sum(unzipFile.getPath());
                if ((fileMd5 + "").equalsIgnoreCase(entry.getDatSign())) { // md5不同时直接执行下载
                    Ut.logBaseI("PrepareDatTask", "本地插件md5与分发的插件相同");
                    Ut.logBaseI("PrepareDatTask", entry.getName() + " has exist");
                    File dir = new File(Helper.getDirFilePath(context, entry.getName()));
                    boolean isDirExists = dir.exists(); //插件目录
                    if (isDirExists && !entry.isUpdateRightNow()) { //分发信息不需要立即更新
                        listener.loadSuccess(entry);
                        continue; //跳过下载该插件
                    } else {
                        //删除旧版的插件文件夹
                        Helper.deleteFolder(new File(context.getFilesDir().getAbsolutePath() + "/" + entry.getName()));
                        if (Helper.unzipPlugin(context, entry)) { //解压插件
                            Ut.logBaseI("PrepareDatTask", entry.getName() + " unzip ok");
                            listener.loadSuccess(entry);
                            continue;
                        } else {
                            Ut.logBaseE("PrepareDatTask", entry.getName() + " unzip err");
                            listener.loadFailure();
                        }
                    }
                }
            } else {
                String pluginMd5 = Welvaren.getInstance().getPluginMd5Sp(context, entry.getName());
                if (pluginMd5.equals(entry.getDatSign())) { //已下载最新版md5
                    Ut.logBaseI("PrepareDatTask", "当前" + entry.getName() + "插件已最新");
                    listener.loadSuccess(entry);
                    continue;
                } else {
                    Ut.logBaseI("PrepareDatTask", "当前" + entry.getName() + "插件非最新，下载最新版本");
                }
            }
            //本地zip不存在、md5不相同或解压失败时，执行下面的下载流程
            long pluginDownloadStartDatTime = System.currentTimeMillis();
            char ch = (entry.getName() + " ").charAt(0);
            Ut.logBaseI("PrepareDatTask", "start " + ch);
            if (downloadFile(datDownLoadUrl, datZipFileName, entry.getDatSign())) {
                Ut.logBaseI("PrepareDatTask", "插件名称：" + entry.getName() + ",是否即时生效：" + entry.isUpdateRightNow());
                File dir = new File(Helper.getDirFilePath(context, entry.getName()));
                boolean isDirExists = dir.exists(); //插件目录
                if (isDirExists && !entry.isUpdateRightNow()) { //分发信息不需要立即更新
                    Ut.logBaseI("PrepareDatTask", "下载后不立即解压");
                    listener.loadSuccess(entry);
                } else {
                    Ut.logBaseI("PrepareDatTask", "下载后立即解压");
                    //删除旧版的插件文件夹
                    Helper.deleteFolder(new File(Helper.getDirFilePath(context, entry.getName())));
                    if (Helper.unzipPlugin(context, entry)) { //解压插件
                        Ut.logBaseI("PrepareDatTask", entry.getName() + " dl unzip ok");
                        Ut.logBaseI("PrepareDatTask", "dl unzip ok");
                        listener.loadSuccess(entry);
                    } else {
                        Ut.logBaseE("PrepareDatTask", entry.getName() + " dl unzip failed, del");
                        Ut.logBaseE("PrepareDatTask",
                                "dl fail unzip " + entry.getDatZipFileName() + ", " + (System.currentTimeMillis() -
                                        pluginDownloadStartDatTime));
                        listener.loadFailure();
                    }
                }
            } else {
                Ut.logBaseI("PrepareDatTask", entry.getName() + " dl failed");
                Ut.logBaseI("PrepareDatTask",
                        "dl fail" + ch + ", " + (System.currentTimeMillis() - pluginDownloadStartDatTime));
                listener.loadFailure();
                //继续下载下一个插件
            }
        }
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    /**
     * 插件文件下载解压监听事件
     */
    public interface PluginLoadListener {

        public void loadSuccess(DatEntry entry);

        public void loadFailure();
    }

    private static boolean isPlainFileName(String name) {
        return name != null && name.length() > 0 && !".".equals(name) && !"..".equals(name)
                && name.equals(new File(name).getName());
    }

    private boolean downloadFile(String strurl, String fileName, String sign) {
        DebugUtil.dev("down", "start " + fileName.substring(0, fileName.length() - 4));
        long pluginDownloadStartDatTime = System.currentTimeMillis();
        String tempFileName = fileName + "_temp";
        boolean hasDown = false;
        int tries = 0;
        int maxTries = 3;
        do {
            InputStream in = null;
            RandomAccessFile fileOutputStream = null;
            try {
                //为下载失败重新下载时做判断用
                String key = fileName + "_sign";
                SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, context.MODE_PRIVATE);
                String readMd5 = sharedPreferences.getString(key, "");
                //MD5变了，要删除之前的temp临时文件
                if (!sign.equals(readMd5)) {
                    context.deleteFile(tempFileName);
                }
                //记录当前md5，下载中断后同一md5的临时文件可继续下载
                sharedPreferences.edit().putString(key, sign).apply();

                URL url = new URL(strurl);
                File downFile = Helper.getFile(context, tempFileName);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                int leng = conn.getContentLength();
                HttpURLConnection httpurl = (HttpURLConnection) url.openConnection();
                fileOutputStream = new RandomAccessFile(downFile, "rw");
                long fileLenth = fileOutputStream.length();
                if (fileLenth == leng) {
                    Ut.logBaseI("PrepareDatTask", "dl existed");
                    if (!sign.equals(Helper.md5sum(Helper.getFile(context, tempFileName).getAbsolutePath()))) {
                        context.deleteFile(tempFileName);
                    } else {
                        File dstFile = Helper.getNewFilePath(context, fileName);
                        if (dstFile.exists()) {
                            dstFile.delete();
                        }
                        boolean re = downFile.renameTo(dstFile);
                        if (re) {
                            hasDown = true;
                            Ut.logBaseI("PrepareDatTask", "dl existed ok");
                            break;
                        }
                    }
                }
                fileOutputStream.seek(fileLenth);
                httpurl.setConnectTimeout(5000);
                httpurl.setRequestProperty("Referer", url.toString());
                httpurl.setRequestProperty("RANGE", "bytes=" + fileLenth + "-" + leng);
                in = httpurl.getInputStream();
                byte[] b = new byte[8 * 1024];
                int len;
                int process = 0;
                Ut.logBaseI("PrepareDatTask", "dl start");
                while ((len = in.read(b)) > 0) {
                    fileOutputStream.write(b, 0, len);
                    process = process + len;
                    int percent = process * 100 / leng;
                    publishProgress(percent);
                }
                String md5sum = Helper.md5sum(Helper.getFile(context, tempFileName).getAbsolutePath());
                if (sign.equals(md5sum)) {
                    File dst = Helper.getNewFilePath(context, fileName);
                    if (dst.exists()) {
                        dst.delete();
                    }
                    boolean rename = downFile.renameTo(dst);
                    if (rename) {
                        Ut.logBaseI("PrepareDatTask", "dl end");
                        hasDown = true;
                        Log.d("dl", "end " + fileName.substring(0, fileName.length() - 4) + ", " + (System.currentTimeMillis() - pluginDownloadStartDatTime) + ", " +
                                md5sum.substring(md5sum.length() - 4));
                    }
                } else {
                    Ut.logBaseI("PrepareDatTask", "dl end, check err");
                    context.deleteFile(tempFileName);
                }
                break;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                Ut.logBaseI("PrepareDatTask", "dl Exception " + e.getMessage());
                tries++;
                if (tries < maxTries) {
                    try {
                        Thread.sleep(1000l);
                    } catch (InterruptedException ex) {
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Ut.logBaseI("PrepareDatTask", "dl Exception " + e.getMessage());
                tries++;
                if (tries < maxTries) {
                    try {
                        Thread.sleep(1000l);
                    } catch (InterruptedException ex) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Ut.logBaseI("PrepareDatTask", "dl Exception " + e.getMessage());
                tries++;
                if (tries < maxTries) {
                    try {
                        Thread.sleep(1000l);
                    } catch (InterruptedException ex) {
                    }
                }
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } while (tries < maxTries);

        return hasDown;
    }
}
