/*
 * Gathers the project's helper calls behind one static class, grouped by comment banners into
 * logging, strings, reflection, app and permission queries, files and paths, network, images,
 * time, crypto, JSON, result handling, dex loading and stored parameters. Ut declares no fields
 * and keeps no state; each public method passes its arguments to a helper class and returns that
 * helper's result. init is the one method that calls two helpers, passing the context first to
 * Logger.init and then to HttpInitializer.init, in that order. The only method that fills in an
 * argument itself is the three-argument getResourceIdentifier, which supplies the package name.
 * Several method names differ from the helper method they reach, so the body, not the name, tells
 * where the behaviour lives.
 */
package com.welvaren.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.welvaren.utils.common.DexLoaderUtils;
import com.welvaren.utils.common.ImageUtils;
import com.welvaren.utils.common.JsonUtils;
import com.welvaren.utils.common.ReflectUtils;
import com.welvaren.utils.common.StringUtils;
import com.welvaren.utils.common.TimeUtils;
import com.welvaren.utils.common.appinfo.AppUtils;
import com.welvaren.utils.common.appinfo.ComponentChecker;
import com.welvaren.utils.common.crypto.Base64Utils;
import com.welvaren.utils.common.crypto.CryptoUtils;
import com.welvaren.utils.common.file.FileUtils;
import com.welvaren.utils.common.file.PathUtils;
import com.welvaren.utils.common.image.Base64ImageCodec;
import com.welvaren.utils.common.log.Logger;
import com.welvaren.utils.common.net.Callback;
import com.welvaren.utils.common.net.NetUtils;
import com.welvaren.utils.common.param.ParamReader;
import com.welvaren.utils.common.param.ParamWriter;
import com.welvaren.utils.common.permission.PermissionUtils;
import com.welvaren.utils.common.permission.callback.PermissionCallback;
import com.welvaren.utils.common.toast.ToastUtils;
import com.welvaren.utils.http.util.HttpInitializer;
import com.welvaren.utils.http.request.Request;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 工具方法统一入口
 */
public class Ut {
    // 初始化
    public static void init(Context context) {
        // 设置logger
        Logger.init(context);
        // 初始化http
        HttpInitializer.init(context);
    }

    /**
     * 是否开启LOG打印
     */
    public static boolean isOpenLog() {
        // Reads the flag from Logger on each call; Ut has no field to hold it, so a change made
        // inside Logger is seen at once by every caller of Ut.
        return Logger.isOpenLog();
    }

    public static boolean isAllowFiddlerCatch() {
        return Logger.isAllowFiddlerCatch();
    }

    /**
     * 打印日志
     */
    public static void log(String loggerTag, String msg) {
        // Unlike the logBase, logAssistant and logCommon families below, this takes the tag first,
        // has no one-argument form and reaches Logger.log directly.
        Logger.log(loggerTag, msg);
    }

    /**
     * LOGBASE Logger.i
     */
    public static void logBaseI(String msg) {
        // The logBase, logAssistant and logCommon families come in pairs. The one-argument form
        // sends only the message and leaves the tag to Logger, while the two-argument form passes
        // the caller's tag. Java picks the pair member by argument count, so logBaseI("x") and
        // logBaseI("T", "x") reach different Logger methods.
        Logger.baseI(msg);
    }


    /**
     * LOGBASE Logger.i
     *
     * @param tag 标签名
     */
    public static void logBaseI(String tag, String msg) {
        Logger.baseI(tag, msg);
    }


    /**
     * LOGBASE Logger.e
     */
    public static void logBaseE(String msg) {
        // Error level of the base channel; it carries only a message string. To log an exception
        // object, use logBaseException, which takes the Throwable itself.
        Logger.baseE(msg);
    }


    /**
     * LOGBASE Logger.e
     *
     * @param tag 标签名
     */
    public static void logBaseE(String tag, String msg) {
        Logger.baseE(tag, msg);
    }


    /**
     * LOGBASE Logger.w
     */
    public static void logBaseW(String msg) {
        Logger.baseW(msg);
    }


    /**
     * LOGBASE Logger.w
     *
     * @param tag 标签名
     */
    public static void logBaseW(String tag, String msg) {
        Logger.baseW(tag, msg);
    }


    /**
     * LOGBASE throw
     */
    public static void logBaseException(Throwable ex) {
        // Takes the Throwable itself rather than a message, so how the exception is turned into
        // output is decided in Logger.baseException.
        Logger.baseException(ex);
    }


    /**
     * LOGBASE throw
     *
     * @param tag 标签名
     */
    public static void logBaseException(String tag, Throwable ex) {
        Logger.baseException(tag, ex);
    }

    /**
     * Logger.i
     */
    public static void logAssistantI(String msg) {
        // The assistant channel follows the same one-argument and two-argument pairing as the base
        // channel, but reaches Logger's assistant methods, so its output is kept apart from the
        // base and common channels.
        Logger.assistantI(msg);
    }

