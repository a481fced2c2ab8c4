/*
 * Collects device and app identity once per process and turns it into the common parameters sent
 * with SDK HTTP requests. init stores the application context and runs loadDeviceInfo. That method
 * reads screen, package, manifest and build data at once, but resolves the device uid on a
 * background thread and the Firebase app instance id through a callback, so did, deviceId,
 * advertisingId and appInstanceId can still be empty right after init returns. The uid lookup
 * tries encrypted shared preferences, then an encrypted file name on external storage, then the
 * advertising id, then the AppsFlyer uid, and applyUid writes the result back to both stores. The
 * parameter builders read these shared fields and sign each request with an md5 over did, a
 * seconds timestamp and a key.
 */
package com.welvaren.base.plugin.base.init.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.welvaren.base.plugin.base.LanguageHelper;
import com.welvaren.base.plugin.base.PlatformInfo;
import com.welvaren.base.plugin.base.Region;
import com.welvaren.base.plugin.base.Version;
import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.utils.StorageUtils;
import com.welvaren.datalog.WelvarenDataLog;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.third.data.FirebaseData;
import com.welvaren.third.af.AppsFlyerEntry;
import com.welvaren.third.callback.FirebaseDataCallback;
import com.welvaren.third.google.GoogleEntry;
import com.welvaren.utils.Ut;
import com.welvaren.utils.common.ChannelHelper;
import com.welvaren.base.plugin.base.init.appinfo.DeviceIdSync;
import com.welvaren.utils.common.report.ErrorReporter;
import com.welvaren.utils.http.client.request.HttpRequest;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备，应用信息
 */
public class AppInfo {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile AppInfo instance;
    /**
     * Application context set by init. updateAreaCode, the consent-mode flag accessors and the
     * rawlog10 parameter all read it, so init must run before them.
     */
    private Context context;
    /**
     * Filled lazily by getDeviceInfoStr and then reused; empty means not yet computed.
     */
    private String deviceInfoStr = "";
    private String advertisingId = "";
    private String afuid = "";
    private String appInstanceId = "";
    private String newInstall = "";
    private String appName = "";
    private String appVersion = "";
    /**
     * did and deviceId are only ever assigned together, in applyUid, to the same uid; both stay
     * empty until the background lookup finds one.
     */
    private String did = "";
    private String deviceId = "";
    private String channelId = "";
    /**
     * Sent as "0" in server_id and serverId until setServerId is called.
     */
    private String serverId = "0";
    private String osVersion = "";
    private String device = "";
    private String screenStr = "";
    private String channel = "";
    private String areaCode = "";
    private String nm = "";
    private String mno = "";
    private String fnPid = "";

    private int screenWidth = 0;
    private int screenHeight = 0;
    private int regType = 0;
    private String clientId = "";
    private String clientKey = "";
    private String roleId = "";

    /**
     * Overwritten by the listener in loadDeviceInfo once the uid lookup ends. When no source
     * yields a uid it receives the same thirteen zeros, and did stays empty.
     */
    public  static String sDid = "0000000000000";
    private boolean collectUserInfoByConsentMode = false;

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls lock-free, and the
     * second check inside the lock stops two racing threads from each creating an instance.
     */
    public static AppInfo getInstance(){
        if (null == instance){
            synchronized (AppInfo.class){
                if (null == instance){
                    instance = new AppInfo();
                }
            }
        }
        return instance;
    }


    public void setClientId(String gameId){
        this.clientId = gameId;
    }

    public void setClientKey(String clientKey){
        this.clientKey = clientKey;
    }

