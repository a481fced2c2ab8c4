/*
 * Collects device, package and runtime details into one process-wide singleton and turns them into
 * the common parameter set sent with SDK network requests. init stores the application context and
 * reads a meta-data area id. initDeviceInfo then fills the screen, version, channel, model, OS,
 * install-state, app label and network fields on the calling thread. A UidFetchThread and a
 * Firebase callback fill uid, did, advertisingId and appInstanceId later, on other threads. The
 * request builders read these fields plus gameId, sessionKey, roleId and serverId from the
 * setters, so init and the setters should run before any request is built.
 */
package com.welvaren.base.plugin.base.init.appinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.welvaren.base.plugin.base.LanguageBase;
import com.welvaren.base.plugin.base.Region;
import com.welvaren.base.plugin.base.SdkConfig;
import com.welvaren.base.plugin.base.Version;
import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.utils.StorageUtils;
import com.welvaren.datalog.WelvarenDataLog;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.third.af.AppsFlyerEntry;
import com.welvaren.third.google.GoogleEntry;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.request.Request;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取Android系统应用信息类
 */
public class AppInfo {

    /**
     * Fallback uid; DefaultUidCallback overwrites it with the uid reported by the background fetch
     * started in initDeviceInfo.
     */
    public static String defaultUid = "0000000000000";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile AppInfo instance = null;
    /**
     * Application context set by init and null until then; the consent-flag accessors, the
     * parameter builders and the fetch thread all read it.
     */
    Context appContext;
    /**
     * Derived on first getSessionId call and then cached for the life of the process.
     */
    private String sessionId;
    /**
     * Package-private because UidFetchThread, onUidResolved and FirebaseDataCallback write these
     * from other threads; each stays an empty string until its writer runs.
     */
    String advertisingId = "", afUid = "", appInstanceId = "";

    /**
     * Filled by initDeviceInfo, except uid and did, which only onUidResolved sets once the
     * background lookup finds a value.
     */
    private String newInstall = "", appName = "", appVersion = "", did = "",
            uid = "", channelId = "", osVersion = "", deviceModel = "", screenSize = "";
    /**
     * ptAreaId comes from meta data in init; networkMode and mobileOperator are read from Ut at
     * the end of initDeviceInfo.
     */
    private String networkMode = "", mobileOperator = "",ptAreaId = "";
    private int screenWidth = 0, screenHeight = 0,defaultRegister = 0;
    private boolean collectUserInfoByConsentMode = false;
    /**
     * Set by callers through the setters; serverId reads "0" until setServerId is called.
     */
    private String gameId = "", sessionKey = "", roleId = "", serverId = "0";