    /**
     * Logger.i
     */
    public static void logAssistantI(String tag, String msg) {
        Logger.assistantI(tag, msg);
    }

    /**
     * Logger.e
     */
    public static void logAssistantE(String msg) {
        Logger.assistantE(msg);
    }

    /**
     * Logger.e
     */
    public static void logAssistantE(String tag, String msg) {
        Logger.assistantE(tag, msg);
    }

    /**
     * Logger.e
     */
    public static void logAssistantException(Throwable ex) {
        // Passes the Throwable object to Logger.assistantException. The assistantE methods above
        // accept only strings, so exceptions on this channel go through this method or its tagged
        // overload.
        Logger.assistantException(ex);
    }


    /**
     * Logger.e
     */
    public static void logAssistantException(String tag, Throwable ex) {
        Logger.assistantException(tag, ex);
    }


    /**
     * 打印日志
     */
    public static void logCommonI(String msg) {
        // The common channel is a third set of Logger entry points with the same pairing: commonI
        // and commonE for strings, commonException for Throwables.
        Logger.commonI(msg);
    }

    /**
     * 打印日志
     *
     * @param tag 标签名
     */
    public static void logCommonI(String tag, String msg) {
        Logger.commonI(tag, msg);
    }

    /**
     * 打印日志
     */
    public static void logCommonE(String msg) {
        Logger.commonE(msg);
    }

    /**
     * 打印日志
     *
     * @param tag 标签名
     */
    public static void logCommonE(String tag, String msg) {
        Logger.commonE(tag, msg);
    }

    /**
     * 打印日志
     */
    public static void logCommonException(Throwable ex) {
        Logger.commonException(ex);
    }


    /**
     * 打印日志
     *
     * @param tag 标签名
     */
    public static void logCommonException(String tag, Throwable ex) {
        Logger.commonException(tag, ex);
    }

    // 打印日志toast
    public static void showLogToast(Context context, String msg) {
        // Needs a Context because Logger shows the message as a toast. The ToastUtils methods in
        // the App group are a separate path for ordinary toasts.
        Logger.showLogToast(context, msg);
    }

    // 获取debug值
    public static String getDebugDataValue(String key, String def) {
        // def is handed through to Logger, which decides when it is returned; Ut adds no null or
        // empty check on key.
        return Logger.getDebugDataValue(key, def);
    }






    /*
    --------------------------------------------------------------------------------------------------------------
    String相关
    --------------------------------------------------------------------------------------------------------------
     */

    // 是否空字符串
    public static boolean isStringEmpty(String s) {
        // isStringEmpty and isStringValue are separate tests. The first reaches
        // StringUtils.isEmpty; the second reaches StringUtils.isValue, which the comment above it
        // describes as non-empty visible characters.
        return StringUtils.isEmpty(s);
    }

    // 非空可见字符
    public static boolean isStringValue(String s) {
        return StringUtils.isValue(s);
    }

    // 是否html文本
    public static boolean isHtml(String s) {
        return StringUtils.isHtml(s);
    }

    // 是否含数字
    public static boolean hasDigit(String content) {
        return StringUtils.hasDigit(content);
    }


    public static boolean isEmail(String email) {
        return StringUtils.isEmail(email);
    }

    // 字符替换
    public static String htmlReplace(String s) {
        // htmlReplace and replaceStrToHtml reach two different StringUtils methods; which way each
        // one converts is decided there, not by anything in Ut.
        return StringUtils.htmlReplace(s);
    }

    // 字符替换
    public static String replaceStrToHtml(String msg){
        return StringUtils.replaceStrToHtml(msg);
    }

    // 首字母大写
    public static String upperCaseFirstLetter(String letter) {
        return StringUtils.upperCaseFirstLetter(letter);
    }






    /*
    --------------------------------------------------------------------------------------------------------------
    Reflect相关
    --------------------------------------------------------------------------------------------------------------
     */

    /**
     * 调用类的实例方法
     *
     * @param className      类名称
     * @param classArgsTypes 类初始化参数类型
     * @param classArgs      类初始化参数
     * @param methodName     方法
     * @param logDetail      是否显示详细堆栈
     * @param instance       如果已经有实例可直接传入实例进行调用
     * @param typeArgs       参数类型
     * @param args           参数值
     */
    public static Object invokeMethod(String className, Class<?>[] classArgsTypes, Object[] classArgs, String methodName,
                                      boolean logDetail, Object instance, Class<?>[] typeArgs, Object... args) {
        // All eight parameters reach ReflectUtils.invokeMethod in the same order. args is varargs,
        // so a call with no trailing values sends an empty array, not null. typeArgs sits before
        // the varargs and must always be written out, even as null. Per the parameter notes,
        // instance lets the caller reuse an existing object, while classArgsTypes and classArgs
        // describe the constructor to use otherwise.
        return ReflectUtils.invokeMethod(className, classArgsTypes, classArgs, methodName, logDetail,
                instance, typeArgs, args);
    }