    /**
     * Must be the first call on the instance. Keeping the application context instead of the
     * caller's avoids holding an activity for the life of the singleton.
     */
    public void init(Context context){
        this.context = context.getApplicationContext();
        // Integer manifest metadata turned into a string, e.g. 7 becomes "7"; it is sent as
        // pt_area_id.
        this.fnPid = ""+Ut.getMetaDataInt(context, "com.lanvelor.fnsdk.FNPID");
        loadDeviceInfo(context);
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public Context getContext() {
        return context;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientKey() {
        return clientKey;
    }

    /************************************  common params **************************************/

    public String getAppVersion() {
        return appVersion;
    }

    public String getScreenStr() {
        return screenStr;
    }

    public String getDid() {
        return did;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getDevice() {
        return device;
    }

    public String getAppName() {
        return appName;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getRegType() {
        return regType;
    }

    public String getMno() {
        return mno;
    }

    public String getNm() {
        return nm;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public String getAfuid() {
        return afuid;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getNewInstall() {
        return newInstall;
    }

    public String getFnPid() {
        return fnPid;
    }

    public String getAppInstanceId() {
        return appInstanceId;
    }

    public boolean setIsCollectUserInfoByConsentMode(boolean collectByConsentMode){
        this.collectUserInfoByConsentMode = collectByConsentMode;
        return  collectByConsentMode;
    }

    public boolean getIsCollectUserInfoByyConsentMode(){
        return this.collectUserInfoByConsentMode;
    }

    /**
     * Persisting the region lets loadAreaCode prefer it over the system region on the next launch;
     * the in-memory value changes at once.
     */
    public void updateAreaCode(String region){
        this.areaCode = region;
        Ut.setStringParam(context, "app_info", "key_area_code", region);
    }

    /**
     * Delegates to getCommonParams, so an empty validTimeStamp is replaced by the current time and
     * oauth_token is included.
     */
    public void fillCommonParams(HttpRequest request, String validTimeStamp){
        request.getParameters().addAll(getCommonParams(validTimeStamp));
    }

    public void fillCommonParams(HttpRequest request, String validTimeStamp, boolean needLoginToken){
        request.getParameters().addAll(getCommonParams(validTimeStamp, needLoginToken));
    }

    /**
     * Builds the same keys as getCommonParams into a WelvarenParameters, but always uses a fresh
     * timestamp, always adds oauth_token, and finally lets WelvarenDataLog append its own
     * parameters.
     */
    public void fillGetUrlCommonParams(WelvarenParameters parameters){
        parameters.add("oauth_token", BaseLoginAdapterImpl.getInstance().getUserInfo().oauthToken);
        parameters.add("did", did);
        parameters.add("appVersion", appVersion);
        parameters.add("sdkVersion", Version.getPlatSdkVersion());
        parameters.add("sdk_version", Version.getSdkShellVersion());
        //device
        parameters.add("device", device);
        parameters.add("device_id", deviceId);
        //channel
        parameters.add("channel_id", channelId);
        parameters.add("channelId", channelId);
        parameters.add("osVersion", osVersion);
        //server
        parameters.add("server_id", serverId);
        parameters.add("serverId", serverId);
        //screen
        parameters.add("screen", screenStr);
        //os
        parameters.add("os", "android");
        parameters.add("deviceType", "android");
        parameters.add("display", "mobile");
        //gameId
        parameters.add("client_id", clientId);
        parameters.add("game_id", clientId);
        parameters.add("gameId", clientId);
        //response type
        parameters.add("response_type","token");
        parameters.add("game_user","0");
        parameters.add("need_bind","0");
        parameters.add("advertising_id", advertisingId);
        parameters.add("afuid", afuid);
        parameters.add("rawlog3", afuid);
        // roleId is passed as is here, while the map builders replace a null roleId with "".
        parameters.add("role_id",roleId);
        //interface
        parameters.add("newInterface", "yes");
        parameters.add("new_install",newInstall);
        parameters.add("spec_lang", LanguageHelper.getCurrentSpecLang());
        parameters.add("rawlog10",Ut.getLanguageAndCountry(context));
        //pt still necessary?
        parameters.add("pt_area_id",fnPid);
        parameters.add("platform_type","Android");
        parameters.add("new_plat",WelvarenLocalConfig.sNewPlat);
        //fn
        String timestamp = System.currentTimeMillis()/1000+"";
        parameters.add("timestamp",timestamp);
        // Plain concatenation with no separator, e.g. did "abc", timestamp "100", key "k" gives
        // md5("abc100k"). The same timestamp string must be sent as timestamp for the pair to
        // match.
        parameters.add("valid_str",Ut.md5(did+timestamp+clientKey));
        parameters.add("hdsn",Ut.md5(did));
        parameters.add("nm",nm);
        parameters.add("mno",mno);
        parameters.add("insid", appInstanceId);
        parameters.add("channel", channel);
        parameters.add("area_code", areaCode);
        // Runs after all fields above, so anything it adds under an existing key sits alongside
        // them in the parameter list.
        WelvarenDataLog.getInstance(context,clientId).addUnionParameters(parameters);
    }

    /**
     * Same as the two-argument form with the login token included.
     */
    public Map<String, String> getCommonParams(String validTimeStamp){
        return getCommonParams(validTimeStamp, true);
    }

    /**
     * Returns a fresh HashMap on each call; passing needLoginToken false omits only oauth_token
     * and leaves every other key present.
     */
    public Map<String, String> getCommonParams(String validTimeStamp, boolean needLoginToken){
        Map<String,String> params = new HashMap<>();
        if (needLoginToken) {
            params.put("oauth_token", BaseLoginAdapterImpl.getInstance().getUserInfo().oauthToken);
        }
        // A null roleId becomes "" so the map never holds a null value for this key.
        params.put("role_id",roleId==null?"":roleId);
        params.put("did", did);
        params.put("appVersion", appVersion);
        params.put("sdkVersion", Version.getPlatSdkVersion());
        params.put("sdk_version", Version.getSdkShellVersion());
        //device
        params.put("device", device);
        params.put("device_id", deviceId);
        //channel
        params.put("channel_id", channelId);
        params.put("channelId", channelId);
        params.put("osVersion", osVersion);
        //server
        params.put("server_id", serverId);
        params.put("serverId", serverId);
        //screen
        params.put("screen", screenStr);
        //os
        params.put("os", "android");
        params.put("deviceType", "android");
        params.put("display", "mobile");
        //gameId
        params.put("client_id", clientId);
        params.put("game_id", clientId);
        params.put("gameId", clientId);
        params.put("advertising_id", advertisingId);
        params.put("afuid", afuid);
        params.put("rawlog3", afuid);
        //response type
        params.put("response_type","token");
        params.put("game_user","0");
        params.put("need_bind","0");
        //interface
        params.put("newInterface", "yes");
        params.put("new_install",newInstall);
        params.put("spec_lang", LanguageHelper.getCurrentSpecLang());
        params.put("rawlog10",Ut.getLanguageAndCountry(context));
        //pt still necessary?
        params.put("pt_area_id",fnPid);
        params.put("platform_type","Android");
        params.put("new_plat",WelvarenLocalConfig.sNewPlat);
        //fn
        String timestamp = Ut.isStringEmpty(validTimeStamp) ? System.currentTimeMillis()/1000+"" : validTimeStamp;
        params.put("timestamp", timestamp);
        params.put("valid_str",Ut.md5(did+timestamp+clientKey));
        params.put("hdsn",Ut.md5(did));
        params.put("nm",nm);
        params.put("mno",mno);
        params.put("insid", appInstanceId);
        params.put("channel", channel);
        params.put("area_code", areaCode);
        return params;
    }

    /**
     * This map differs from getCommonParams in two ways: the client id is fixed at "100", and
     * valid_str is signed with WelvarenLocalConfig.sPlatformClientKey instead of clientKey.
     */
    public Map<String, String> getPlatCoinPayCommonParams(){
        Map<String,String> params = new HashMap<>();
        params.put("oauth_token", BaseLoginAdapterImpl.getInstance().getUserInfo().oauthToken);
        params.put("role_id",roleId==null?"":roleId);
        params.put("did", did);
        params.put("appVersion", appVersion);
        params.put("sdkVersion", Version.getPlatSdkVersion());
        params.put("sdk_version", Version.getSdkShellVersion());
        //device
        params.put("device", device);
        params.put("device_id", deviceId);
        //channel
        params.put("channel_id", channelId);
        params.put("channelId", channelId);
        params.put("osVersion", osVersion);
        //server
        params.put("server_id", serverId);
        params.put("serverId", serverId);
        //screen
        params.put("screen", screenStr);
        //os
        params.put("os", "android");
        params.put("deviceType", "android");
        params.put("display", "mobile");
        //gameId
        params.put("client_id", "100");
        params.put("game_id", "100");
        params.put("gameId", "100");
        params.put("advertising_id", advertisingId);
        params.put("afuid", afuid);
        params.put("rawlog3", afuid);
        //response type
        params.put("response_type","token");
        params.put("game_user","0");
        params.put("need_bind","0");
        //interface
        params.put("newInterface", "yes");
        params.put("new_install",newInstall);
        params.put("spec_lang", LanguageHelper.getCurrentSpecLang());
        params.put("rawlog10",Ut.getLanguageAndCountry(context));
        //pt still necessary?
        params.put("pt_area_id",fnPid);
        params.put("platform_type","Android");
        params.put("new_plat",WelvarenLocalConfig.sNewPlat);
        //fn
        String timestamp = System.currentTimeMillis()/1000+"";
        params.put("timestamp", timestamp);
        params.put("valid_str",Ut.md5(did+timestamp+WelvarenLocalConfig.sPlatformClientKey));
        params.put("hdsn",Ut.md5(did));
        params.put("nm",nm);
        params.put("mno",mno);
        params.put("insid", appInstanceId);
        params.put("channel", channel);
        params.put("area_code", areaCode);
        return params;
    }

    private void loadDeviceInfo(Context context){
        //get afuid first
        afuid = AppsFlyerEntry.getInstance().getAfUid(context);
        // Returns at once; the listener runs later on the worker thread and only updates sDid,
        // while did and deviceId are set inside applyUid.
        getUidAndUpdateDeviceId(context, new OnUidFinishListener() {
            @Override
            public void onFinish(String uid) {
                sDid = uid;
            }
        });

        GoogleEntry.getInstance().getFirebaseData(new FirebaseDataCallback() {
            @Override
            public void onCallback(int resultCode, String message, FirebaseData data) {
                // Only a zero result code updates appInstanceId; on any other code it stays "".
                if (resultCode == 0) {
                    appInstanceId = data.getValue("appInstanceId");
                }
            }
        });

        /********** 屏幕 ********************************************/
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        // Pixel size in the orientation current at init; it is not refreshed on rotation.
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        PackageManager contextManager = context.getPackageManager();
        /********** app版本号 ***************************************/
        try {
            PackageInfo info = contextManager.getPackageInfo(context.getPackageName(), 0);
            // Left as "" if the package lookup fails.
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Width first, e.g. 1080 by 2340 gives "1080*2340".
        screenStr = screenWidth + "*" + screenHeight;
        /********** 配置内容 *****************************************/
        try {
            ApplicationInfo app = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            if (bundle != null) {
                // Missing key gives ""; every "channel_" occurrence is removed, e.g. "channel_12"
                // becomes "12".
                channelId = bundle.getString("com.welvaren.channelId", "").replace("channel_","");
                // Bundle.getInt returns 0 when the key is absent, so regType defaults to 0.
                regType = bundle.getInt("com.welvaren.default.register");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        /********** 其它设备信息 **********************************************/
        device = Build.MODEL == null ? "" : Build.MODEL;
        osVersion = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;

        SharedPreferences prefs = context.getSharedPreferences("new_install", Context.MODE_PRIVATE);
        // The first launch finds no stored value and reports "1"; the flag is then written as "0",
        // so later launches report "0" for the lifetime of the app data.
        newInstall = prefs.getString("new_install","1");
        if ("1".equals(newInstall)){
            // commit writes synchronously, so the flag is saved before init goes on.
            prefs.edit().putString("new_install","0").commit();
        }

        appName = loadAppLabel(context);
        mno = Ut.getMno(context);
        nm = Ut.getNM(context);
        channel = ChannelHelper.getValue("fnchannel");
        // Must come after the context is stored, since loadAreaCode reads preferences through Ut.
        areaCode = loadAreaCode(context);
    }

    private String loadAreaCode(Context context){
        // A region stored by updateAreaCode wins; only when none is stored does the system
        // language region apply.
        String country = Ut.getStringParam(context, "app_info", "key_area_code", "");
        if (Ut.isStringEmpty(country)) {
            country = Ut.getSystemLanguageRegion(context);
        }
        return country;
    }

    /**
     * Returns "" when the package cannot be found.
     */
    private String loadAppLabel(Context context){
        String appName = "";
        PackageManager localPackageManager = context.getPackageManager();
        try
        {
            PackageInfo pi = localPackageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            ApplicationInfo ai = pi.applicationInfo;
            appName = localPackageManager.getApplicationLabel(ai).toString();
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Computed once and cached; later changes to did or screen size do not change the result.
     */
    public String getDeviceInfoStr(){
        if (TextUtils.isEmpty(deviceInfoStr)){
            // The larger dimension always comes first, e.g. did "abc", 1080 by 2340 hashes
            // "abc2340*1080" plus Build.MODEL. On the "global" platform the literal "null"
            // replaces the did and size part.
            deviceInfoStr = "" + Ut.md5(("global".equals(PlatformInfo.getPlatformName()) ? "null" :
                    getScreenWidth() > getScreenHeight() ? did+getScreenWidth()+"*"+getScreenHeight() :
                    did+getScreenHeight()+"*"+getScreenWidth()) + Build.MODEL);
            // Any result shorter than three characters is replaced by three spaces, so callers
            // always get at least three characters.
            if (deviceInfoStr.length()<3) {
                deviceInfoStr = "   ";
            }
        }
        return deviceInfoStr;
    }

    /**
     * The lookup runs on a new thread because AdvertisingIdClient blocks and must not run on the
     * main thread. The first source that yields a non-empty uid goes to applyUid and ends the
     * thread.
     */
    public void getUidAndUpdateDeviceId(final Context context, final OnUidFinishListener listener){
        Thread thread = new Thread("Get_Gaid"){
            @Override
            public void run() {
                String u;
                u = readUidFromPrefs(context);
                if (!Ut.isStringEmpty(u)) {
                    Ut.logBaseI("AppInfo", "Get u from sp:"+u);
                    applyUid(context, u, listener);
                    return;
                }

                u = readUidFromSdCard(context);
                if (!Ut.isStringEmpty(u)) {
                    Ut.logBaseI("AppInfo", "Get u from sd:"+u);
                    applyUid(context, u, listener);
                    return;
                }

                try {
                    // Uses the stored application context, which init sets before this thread
                    // starts. A failure leaves advertisingId unchanged and is reported with code
                    // 302002.
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(AppInfo.this.context);
                    advertisingId = info.getId();
                } catch (Exception e) {
                    Ut.logBaseE("AppInfo", "Get gaid fail: "+e.getMessage());
                    ErrorReporter.getInstance().report(302002, e.getMessage());
                }
                //只有测试阶段，才使用下面的逻辑，外发版本，将利用gaid进行ssjj id的生成
                if (Ut.isOpenLog()){
                    advertisingId = Ut.getDebugDataValue("gaid", advertisingId);
                    Ut.logBaseI("AppInfo", "get test gaid: "+advertisingId);
                }
                u = advertisingId;
                // An id made only of zeros and dashes counts as missing, e.g.
                // "00000000-0000-0000-0000-000000000000" is empty after stripping and is rejected.
                if (!Ut.isStringEmpty(u) && !Ut.isStringEmpty(u.replace("0", "").replace("-", ""))) {
                    Ut.logBaseI("AppInfo", "Get u from gaid:"+u);
                    applyUid(context, u, listener);
                    return;
                } else {
                    ErrorReporter.getInstance().report(102003, "gaid="+u);
                }
                //get af uid
                u = afuid;
                if (!Ut.isStringEmpty(u)) {
                    Ut.logBaseI("AppInfo", "Get u from af"+u);
                    applyUid(context, u, listener);
                    return;
                }

                // With no uid from any source, did and deviceId stay empty and nothing is saved,
                // so the next launch repeats the full lookup. With a null listener not even the
                // zero id is set.
                if (null!=listener){
                        AppsFlyerEntry.getInstance().setCustomerUserId("0000000000000");
                    Ut.logBaseI("AppInfo", "Get no u");
                    listener.onFinish("0000000000000");
                }
            }
        };

        thread.start();
    }

    /**
     * Makes the uid the device identity, hands it to AppsFlyer, and calls the listener last, so
     * the listener sees did already set.
     */
    private void applyUid(final Context context,  String u , final OnUidFinishListener listener) {
        deviceId = u;
        did = u;
        /** 设备数据 */
        AppsFlyerEntry.getInstance().setCustomerUserId(u);
        try {
            /************** 外部应用信息部分 ****************/
            //Google ADID
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(AppInfo.this.context);
            advertisingId = info.getId();
        } catch (Exception e) {
            Ut.logBaseE("AppInfo", "Get gaid fail: "+e.getMessage());
        }
        // Both stores are rewritten whatever the source, so a uid found in one store is restored
        // to the other.
        DeviceIdSync.syncHwDeviceId(u);
        //save uid
        saveUidToPrefs(context, u);
        saveUidToSdCard(context, u);

        if (null!=listener) {
            listener.onFinish(u);
        }
    }

    public boolean getHasShowGoogleConsentModeInInit(){
        // Persisted in preferences, so the value survives restarts, unlike the in-memory
        // consent-mode flag.
        return Ut.getBooleanParam(context, "app_info", "key_show_consent_mode", false);
    }

    public void setHasShowGoogleConsentModeInInit(boolean show){
        Ut.setBooleanParam(context, "app_info", "key_show_consent_mode", show);
    }

    /**
     * Returns "" when nothing is stored; otherwise the stored value is AES-decrypted with the same
     * key saveUidToPrefs uses.
     */
    private String readUidFromPrefs(Context context)  {
        SharedPreferences prefs = context.getSharedPreferences("gaid_sdk", Context.MODE_PRIVATE);
        String stored = prefs.getString("key_gaid_sdk","");
        if(TextUtils.isEmpty(stored)){
            return "";
        }
        else{
            return Ut.decryptAES(stored, Ut.decodeBase64ToString("X3NzampfdWlkX3Bhc3Nf"));
        }
    }

    private void saveUidToPrefs(Context context, String u){
        Ut.logBaseI("AppInfo", "save u to sp");
        SharedPreferences prefs = context.getSharedPreferences("gaid_sdk", Context.MODE_PRIVATE);
        String ue = Ut.encryptAES(u, Ut.decodeBase64ToString("X3NzampfdWlkX3Bhc3Nf"));
        // apply writes in the background, so the value may not be on disk yet when this returns.
        prefs.edit().putString("key_gaid_sdk", ue).apply();
    }

    /**
     * The uid is carried in a file name, not file contents. When several ".u" files exist,
     * whichever listFiles returns first is used, and listFiles gives no order.
     */
    private String readUidFromSdCard(Context context) {
        String dir = getUidDirPath(context);
        if (TextUtils.isEmpty(dir)){
            return "";
        }
        File uDir = new File(dir);
        File[] files = uDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getAbsolutePath().endsWith(".u");
            }
        });
        // A missing directory or one without ".u" files gives "", so the lookup moves on to the
        // advertising id.
        if(files==null || files.length==0){
            return "";
        }
        String decryptKey = Ut.decodeBase64ToString("X3NzampfdWlkX3Bhc3Nf");
        String eName = files[0].getName().replace(".u","");
        String u = Ut.decryptAES(eName, decryptKey);
        return u;
    }

    private void saveUidToSdCard(Context context, String u){
        Ut.logBaseI("AppInfo", "save u to sd");
        String dir = getUidDirPath(context);
        if (Ut.isStringEmpty(dir)){
            return;
        }
        File uDir = new File(dir);
        // A file is created only when the directory does not exist yet, so an existing directory
        // keeps its current files untouched.
        if (!uDir.exists()){
            String decryptKey = Ut.decodeBase64ToString("X3NzampfdWlkX3Bhc3Nf");
            String eName = Ut.encryptAES(u, decryptKey)+".u";
            // the encrypted uid is stored as the name of an empty file
            File uFile = new File(uDir, eName);
            try {
                if (!uDir.exists()) {
                    uDir.mkdirs();
                }
                uFile.createNewFile();
            } catch (IOException e) {
                Ut.logBaseException("AppInfo", e);
            }
        }
    }

    /**
     * Returns null when write permission for external storage is missing, and both callers then
     * skip file storage. A configured WelvarenLocalConfig.sUidSavedPath replaces the default
     * per-platform, per-client and per-region subpath.
     */
    private String getUidDirPath(Context context){
        if (!Ut.hasPermissions(context, "android.permission.WRITE_EXTERNAL_STORAGE")){
            Ut.logBaseE("Permission denied");
            return null;
        }
        // The storage root is extended either by the configured subpath or by a default built from
        // the platform name, clientId and region. clientId must therefore be set before the uid
        // thread runs, or the default path has an empty segment.
        String sdPath = StorageUtils.getStoragePathForDir(context, "");
        if (!Ut.isStringEmpty(WelvarenLocalConfig.sUidSavedPath)) {
            sdPath += WelvarenLocalConfig.sUidSavedPath;
        } else {
            sdPath += File.separator + Ut.decodeBase64ToString("c3NqanN5Xw==") + PlatformInfo.getPlatformName() + File.separator + "game"
                    + File.separator + clientId + File.separator + Region.getRegion();
        }
        return sdPath;
    }

    /**
     * Called on the worker thread started by getUidAndUpdateDeviceId, not on the main thread.
     */
    public interface OnUidFinishListener{
        void onFinish(String u);
    }

    /**
     * The first call that finds no stored value saves the current did and returns it. Later calls
     * return the stored value even if did changes, while an empty did is stored as empty and read
     * again next time.
     */
    public String getAndSaveDid(Context applicationContext){
        SharedPreferences prefs = applicationContext.getSharedPreferences("_appinfo_", Context.MODE_PRIVATE);
        String oldData = prefs.getString("_appinfo_did_",null);
        if(TextUtils.isEmpty(oldData)){
            oldData = getDid();
            prefs.edit().putString("_appinfo_did_", oldData).commit();
        }
        return oldData;
    }
}