    /**
     * The unsynchronized check skips the lock once the instance exists, and the second check
     * inside the lock stops two racing threads from both constructing one.
     */
    public static AppInfo getInstance() {
        if (AppInfo.instance == null) {
            synchronized (AppInfo.class) {
                if (AppInfo.instance == null) {
                    AppInfo.instance = new AppInfo();
                }
            }
        }
        return AppInfo.instance;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void init(Context context) {
        // Keeps the application context rather than the given one, so the long-lived singleton
        // does not hold on to a shorter-lived Context.
        this.appContext = context.getApplicationContext();
        // Concatenating with an empty string turns the int into its decimal text, e.g. 12 becomes
        // "12".
        ptAreaId = Ut.getMetaDataInt(context,"com.lanvelor.fnsdk.FNPID")+"";
        // Must come after appContext is set, because the fetch thread started inside passes
        // appInfo.appContext to AdvertisingIdClient.
        initDeviceInfo(context);
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    /**
     * 返回应用Context
     */
    public Context getAppContext() {
        return appContext;
    }

    /**
     * 返回GameId游戏ID
     */
    public String getGameId() {
        return gameId;
    }

    /**
     * 获取SessionKey
     */
    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * 当前应用版本号
     *
     * @return
     */
    public String getAppVersion() {
        return appVersion;
    }

    /**
     * 分辨率信息
     *
     * @return
     */
    public String getScreenSize() {
        return screenSize;
    }

    /**
     * 手机设备唯一信息码,DID = UID
     *
     * @return
     */
    public String getDid() {
        return did;
    }

    /**
     * 手机设备唯一信息码,DID = UID
     *
     * @return
     */
    public String getUid() {
        return uid;
    }

    /**
     * 当前的渠道ID
     *
     * @return
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * 服务器ID
     *
     * @return
     */
    public String getServerId() {
        return serverId;
    }

    /**
     * Android系统的基本信息
     *
     * @return
     */
    public String getOsVersion() {
        return osVersion;
    }

    /**
     * 手机型号信息
     *
     * @return
     */
    public String getDeviceModel() {
        return deviceModel;
    }

    /**
     * 返回应用名称
     *
     * @return
     */
    public String getAppName() {
        return appName;
    }

    /**
     * 当前屏幕宽度
     *
     * @return
     */
    public int getScreenWidth() {
        return screenWidth;
    }

    /**
     * 当前屏幕高度
     *
     * @return
     */
    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * 获取默认注册模式
     *
     * @return
     */
    public int getDefaultRegister() {
        return defaultRegister;
    }

    /**
     * Google广告ID
     *
     * @return
     */
    public String getAdvertisingId() {
        return advertisingId;
    }

    /**
     * 获取角色id
     *
     * @return
     */
    public String getRoleId() {
        return this.roleId;
    }
    /**
     * Returns the string read from meta data in init; empty before init.
     */
    public String getPtAreaId(){
        return ptAreaId;
    }

    /**
     * Google 同意模式：用户是否同意收集信息，以及是否已弹过同意窗口（存于 app_info）。
     */
    public boolean setIsCollectUserInfoByConsentMode(boolean collectByConsentMode){
        // Kept only in memory, not in preferences, and the argument is returned unchanged so the
        // call can be used inline.
        this.collectUserInfoByConsentMode = collectByConsentMode;
        return collectByConsentMode;
    }

    public boolean getIsCollectUserInfoByyConsentMode(){
        return this.collectUserInfoByConsentMode;
    }

    public boolean getHasShowGoogleConsentModeInInit(){
        // Persisted in the "app_info" preferences under "key_show_consent_mode" with default
        // false; needs appContext, so it only works after init.
        return Ut.getBooleanParam(appContext, "app_info", "key_show_consent_mode", false);
    }

    public void setHasShowGoogleConsentModeInInit(boolean show){
        Ut.setBooleanParam(appContext, "app_info", "key_show_consent_mode", show);
    }

    /**
     * 为某个具体的请求分配参数
     *
     * @param request
     */
    public void applyHeaders(Request request, String timestamp) {
        // putAll overwrites any keys the request already holds with the values from buildParams,
        // which always includes oauth_token.
        request.getParams().putAll(buildParams(timestamp));
    }

    /**
     * 为某个具体的请求分配参数
     *
     * @param request
     */
    public void applyHeadersWithToken(Request request, String timestamp, boolean addToken) {
        // Same as applyHeaders, but whether oauth_token is added follows addToken.
        request.getParams().putAll(buildParamsWithToken(timestamp, addToken));
    }

    /**
     * 设置通用请求请求参数
     *
     * @param parameters
     */
    public void addCommonParameters(WelvarenParameters parameters) {

        // Same keys as buildParamsWithToken, always with the token, but written into
        // WelvarenParameters, with a timestamp that is always generated here.
        parameters.add("oauth_token", BaseLoginAdapterImpl.getInstance().getUserInfo().accessToken);
        parameters.add("did", did);
        parameters.add("appVersion", appVersion);
        parameters.add("sdkVersion", Version.getPlatSdkVersion());
        parameters.add("sdk_version", Version.getSdkShellVersion());
        parameters.add("device", deviceModel);
        parameters.add("device_id", uid);
        parameters.add("channel_id", channelId);
        parameters.add("channelId", channelId);
        parameters.add("osVersion", osVersion);
        parameters.add("server_id", serverId);
        parameters.add("serverId", serverId);
        parameters.add("screen", screenSize);
        parameters.add("os", "android");
        parameters.add("deviceType", "android");
        parameters.add("display", "mobile");
        parameters.add("client_id", gameId);
        parameters.add("game_id", gameId);
        parameters.add("gameId", gameId);
        parameters.add("response_type", "token");
        parameters.add("game_user", "0");
        parameters.add("need_bind", "0");
        parameters.add("advertising_id", advertisingId);
        parameters.add("afuid", afUid);
        parameters.add("rawlog3", afUid);
        parameters.add("role_id", roleId);
        parameters.add("newInterface", "yes");
        parameters.add("new_install", newInstall);
        parameters.add("spec_lang", LanguageBase.getCurrentSpecLang());
        parameters.add("rawlog10", Ut.getLanguageAndCountry(appContext));
        parameters.add("pt_area_id", ptAreaId);
        parameters.add("platform_type", "Android");
        parameters.add("new_plat", WelvarenLocalConfig.sNewPlat);


        // Whole Unix seconds, e.g. 1700000000123 ms gives "1700000000".
        String timestamp = (System.currentTimeMillis() / 1000L) + "";
        parameters.add("timestamp", timestamp);

        // Signature is MD5 over did, timestamp and sessionKey joined with no separator; did is
        // empty until the uid lookup finishes.
        String validStr = Ut.md5(did + timestamp + sessionKey);
        parameters.add("valid_str", validStr);

        parameters.add("hdsn", Ut.md5(did));

        parameters.add("nm", networkMode);
        parameters.add("mno", mobileOperator);
        parameters.add("insid", appInstanceId);

        // Called last, with gameId, so the data log appends its shared parameters after the local
        // ones.
        WelvarenDataLog.getInstance(appContext, gameId).addUnionParameters(parameters);
    }

    /**
     * Shortcut that always adds the access token.
     */
    public Map<String, String> buildParams(String timestamp) {
        return buildParamsWithToken(timestamp, true);
    }

    public Map<String, String> buildParamsWithToken(String timestamp, boolean addToken) {
        // A new map on each call, so callers may add to it without affecting other requests.
        Map<String, String> params = new HashMap<String, String>();

        // When addToken is false the oauth_token key is absent, not present with an empty value.
        if (addToken) {
            params.put("oauth_token", BaseLoginAdapterImpl.getInstance().getUserInfo().accessToken);
        }

        // Only roleId is guarded against null here; the other fields start as empty strings.
        String roleId = this.roleId == null ? "" : this.roleId;
        params.put("role_id", roleId);

        params.put("did", did);
        params.put("appVersion", appVersion);
        params.put("sdkVersion", Version.getPlatSdkVersion());
        params.put("sdk_version", Version.getSdkShellVersion());
        params.put("device", deviceModel);
        params.put("device_id", uid);
        params.put("channel_id", channelId);
        params.put("channelId", channelId);
        params.put("osVersion", osVersion);
        params.put("server_id", serverId);
        params.put("serverId", serverId);
        params.put("screen", screenSize);
        params.put("os", "android");
        params.put("deviceType", "android");
        params.put("display", "mobile");
        params.put("client_id", gameId);
        params.put("game_id", gameId);
        params.put("gameId", gameId);
        params.put("advertising_id", advertisingId);
        params.put("afuid", afUid);
        params.put("rawlog3", afUid);
        params.put("response_type", "token");
        params.put("game_user", "0");
        params.put("need_bind", "0");
        params.put("newInterface", "yes");
        params.put("new_install", newInstall);
        params.put("spec_lang", LanguageBase.getCurrentSpecLang());
        params.put("rawlog10", Ut.getLanguageAndCountry(appContext));
        params.put("pt_area_id", ptAreaId);
        params.put("platform_type", "Android");
        params.put("new_plat", WelvarenLocalConfig.sNewPlat);

        // A non-empty caller timestamp is used as given and the same value goes into valid_str;
        // otherwise the current Unix seconds are used.
        if (Ut.isStringEmpty(timestamp)) {
            timestamp = (System.currentTimeMillis() / 1000L) + "";
        }
        params.put("timestamp", timestamp);
        String validStr = Ut.md5(did + timestamp + sessionKey);
        params.put("valid_str", validStr);
        params.put("hdsn", Ut.md5(did));
        params.put("nm", networkMode);
        params.put("mno", mobileOperator);
        params.put("insid", appInstanceId);

        return params;
    }

    /**
     * Like buildParams, but the three game-id keys are fixed to "100", the timestamp is always
     * current, and the signature uses the platform client key instead of sessionKey.
     */
    public Map<String, String> buildDefaultParams() {
        Map<String, String> params = new HashMap<String, String>();

        params.put("oauth_token", BaseLoginAdapterImpl.getInstance().getUserInfo().accessToken);

        String roleId = this.roleId == null ? "" : this.roleId;
        params.put("role_id", roleId);

        params.put("did", did);
        params.put("appVersion", appVersion);
        params.put("sdkVersion", Version.getPlatSdkVersion());
        params.put("sdk_version", Version.getSdkShellVersion());
        params.put("device", deviceModel);
        params.put("device_id", uid);
        params.put("channel_id", channelId);
        params.put("channelId", channelId);
        params.put("osVersion", osVersion);
        params.put("server_id", serverId);
        params.put("serverId", serverId);
        params.put("screen", screenSize);
        params.put("os", "android");
        params.put("deviceType", "android");
        params.put("display", "mobile");
        params.put("client_id", "100");
        params.put("game_id", "100");
        params.put("gameId", "100");
        params.put("advertising_id", advertisingId);
        params.put("afuid", afUid);
        params.put("rawlog3", afUid);
        params.put("response_type", "token");
        params.put("game_user", "0");
        params.put("need_bind", "0");
        params.put("newInterface", "yes");
        params.put("new_install", newInstall);
        params.put("spec_lang", LanguageBase.getCurrentSpecLang());
        params.put("rawlog10", Ut.getLanguageAndCountry(appContext));
        params.put("pt_area_id", ptAreaId);
        params.put("platform_type", "Android");
        params.put("new_plat", WelvarenLocalConfig.sNewPlat);

        String timestamp = (System.currentTimeMillis() / 1000L) + "";
        params.put("timestamp", timestamp);

        // MD5 of did, timestamp and WelvarenLocalConfig.sPlatformClientKey joined with no
        // separator.
        String validStr = Ut.md5(did + timestamp + WelvarenLocalConfig.sPlatformClientKey);
        params.put("valid_str", validStr);

        params.put("hdsn", Ut.md5(did));
        params.put("nm", networkMode);
        params.put("mno", mobileOperator);
        params.put("insid", appInstanceId);

        return params;
    }

    /**
     * 初始化设备信息
     *
     */
    private void initDeviceInfo(Context context) {
        //af
        afUid = AppsFlyerEntry.getInstance().getAfUid(context);

        // Returns at once; uid, did and advertisingId are filled later on the worker thread.
        fetchAdvertisingId(context, new DefaultUidCallback(this));


        // On success FirebaseDataCallback stores appInstanceId, which the builders send as insid;
        // until then insid is empty.
        GoogleEntry.getInstance().getFirebaseData(new FirebaseDataCallback(this));

        // Pixel sizes from the display metrics at init time, so the device orientation then
        // decides which side counts as width.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        PackageManager packageManager = context.getPackageManager();
        String value = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            // appVersion stays empty if the package lookup throws.
            value = packageInfo.versionName;
            appVersion = value;
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
        }
        // e.g. 1080 wide and 2340 high gives "1080*2340".
        value = this.screenWidth + "*" + this.screenHeight;
        screenSize = value;

        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Without a meta-data bundle, channelId stays empty and defaultRegister stays 0.
            if (null != appInfo.metaData) {
                channelId = appInfo.metaData.getString("com.welvaren.channelId", "");
                // Removes every "channel_" occurrence, e.g. "channel_123" becomes "123".
                channelId = channelId.replace("channel_", "");
                // Bundle.getInt returns 0 when the key is missing.
                defaultRegister = appInfo.metaData.getInt("com.welvaren.default.register") ;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        value = android.os.Build.MODEL;
        // Build.MODEL is guarded so the parameter maps get an empty string rather than null.
        if (value == null) {
            value = "";
        }
        deviceModel = value;

        value = android.os.Build.VERSION.RELEASE;
        if (value == null) {
            value = "";
        }
        osVersion = value;

        //是否产生第一次启动
        SharedPreferences sdkRuntimePrefs = context.getSharedPreferences("new_install", Context.MODE_PRIVATE);
        // No stored entry reads as "1", marking a first launch; it is then stored as "0" with a
        // synchronous commit, so later launches read "0".
        newInstall = sdkRuntimePrefs.getString("new_install", "1");
        if ("1".equals(newInstall))
            sdkRuntimePrefs.edit().putString("new_install", "0").commit();

        value = "";
        try {
            // appName stays empty if the package lookup throws.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            value = context.getPackageManager().getApplicationLabel(packageInfo.applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        appName = value;

        mobileOperator = Ut.getMno(context);
        networkMode = Ut.getNM(context);
    }

    /**
     * Computed once and cached, so the did value present at the first call is used for the rest of
     * the process.
     */
    public String getSessionId() {
        if (sessionId == null) {
            String key;
            // In "global" builds the key is the literal text "null", so the id depends only on
            // Build.MODEL.
            if ("global".equals(SdkConfig.getSdkType())) {
                key = "null";
            } else {
                //当前分辨率，映射为真实的分辨率
                if (getScreenWidth() > getScreenHeight()) {
                    key = did + getScreenWidth() + "*" + getScreenHeight();
                } else {
                    key = did + getScreenHeight() + "*" + getScreenWidth();
                }
            }
            sessionId = Ut.md5(key + Build.MODEL) + "";
            // Any result shorter than three characters is replaced by three spaces.
            if (sessionId.length() < 3) {
                sessionId = "   ";
            }
        }
        return sessionId;
    }

    /**
     * Receives the uid found by the background lookup, or the fixed fallback id when none is
     * found.
     */
    public interface OnFinishListener {
        void onFinish(String u);
    }

    /**
     * 异步获取设备唯一标识：依次尝试sp、sd卡文件、gaid、af uid
     */
    public void fetchAdvertisingId(Context context, OnFinishListener listener) {
        // The lookup reads preferences and files and makes a blocking advertising-id call, so it
        // runs on its own named thread.
        Thread thread = new UidFetchThread(this, "Get_Gaid", context, listener);
        thread.start();
    }

    /**
     * Runs on the fetch thread. It sets uid and did to the same value, hands it to AppsFlyerEntry
     * and queries the advertising id again. It then copies the uid into both stores and calls the
     * listener last.
     */
    void onUidResolved(Context context, String uid, OnFinishListener listener) {
        this.uid = uid;
        this.did = uid;
        AppsFlyerEntry.getInstance().setCustomerUserId(uid);
        try {
            // A blocking call; on failure advertisingId keeps whatever value it already had.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
            advertisingId = adInfo.getId();
        } catch (Exception e) {
            Ut.logBaseE("AppInfo", "Get gaid fail: " + e.getMessage());
        }
        // Writes to both stores whichever source produced the uid, so a uid found in one store is
        // also copied to the other.
        DeviceIdSync.syncHwDeviceId(uid);
        saveUidToPrefs(context, uid);
        saveUidToFile(context, uid);

        if (null != listener) {
            listener.onFinish(uid);
        }
    }

    /**
     * Returns "" when the entry is missing or empty; otherwise the stored text is AES-decrypted
     * with the key decoded from the Base64 constant.
     */
    String readCachedUid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("gaid_sdk", Context.MODE_PRIVATE);
        String sp_uid = sp.getString("key_gaid_sdk", "");
        if (TextUtils.isEmpty(sp_uid)) {
            return "";
        }
        String key = Ut.decodeBase64ToString("X3NzampfdWlkX3Bhc3Nf");
        String uid = Ut.decryptAES(sp_uid, key);
        return uid;
    }

    /**
     * Stored with apply, so the write to disk happens asynchronously.
     */
    private void saveUidToPrefs(Context context, String uid) {
        Ut.logBaseI("AppInfo", "save u to sp");
        SharedPreferences sp = context.getSharedPreferences("gaid_sdk", Context.MODE_PRIVATE);
        String key = Ut.decodeBase64ToString("X3NzampfdWlkX3Bhc3Nf");
        String encoded_uid = Ut.encryptAES(uid, key);
        sp.edit().putString("key_gaid_sdk", encoded_uid).apply();
    }

    /**
     * The uid is kept in the file name itself, not in its contents; without a directory path or a
     * matching file the result is "".
     */
    final String readUidFromFile(Context context) {
        String rootPath = getUidDirectory(context);
        if(TextUtils.isEmpty(rootPath)) return "";
        File rootFile = new File(rootPath);
        File[] files = rootFile.listFiles(new UidFileFilter(this));
        if(files == null || files.length == 0) return ""; //没有
        // The first file returned is used; File.listFiles gives no guaranteed order when several
        // match.
        File ufile = files[0];
        String key = Ut.decodeBase64ToString("X3NzampfdWlkX3Bhc3Nf");
        // Strips ".u" before decrypting the name with the same key used for preferences.
        String uid = Ut.decryptAES(ufile.getName().replace(".u",""),key);
        return uid;
    }

    /**
     * Creates an empty file named after the encrypted uid plus ".u"; it returns early when no path
     * is available or the directory already exists.
     */
    private void saveUidToFile(Context context, String uid) {
        Ut.logBaseI("AppInfo", "save u to sd");
        String rootPath = getUidDirectory(context);
        if(Ut.isStringEmpty(rootPath)) return;

        File rootFile = new File(rootPath);
        if (rootFile.exists()) {
            return;
        }
        String encrpted_key = Ut.encryptAES(uid, Ut.decodeBase64ToString("X3NzampfdWlkX3Bhc3Nf"));
        File ufile = new File(rootFile, encrpted_key+".u");
        try {
            if(!rootFile.exists())rootFile.mkdirs();
            ufile.createNewFile();
        } catch (IOException e) {
            Ut.logBaseException("AppInfo", e);
        }
    }

    /**
     * Returns null without WRITE_EXTERNAL_STORAGE. Otherwise it returns the storage root plus
     * either the configured sUidSavedPath or a default path built from SDK type, gameId and
     * region.
     */
    private String getUidDirectory(Context context) {
        //外置根目录
        String rootPath;
        if (!Ut.hasPermissions(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            Ut.logBaseE("Permission denied");
            return null;
        }

        String storagePathForDir = StorageUtils.getStoragePathForDir(context, "");
        // The configured path is appended directly, with no separator added.
        if (!Ut.isStringEmpty(WelvarenLocalConfig.sUidSavedPath)) {
            rootPath = storagePathForDir + WelvarenLocalConfig.sUidSavedPath;
        } else {
            // Because gameId is part of the default path, a uid saved before setGameId is called
            // goes under a directory with an empty game segment.
            rootPath = storagePathForDir + File.separator +
                    Ut.decodeBase64ToString("c3NqanN5Xw==") +
                    SdkConfig.getSdkType() + File.separator +
                    "game" + File.separator + gameId
                    + File.separator + Region.getRegion();
        }
        return rootPath;
    }

    /**
     * 获取sp中保存的did
     */
    public String getSavedDid(Context context) {
        // Returns null when "_appinfo_did_" is absent and "" when it is stored empty. Otherwise it
        // returns the current did and writes it under the "_appinfo_" key.
        String savedDid = null;
        //已保存时以当前did替换，并写回sp
        SharedPreferences androidSdkDatas = context.getSharedPreferences("_appinfo_", Context.MODE_PRIVATE);
        savedDid = androidSdkDatas.getString("_appinfo_did_", null);
        if (!TextUtils.isEmpty(savedDid)) {
            savedDid = getDid();
            androidSdkDatas.edit().putString("_appinfo_", savedDid).commit();
        }

        return savedDid;
    }
}