    /**
     * 调用类的静态方法
     *
     * @param fullClassName 全类名
     * @param methodName    方法名
     * @param args          参数
     */
    public static Object invokeStaticMethod(String fullClassName, String methodName, Object args) {
        // A three-argument call always binds to this overload, because the other
        // invokeStaticMethod needs at least four arguments (paramTypes is a plain array, not
        // varargs).
        return ReflectUtils.invokeStaticMethod(fullClassName, methodName, args);
    }

    /**
     * 调用类的静态方法，自定义参数
     */
    public static Object invokeStaticMethod(String fullClassName, String methodName, Object typeArgs,
                                            Class<?>[] paramTypes, Object... args){
        // typeArgs and paramTypes are both forwarded. The trailing args become an Object array,
        // which is empty when none are given.
        return ReflectUtils.invokeStaticMethod(fullClassName, methodName, typeArgs, paramTypes, args);
    }

    /**
     * 调用实例化方法，获取实例，并调用方法
     */
    public static Object invokeInstanceClassMethod(String className, String methodName, String p1, Object p2){
        // Takes exactly one String and one Object after the two names and forwards them as p1 and
        // p2. ReflectUtils decides how the instance is obtained and which method signature is
        // looked up.
        return ReflectUtils.invokeInstanceClassMethod(className, methodName, p1, p2);
    }

    /**
     * 获取静态Double
     */
    public static double getStaticDoubleField(String fullClassName, String fieldName, double defaultValue) {
        // Each typed static getter forwards the caller's default to its own ReflectUtils method.
        // Because the return type is primitive, the value reaching the caller can never be null.
        return ReflectUtils.getStaticDoubleField(fullClassName, fieldName, defaultValue);
    }

    /**
     * 获取静态Integer
     */
    public static int getStaticIntegerField(String fullClassName, String fieldName, int defaultValue) {
        return ReflectUtils.getStaticIntegerField(fullClassName, fieldName, defaultValue);
    }

    /**
     * 获取静态bool值
     */
    public static boolean getStaticBooleanField(String fullClassName, String fieldName, boolean defaultValue) {
        return ReflectUtils.getStaticBooleanField(fullClassName, fieldName, defaultValue);
    }

    /**
     * 获取静态String值
     */
    public static String getStaticStringField(String fullClassName, String fieldName, String defaultValue) {
        // Unlike the primitive getters above, this getter and getStaticField return reference
        // types. Callers therefore need a null check that the double, int and boolean getters do
        // not.
        return ReflectUtils.getStaticStringField(fullClassName, fieldName, defaultValue);
    }

    /**
     * 获取静态类字段
     */
    public static Object getStaticField(String fullClassName, String fieldName, Object defaultValue) {
        return ReflectUtils.getStaticField(fullClassName, fieldName, defaultValue);
    }

    /**
     * 通过指定ClassLoader获取类的静态字段值
     */
    public static Object getStaticField(ClassLoader cl, String className, String fieldName, Object defaultValue) {
        // Resolves the class through the given ClassLoader, for example one returned by
        // getDexClassLoader below. The overload above takes only a full class name.
        return ReflectUtils.getStaticField(cl, className, fieldName, defaultValue);
    }

    /**
     * 获取实例字段
     */
    public static Object getField(ClassLoader classLoader, String className, Class<?>[] constructTypes, Object data[], String fieldName, boolean isObtain, Object subdata) {
        // data is declared with C-style brackets (Object data[]), which is the same type as
        // Object[]. constructTypes and data describe a constructor; isObtain and subdata are
        // passed through for ReflectUtils to interpret.
        return ReflectUtils.getField(classLoader, className, constructTypes, data, fieldName, isObtain, subdata);
    }

    /**
     * 设置静态字段值
     */
    public static void setStaticField(String fullClassName, String fieldName, Object value){
        // Returns nothing, so a caller cannot learn through Ut whether the write took effect.
        ReflectUtils.setStaticField(fullClassName, fieldName, value);
    }


    /*
    --------------------------------------------------------------------------------------------------------------
    App相关
    --------------------------------------------------------------------------------------------------------------
     */
    public static int getResourceIdentifier(Context context, String name, String defType, String packageName) {
        return AppUtils.getResourceIdentifier(context, name, defType, packageName);
    }

    public static int getResourceIdentifier(Context context, String name, String defType) {
        // Fills packageName from context.getPackageName(), so the resource is looked up in the
        // calling app's own package. A null context throws NullPointerException on this line,
        // before AppUtils is reached.
        return AppUtils.getResourceIdentifier(context, name, defType, context.getPackageName());
    }

    // 获取target sdk version
    public static int getTargetVersion(Context context) {
        // Reaches AppUtils.getTargetSdkVersion, the level the app targets; the device's level
        // comes from getOsVersion in the phone group.
        return AppUtils.getTargetSdkVersion(context);
    }

    /**
     * 获取MetaDataB
     */
    public static boolean getMetaDataBoolean(Context context, String key, boolean def) {
        // Metadata getters come in pairs. Without def, AppUtils.getMetaString and getMetaInt
        // choose the fallback; with def, the caller's value is forwarded. The boolean getter is
        // the only one that has no form without a default.
        return AppUtils.getMetaBoolean(context, key, def);
    }

    /**
     * 获取MetaDataS
     */
    public static String getMetaDataString(Context c, String key) {
        return AppUtils.getMetaString(c, key);
    }

    /**
     * 获取MetaDataS
     */
    public static String getMetaDataString(Context c, String key, String def) {
        return AppUtils.getMetaString(c, key, def);
    }

    /**
     * 获取MetaDataI
     */
    public static int getMetaDataInt(Context c, String key) {
        return AppUtils.getMetaInt(c, key);
    }

    /**
     * 获取MetaDataI
     */
    public static int getMetaDataInt(Context c, String key, int def) {
        return AppUtils.getMetaInt(c, key, def);
    }

    public static String getResString(Context c, String id) {
        // id is a String name, not an int R id, so AppUtils resolves the resource by name. The
        // three-argument form below goes to getStringResourceOr with the caller's fallback.
        return AppUtils.getStringResource(c, id);
    }

    public static String getResString(Context c, String id, String dValue) {
        return AppUtils.getStringResourceOr(c, id, dValue);
    }

    // 获取系统语言地区
    public static String getLanguageAndCountry(Context c) {
        // The three locale readers map to different AppUtils calls: getLanguageAndCountry to
        // getLocaleTag, getSystemLanguage to getLanguage and getSystemLanguageRegion to
        // getCountry. The region reader therefore returns only what getCountry gives.
        return AppUtils.getLocaleTag(c);
    }

    // 获取系统语言
    public static String getSystemLanguage(Context context) {
        return AppUtils.getLanguage(context);
    }

    // 获取系统语言地区
    public static String getSystemLanguageRegion(Context context) {
        return AppUtils.getCountry(context);
    }

    // 获取应用名字(label)
    public static String getAppName(Context context) {
        return AppUtils.getAppLabel(context);
    }

    // 获取应用ICON
    public static Drawable getAppIcon(Context context) {
        return AppUtils.getAppIcon(context);
    }

    // 当前应用的首次安装时间
    public static long getFirstInstallTime(Context context) {
        return AppUtils.getFirstInstallTime(context);
    }

    // 获取应用versionCode
    public static String getVersionCode(Context context) {
        // The version code comes back as a String from AppUtils, so a numeric comparison needs the
        // caller to parse it first.
        return AppUtils.getVersionCode(context);
    }

    // Toast
    public static void toastMsg(final Context context, final String msg) {
        // The three toast methods differ only in the ToastUtils call they reach: plain, centred
        // with rounded corners, or rounded with a Drawable. Context and message pass through
        // unchanged.
        ToastUtils.show(context, msg);
    }

    // 居中圆角Toast
    public static void toastCenterRoundRectMsg(Context context, String message) {
        ToastUtils.showCenterRoundRect(context, message);
    }

    // 带图片的圆角Toast
    public static void toastPicRoundRectMsg(Context context, String msg, Drawable drawable) {
        ToastUtils.showPicRoundRect(context, msg, drawable);
    }



    public static boolean needRequestPermission(Context context){
        // Asks AppUtils.supportsRuntimePermissions. ifNeedRequestPermission further down asks
        // PermissionUtils.ifNeedRequestPermission instead, so the two answers come from different
        // helpers and are not tied together.
        return AppUtils.supportsRuntimePermissions(context);
    }

    public static void checkPermission(@Nullable Activity activity, @Nullable PermissionCallback callback, @Nullable String... permissions){
        // permissions is varargs: calling with no permission strings passes an empty array, while
        // an explicit null passes null. The @Nullable marks on all three parameters leave the
        // handling of missing values to PermissionUtils.
        PermissionUtils.checkPermission(activity, callback, permissions);
    }

    public static boolean hasRWSdCardPermission(@Nullable Context sContext){
        return PermissionUtils.hasRWSdCardPermission(sContext);
    }

    // 检查*单个*权限是否授权
    public static boolean hasPermissions(Context context, String permission){
        // The two hasPermissions overloads are chosen by the static argument type: a String
        // reaches PermissionUtils.hasPermission, and a String[] reaches
        // PermissionUtils.hasPermissions.
        return PermissionUtils.hasPermission(context, permission);
    }

    // 检查权限列表是否都授权
    public static boolean hasPermissions(Context context, String[] permissions) {
        return PermissionUtils.hasPermissions(context, permissions);
    }

    public static boolean hasPermissionActivity(Context context){
        return PermissionUtils.hasPermissionActivity(context);
    }

    // 获取apk声明的权限列表
    public static String[] getApkPermissionList(Context context) {
        // The returned array can be passed straight to hasPermissions(Context, String[]) to test
        // the whole declared list in one call.
        return AppUtils.getRequestedPermissions(context);
    }

    // 需要申请权限？
    public static boolean ifNeedRequestPermission(Context context){
        return PermissionUtils.ifNeedRequestPermission(context);
    }




    /*
    --------------------------------------------------------------------------------------------------------------
    FileUtils相关
    --------------------------------------------------------------------------------------------------------------
     */

    public static boolean isOpenScopeStorage(final Context context){
        return FileUtils.isOpenScopeStorage(context);
    }

    public static Uri createFileForUri(Context context, String destPath){
        // createFileForUri returns a Uri rather than a path, and delete takes a Uri. Both need a
        // Context alongside the location and reach FileUtils' Uri-based methods.
        return FileUtils.createFileForUri(context, destPath);
    }

    public static void delete(Context context, Uri uri){
        FileUtils.delete(context, uri);
    }

    /**
     * 创建文件夹
     * @notes 注意要有sdcard写权限
     */
    public static boolean makeDirs(String dir){
        return FileUtils.makeDirs(dir);
    }

    /**
     * Checks if external storage is available for read and write
     */
    public static boolean isExternalStorageWritable() {
        return FileUtils.isExternalStorageWritable();
    }

    /* Checks if external storage is available to at least read */
    public static boolean isExternalStorageReadable() {
        return FileUtils.isExternalStorageReadable();
    }

    // 判断文件是否存在
    public static boolean isFileExist(String fielPath){
        return FileUtils.isFileExist(fielPath);
    }

    // 读取本地文件
    public static String readTxtContentByFile(String filePath, String charset) {
        // charset is forwarded as a name string; FileUtils decides how an unknown charset or a
        // missing file is reported.
        return FileUtils.readTxtContentByFile(filePath, charset);
    }

    // 写入数据到本地
    public static void writeStrToSdcard(Context context, String url, String content){
        FileUtils.writeStrToSdcard(context, url, content);
    }

    // 将数据写入本地文件
    public static void writeStrDataByFile(String filePath, String warpData, boolean append) {
        // Returns nothing, so a failed write is not visible to the caller through Ut. The append
        // flag is forwarded exactly as given.
        FileUtils.writeStrDataByFile(filePath, warpData, append);
    }

    // 获取assets目录下文件
    public static String getFileFromAssets(Context context, String fileName) {
       return FileUtils.getFileFromAssets(context, fileName);
    }

    // 获取文件拓展名
    public static String getFileExtension(String path){
        return FileUtils.getFileExtension(path);
    }

    // 获取文件大小 单位字节
    public static long getFileSize(File file){
        return FileUtils.getFileSize(file);
    }


    /**
     * 转换文件大小
     * @param length 文件大小
     */
    public static double formatFileSize(long length, int scale) {
        // Returns a double rather than a formatted string. The unit that length is converted into,
        // and how scale is applied, are decided in FileUtils.
        return FileUtils.formatFileSize(length, scale);
    }





    /*
    --------------------------------------------------------------------------------------------------------------
    NetUtils相关
    --------------------------------------------------------------------------------------------------------------
     */
    /**
     * 拼接请求url参数
     */
    public static String encodeUrl(Map<String, String> params) {
        // Builds a query string from a map through NetUtils.buildQuery. parseUrl and
        // decodeUrlToBundle below go the other direction, into a Bundle.
        return NetUtils.buildQuery(params);
    }

    /**
     * 拼接请求url参数
     */
    public static String encodeUrl(Request params) {
        // Same name as the Map overload. The argument's static type decides which one runs.
        return NetUtils.buildRequestQuery(params);
    }

    /**
     * 解析请求url参数
     */
    public static Bundle parseUrl(String url) {
        // parseUrl takes a whole URL and reaches NetUtils.parseUrlBundle. decodeUrlToBundle takes
        // only the query part and reaches NetUtils.parseQueryBundle.
        return NetUtils.parseUrlBundle(url);
    }


    /**
     * 解析query参数为Bundle
     */
    public static Bundle decodeUrlToBundle(String query) {
        return NetUtils.parseQueryBundle(query);
    }

    /**
     * urlDecode解析
     * @param url 需要解析的值
     */
    public static String urlDecode(String url) {
        return NetUtils.urlDecode(url);
    }


    public static String getHost(String url) {
        return NetUtils.getUrlHost(url);
    }

    // 获取运营商标识名称
    public static String getMno(final Context context) {
        // Reaches NetUtils.getSimOperatorName2; the operator text returned is whatever that method
        // produces.
        return NetUtils.getSimOperatorName2(context);
    }

    /**
     * 网络类型
     */
    public static String getNM(Context context) {
        return NetUtils.getNetworkTypeName(context);
    }


    /*
    --------------------------------------------------------------------------------------------------------------
    PathUtils相关
    --------------------------------------------------------------------------------------------------------------
     */

    /**
     * 获取外置SD卡下载路径
     */
    public static String getExDownloadStoragePath(Context context){
        // The path getters return plain Strings. Callers that need a Uri use getFileUri or
        // createFileForUri instead.
        return PathUtils.getExDownloadStoragePath(context);
    }


    /**
     * 获取Android/data下路径
     */
    public static String getAndroidDataPath(Context context) {
        return PathUtils.getAndroidDataPath(context);
    }

    public static String getAndroidDataPath(Context context, String extfilePath){
        // extfilePath is forwarded unchanged; how it is joined to the Android/data location is
        // decided in PathUtils.
        return PathUtils.getAndroidDataPath(context, extfilePath);
    }

    /**
     * 获取包名目录下data的路径
     */
    public static String getDataDataPath(Context context) {
        return PathUtils.getDataDataPath(context);
    }


    public static String getExStorageRootPath(Context context){
        return PathUtils.getExStorageRootPath(context);
    }


    public static String getExternalStorageDirectory() {
        // Takes no Context, unlike getExStorageRootPath above; both reach PathUtils but through
        // different methods.
        return PathUtils.getExternalStorageDirectory();
    }

    public static String getAbsolutePath(Context context, String srcUri) {
        // Sits in the path group but is served by FileUtils rather than PathUtils, and srcUri is
        // passed as a String, not a Uri.
        return FileUtils.getAbsolutePath(context, srcUri);
    }

    // 获取文件的分享地址
    public static Uri getFileUri(Context context, File file){
        return FileUtils.getFileUri(context, file);
    }

    // 是否包名目录下文件
    public static boolean isPrivatePath(Context context, String realPath) {
        return PathUtils.isPrivatePath(context, realPath);
    }

    // 转换真实路径/uri为统一根外置根路径
    public static String convertUnifiedRootPath(Context context, String url) {
        // Accepts either a real path or a uri string in url, per the comment above it; PathUtils
        // does the conversion using the context.
        return PathUtils.convertUnifiedRootPath(context, url);
    }



    /*
    --------------------------------------------------------------------------------------------------------------
    Image相关
    --------------------------------------------------------------------------------------------------------------
     */

    // 适应刘海屏、水滴等不规则屏幕
    public static void adaptCutout(final Activity context) {
        // Takes an Activity rather than a plain Context and forwards it to ImageUtils, although
        // the comment above describes fitting irregular screens rather than image work.
        ImageUtils.adaptCutout(context);
    }

    // 当前窗口是否横屏
    public static boolean isScreenLandscape(final Context context) {
        return ImageUtils.isScreenLandscape(context);
    }

    // 创建水印图片
    public static  Bitmap createWaterMarkBitmap(Bitmap src,
                                                Bitmap watermark, int paddingLeft, int paddingTop,
                                                int paddingRight, int paddingBottom) {
        // The four padding values are forwarded in left, top, right, bottom order. All four are
        // int, so swapping two of them at a call site still compiles.
        return ImageUtils.createWaterMarkBitmap(src, watermark, paddingLeft, paddingTop, paddingRight, paddingBottom);
    }


    /**
     * 按指定宽高压缩图片
     */
    public static Bitmap compressImage(Bitmap image, double custom_w, double custom_h){
        // custom_w and custom_h are doubles, so fractional target sizes compile; how ImageUtils
        // rounds or applies them is decided there.
        return ImageUtils.compressImage(image, custom_w, custom_h);
    }

    /**
     * Drawable 转 Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable){
        return ImageUtils.drawableToBitmap(drawable);
    }

    public static Drawable bitmapToDrawable(Context context, Bitmap bitmap){
        return ImageUtils.bitmapToDrawable(context, bitmap);
    }

    public static Bitmap ImageB64StrToBitmap(String base64){
        // Decodes through Base64ImageCodec, not the Base64Utils used by the string codecs in the
        // crypto group. Image and text Base64 handling therefore go through separate classes.
        return Base64ImageCodec.decodeToBitmap(base64);
    }



    /*
    --------------------------------------------------------------------------------------------------------------
    Time相关
    --------------------------------------------------------------------------------------------------------------
     */

    // 获取当前时间
    public static long getCurrentTime() {
        return TimeUtils.getCurrentTime();
    }

    // 英文时间字符串
    public static String getEnTimeString(String srcTime) {
        return TimeUtils.getEnTimeString(srcTime);
    }

    // 时间字符串
    public static String getTimeString(String srcTime){
        return TimeUtils.getTimeString(srcTime);
    }

    // 获取格式化后的日期字符串
    public static String getDataString(String msg){
        return TimeUtils.getDataString(msg);
    }

    // 从时间戳中获取年月日
    public static int[] getDateArrFromTimestamp(long inputTime){
        // Returns an int array which, per the comment, holds year, month and day. The order of the
        // entries and the base used for the month are set in TimeUtils.
        return TimeUtils.getDateArrFromTimestamp(inputTime);
    }


    /*
    --------------------------------------------------------------------------------------------------------------
    加密相关
    --------------------------------------------------------------------------------------------------------------
     */


    /**
     * md5加密
     */
    public static String md5(String str) {
        return CryptoUtils.md5(str);
    }


    /**
     * base64编码
     */
    public static String encodeBase64ToString(String purSource){
      return Base64Utils.encodeToString(purSource);
    }


    /**
     * base64解码
     */
    public static String decodeBase64ToString(String secSource){
        return Base64Utils.decodeToString(secSource);
    }


    /**
     * AES加密
     */
    public static String encryptAES(String content, String key){
       // encryptAES and decryptAES both take the key as a String and delegate to CryptoUtils. A
       // round trip runs encryptAES and then decryptAES with the same key string.
       return CryptoUtils.encryptAES(content, key);
    }


    /**
     * AES解密
     */
    public static String decryptAES(String content, String key){
      return CryptoUtils.decryptAES(content, key);
    }

    /**
     * 获取指定长度随机字符串，数字+字母
     */
    public static String getRandomCharAndNum(int length){
        return CryptoUtils.getRandomCharAndNum(length);
    }







    /*
    --------------------------------------------------------------------------------------------------------------
    手机相关
    --------------------------------------------------------------------------------------------------------------
     */

    // 获取当前系统版本信息
    public static int getOsVersion() {
        // Reaches AppUtils.getSdkIntCompat, the device's SDK level, unlike getTargetVersion, which
        // gives the level the app targets.
        return AppUtils.getSdkIntCompat();
    }

    // 获取本地ActivityInfo
    public static ActivityInfo[] getApkActivityInfoList(Context context){
        return AppUtils.getActivities(context);
    }

    // 判断App是否安装，如果安装了，返回true否则返回false
    public static boolean isInstallApp(Context context, String packageName) {
        // isInstallApp and checkAppExist at the end of the class reach different AppUtils methods,
        // isPackageInstalled and hasPackage. Changing one of those helpers does not change the
        // other entry point.
        return AppUtils.isPackageInstalled(context, packageName);
    }

    public static boolean hasActivity(Context activity, String packageName, String activityName) {
        // The parameter named activity is any Context. It is forwarded with the package and
        // activity names to ComponentChecker.isComponentAvailable.
        return ComponentChecker.isComponentAvailable(activity, packageName, activityName);
    }




    /*
    --------------------------------------------------------------------------------------------------------------
    JSON相关
    --------------------------------------------------------------------------------------------------------------
     */

    // 获取json中对应key的string值
    public static String getJsonString(JSONObject root, String key, String defaultValue){
        // The scalar JSON getters take a defaultValue that is forwarded to JsonUtils. The object,
        // array and array-string getters take no default.
        return JsonUtils.getString(root, key, defaultValue);
    }

    // 放入JSON中数据
    public static void putJsonString(JSONObject target, String key, String value){
        JsonUtils.putString(target, key, value);
    }

    // 获取json中对应key的Long值
    public static long getJsonLong(JSONObject root, String key, long defaultValue){
        return JsonUtils.getLong(root, key, defaultValue);
    }


    // 获取json中对应key的int值
    public static int getJsonInt(JSONObject root, String key, int defaultValue){
        return JsonUtils.getInt(root, key, defaultValue);
    }

    // 获取json中对应key的boolean值
    public static boolean getJsonBoolean(JSONObject root, String key, boolean defaultValue){
        return JsonUtils.getBoolean(root, key, defaultValue);
    }

    // 获取json的某一项
    public static JSONObject getJsonObject(JSONArray jsonArray, int i){
        // getJsonObject is overloaded on its first argument: a JSONArray with an int index, or a
        // JSONObject with a String key at the overload below. The compiler picks one from the
        // static types.
        return JsonUtils.getJsonObject(jsonArray, i);
    }

    public static String getJsonArrayString(JSONArray jsonArray, int i){
        return JsonUtils.getArrayString(jsonArray, i);
    }

    public static void putJsonArrayString(JSONArray jsonArray, int i, String value){
        JsonUtils.putArrayString(jsonArray, i, value);
    }

    public static JSONObject getJsonObject(JSONObject root, String key){
        return JsonUtils.getJsonObject(root, key);
    }

    public static JSONArray getJsonArray(JSONObject root, String key){
        return JsonUtils.getJsonArray(root, key);
    }

    public static Object getObject(JSONObject root, String key, Object defaultVal){
        return JsonUtils.getObject(root, key, defaultVal);
    }

    // 字符串转Jsonarray
    public static JSONArray transformStrToJsonArray(String jsonArray){
        // transformStrToJsonArray and transformJsonArrayToStr convert in opposite directions
        // through JsonUtils.toJsonArray and toJsonString.
        return JsonUtils.toJsonArray(jsonArray);
    }

    // json -> 字符串
    public static String transformJsonArrayToStr(JSONArray jsonArray){
        return JsonUtils.toJsonString(jsonArray);
    }


    /*
    --------------------------------------------------------------------------------------------------------------
    后台调用相关
    --------------------------------------------------------------------------------------------------------------
     */

    // 处理字符串请求
    public static void handleStringResult(String msg, Callback<String> callback){
        // Hands a raw response string and a typed Callback to NetUtils. Use this method for a
        // Callback<String> and handleJsonResult for a Callback<JSONObject>, which reaches
        // parseJsonResult instead.
        NetUtils.parseResult(msg, callback);
    }

    // 处理JSON请求
    public static void handleJsonResult(String msg, Callback<JSONObject> callback){
        NetUtils.parseJsonResult(msg, callback);
    }



    /*
    --------------------------------------------------------------------------------------------------------------
    dex load相关
    --------------------------------------------------------------------------------------------------------------
     */

    public static DexClassLoader getDexClassLoader(Context context, String fileUri, String destPath){
        // Builds a loader from a Context, a file Uri string and a destination path. The overload
        // below takes an explicit dex path, output path, native library path and parent loader.
        // Either result is a ClassLoader, so it can be passed to getStaticField(ClassLoader, ...)
        // or getField.
        return DexLoaderUtils.getDexClassLoader(context, fileUri, destPath);
    }

    public static DexClassLoader getDexClassLoader(String dexClassPath, String destPath, String libPath, ClassLoader parent){
        return DexLoaderUtils.getDexClassLoader(dexClassPath, destPath, libPath, parent);
    }

    /*
    --------------------------------------------------------------------------------------------------------------
    通用参数读取
    --------------------------------------------------------------------------------------------------------------
     */

    // 获取int参数
    public static int getIntParam(@Nullable Context context, @Nullable String prefName, @Nullable String key, int defValue){
        // Each typed getter calls the same name, ParamReader.get, and Java picks the overload from
        // the static type of defValue, so a long default reaches a different get than an int
        // default. prefName chooses the store and, like context and key, may be null according to
        // its annotation.
        return ParamReader.get(context, prefName, key, defValue);
    }

    public static long getLongParam(@Nullable Context context, @Nullable String prefName, @Nullable String key, long defValue){
        return ParamReader.get(context, prefName, key, defValue);
    }

    public static char getCharParam(@Nullable Context context, @Nullable String prefName, @Nullable String key, char defValue){
        // This compiles only because the get chosen for a char default yields a value assignable
        // to char.
        return ParamReader.get(context, prefName, key, defValue);
    }

    public static float getFloatParam(@Nullable Context context, @Nullable String prefName, @Nullable String key, float defValue){
        return ParamReader.get(context, prefName, key, defValue);
    }

    // 获取Double参数
    public static double getDoubleParam(@Nullable Context context, @Nullable String prefName, @Nullable String key, double defValue){
        return ParamReader.get(context, prefName, key, defValue);
    }

    // 获取boolean参数
    public static boolean getBooleanParam(@Nullable Context context, @Nullable String prefName, @Nullable String key, boolean defValue){
        return ParamReader.get(context, prefName, key, defValue);
    }

    // 获取String参数
    public static String getStringParam(@Nullable Context context, @Nullable String prefName, @Nullable String key, String defValue){
        return ParamReader.get(context, prefName, key, defValue);
    }

    /*
    --------------------------------------------------------------------------------------------------------------
    通用参数存储
    --------------------------------------------------------------------------------------------------------------
     */
    // 设置Int参数值
    public static void setIntParam(@Nullable Context context, @Nullable String prefName, @Nullable String key, int value){
        // Mirrors the getters: the ParamWriter.set overload is chosen by the static type of value.
        // Writing a key with setIntParam and reading it with getLongParam therefore goes through
        // different typed overloads.
        ParamWriter.set(context, prefName, key, value);
    }

    // 设置Double参数
    public static void setDoubleParam(@Nullable Context context, @Nullable String prefName, @Nullable String key, double value){
        ParamWriter.set(context, prefName, key, value);
    }

    // 设置String参数
    public static void setStringParam(@Nullable Context context, @Nullable String prefName, @Nullable String key, String value){
        ParamWriter.set(context, prefName, key, value);
    }

    // 设置bool标志位
    public static void setBooleanParam(@Nullable Context context, @Nullable String prefName, @Nullable String key, boolean value){
        ParamWriter.set(context, prefName, key, value);
    }

    // 设置float参数
    public static void setFloatParam(@Nullable Context context, @Nullable String prefName, @Nullable String key, float value){
        ParamWriter.set(context, prefName, key, value);
    }

    // 设置Char参数
    public static void setCharParam(@Nullable Context context, @Nullable String prefName, @Nullable String key, char value){
        // A char value selects the set overload for char, matching getCharParam when the same
        // prefName and key are read back.
        ParamWriter.set(context, prefName, key, value);
    }

    // 设置Long参数
    public static void setLongParam(@Nullable Context context, @Nullable String prefName, @Nullable String key, long value){
        ParamWriter.set(context, prefName, key, value);
    }


    /**
     * 检查应用是否存在
     * @param context 上下文
     * @param packageName 包名
     * @return 是否存在
     */
    public static boolean checkAppExist(Context context, String packageName) {
        // Reaches AppUtils.hasPackage, unlike isInstallApp, which uses isPackageInstalled.
        return AppUtils.hasPackage(context, packageName);
    }


}
