/*
 * Keeps a static registry of third-party SDK integrations and decides which SDKs are switched on
 * and which functions each may use. The decision comes from a review flag and two Base64-encoded
 * JSON configs. init rebuilds everything in a fixed order: register each SdkInfo with its entry
 * singleton, apply the configs, refresh derived state while linking each info to its entry, then
 * initialise the entries of enabled SDKs. The open, close and function methods only change SdkInfo
 * flags, and entries see those changes once refreshSdkInfos runs. release2 releases every entry
 * and empties the registry, so lookups by name do nothing until init runs again.
 */
package com.welvaren.third;

import android.content.Context;

import com.welvaren.third.af.AppsFlyerInfo;
import com.welvaren.third.aihelp.AIHelpServiceConfig;
import com.welvaren.third.apple.AppleSdkInfo;
import com.welvaren.third.base.BaseEntry;
import com.welvaren.third.fb.FacebookSdkInfo;
import com.welvaren.third.google.GoogleSdkState;
import com.welvaren.third.huawei.HuaWeiSdkState;
import com.welvaren.third.ironsource.IronsourceSdkState;
import com.welvaren.third.naver.NaverSdkState;
import com.welvaren.third.onestore.OneStoreSdkState;
import com.welvaren.third.samsung.SamsungFeatureState;
import com.welvaren.third.state.SdkInfo;
import com.welvaren.third.twitter.TwitterSdkInfo;
import com.welvaren.third.vk.VkSdkInfo;
import com.welvaren.utils.Ut;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 第三方SDK控制器
 */
public class ThirdSdkHelper {

    /**
     * SDKs keyed by sdkName, holding only those whose entry class yielded an instance; every
     * lookup by type goes through here and is case-sensitive.
     */
    private static final Map<String, SdkInfo> sdkMap = new HashMap<>();
    /**
     * Every registered SdkInfo in registration order, including any whose entry could not be
     * created; refresh, init, release and disableAllSdks iterate this list.
     */
    private static final List<SdkInfo> sdkList = new ArrayList<>();

    /**
     * Order matters: config must reach the SdkInfo flags before refreshSdkInfos derives state from
     * them, and refreshSdkInfos must link each info to its entry before initSdks reads useSdk
     * through that entry. Clearing first keeps a repeated init from duplicating list items.
     */
    public static void init(Context context, boolean isReview, String remoteConfigStr, String cacheConfigStr) {
        // 清除缓存数据
        sdkMap.clear();
        sdkList.clear();

        // 初始化数据源
        registerSdks();

        // 解析配置
        applyConfig(isReview, remoteConfigStr, cacheConfigStr);

        // 刷新状态
        refreshSdkInfos();

        // 初始化
        initSdks(context);
    }

    /**
     * Entries are released before the collections are emptied because releaseSdks finds them
     * through sdkList.
     */
    public static void release2() {
        // 释放
        releaseSdks();

        // 清除缓存数据
        sdkMap.clear();
        sdkList.clear();
    }

    /**
     * Each info pairs a name, used as the config type and map key, with the fully-qualified entry
     * class name that createInstance loads.
     */
    private static void registerSdks() {
        // apps flyer
        SdkInfo afInfo = new AppsFlyerInfo("appsflyer", "com.welvaren.third.af.AppsFlyerEntry", true);
        // google
        SdkInfo googleInfo = new GoogleSdkState("google", "com.welvaren.third.google.GoogleEntry", true);
        // facebook
        SdkInfo fbInfo = new FacebookSdkInfo("facebook", "com.welvaren.third.fb.FacebookEntry", true);
        // vk
        SdkInfo vkInfo = new VkSdkInfo("vk", "com.welvaren.third.vk.VkEntry", true);
        // ironsource
        SdkInfo ironsourceInfo = new IronsourceSdkState("ironsource", "com.welvaren.third.ironsource.IronsourceEntry", true);
        // naver
        SdkInfo naverInfo = new NaverSdkState("naver", "com.welvaren.third.naver.NaverEntry", true);
        // apple
        SdkInfo appleInfo = new AppleSdkInfo("apple", "com.welvaren.third.apple.AppleEntry", true);
        // twitter
        SdkInfo twitterInfo = new TwitterSdkInfo("twitter", "com.welvaren.third.twitter.TwitterEntry", true);
        // aihelp
        SdkInfo aihelpInfo = new AIHelpServiceConfig("aihelp", "com.welvaren.third.aihelp.AIHelpEntry", true);
        // huawei
        SdkInfo huaweiInfo = new HuaWeiSdkState("huawei", "com.welvaren.third.huawei.HuaWeiEntry", true);
        // onestore
        SdkInfo onestoreInfo = new OneStoreSdkState("onestore", "com.welvaren.third.onestore.OneStoreEntry", true);
        // samsung
        SdkInfo samsungInfo = new SamsungFeatureState("samsung", "com.welvaren.third.samsung.SamsungEntry", true);

        sdkList.add(afInfo);
        sdkList.add(googleInfo);
        sdkList.add(fbInfo);
        sdkList.add(vkInfo);
        sdkList.add(ironsourceInfo);
        sdkList.add(naverInfo);
        sdkList.add(appleInfo);
        sdkList.add(twitterInfo);
        sdkList.add(aihelpInfo);
        sdkList.add(huaweiInfo);
        sdkList.add(onestoreInfo);
        sdkList.add(samsungInfo);

        for (SdkInfo sdkInfo : sdkList) {
            addSdk(sdkInfo);
        }
    }

    /**
     * In review mode both configs are ignored. Otherwise the cached config runs first and the
     * remote one second, so remote values win for any SDK both mention, and an SDK only the cache
     * mentions keeps its cached settings.
     */
    private static void applyConfig(boolean isReview, String remoteConfigStr, String cacheConfigStr) {
        if (isReview) {
            // 关闭全部
            disableAllSdks();
        } else {
            // 如果非审核，默认使用缓存的配置
            loadCachedConfig(cacheConfigStr);

            // 再使用远端配置覆盖数据
            loadRemoteConfig(remoteConfigStr);
        }
    }

    public static void openSdk(String sdkType) {
        setSdkUse(sdkType, true);
    }

    public static void enableFunction(String sdkType, String funcName) {
        updateFunctions(true, sdkType, new String[]{funcName});
    }

    /**
     * Google stays on with its push, login and event functions removed, while every other SDK in
     * the map gets useSdk false; names absent from the map are no-ops in closeSdk.
     */
    public static void disableAllSdks() {
        for (SdkInfo sdkInfo : sdkList) {
            if ("google".equalsIgnoreCase(sdkInfo.sdkName)) {
                disableFunctions("google", new String[]{"funcPush", "funcLogin", "funcEvent"});
                continue;
            }
            closeSdk(sdkInfo.sdkName);
        }
    }

    public static void closeSdk(String sdkType) {
        setSdkUse(sdkType, false);
    }

    public static void disableFunctions(String sdkType, String... funcNames) {
        updateFunctions(false, sdkType, funcNames);
    }

    /**
     * Locks on the class. refreshState lets each info recompute derived flags, and setSdkInfo then
     * links the info to its entry. An entry that is missing or not a BaseEntry makes that call
     * throw; the exception is logged and the loop moves on.
     */
    public synchronized static void refreshSdkInfos() {
        for (SdkInfo sdkInfo : sdkList) {
            sdkInfo.refreshState();
            try {
                ((BaseEntry) sdkInfo.extra).setSdkInfo(sdkInfo);
            } catch (Exception e1) {
                Ut.logBaseException("ThirdSdkControlCenter", e1);
            }
        }
    }

    /**
     * The info gets its extra and enters the map only when createInstance returns an entry;
     * otherwise it stays in sdkList alone and cannot be configured by name.
     */
    private static void addSdk(SdkInfo sdkInfo) {
        try {
            if (sdkInfo != null) {
                Object extra = createInstance(sdkInfo.sdkKey);

                if (extra != null) {
                    sdkInfo.extra = extra;
                    sdkMap.put(sdkInfo.sdkName, sdkInfo);
                }
            }
        } catch (Exception e) {
            Ut.logBaseException("添加sdk实现失败：", e);
        }
    }

    /**
     * Calls the class's static getInstance through Ut, passing null for the arguments; any failure
     * is logged and yields null.
     */
    private static Object createInstance(String instanceClazzName) {
        Object instance = null;
        try {
            instance = Ut.invokeStaticMethod(instanceClazzName, "getInstance", null);
        } catch (Exception e1) {
            Ut.logBaseException("ThirdSdkControlCenter", e1);
        }
        return instance;
    }

    /**
     * Must run after refreshSdkInfos, which links the info read here. Disabled SDKs are skipped,
     * and a failing init is logged without stopping the rest.
     */
    private static void initSdks(Context activity) {
        for (SdkInfo sdkInfo : sdkList) {
            try {
                BaseEntry entry = (BaseEntry) sdkInfo.extra;
                if (entry.getSdkInfo().useSdk) {
                    Ut.logBaseI("third init :" + entry.getSdkInfo().sdkName);
                    entry.init(activity);
                }
            } catch (Exception e) {
                Ut.logBaseException("ThirdSdkControlCenter", e);
            }
        }
    }

    /**
     * Every entry is released, enabled or not, each inside its own try so that one failure does
     * not block the others.
     */
    private static void releaseSdks() {
        for (SdkInfo sdkInfo : sdkList) {
            try {
                BaseEntry entry = (BaseEntry) sdkInfo.extra;
                entry.release();
            } catch (Exception e) {
                Ut.logBaseException("ThirdSdkControlCenter", e);
            }
        }
    }

    private synchronized static void setSdkUse(String sdkType, boolean isUse) {
        SdkInfo sdkInfo = sdkMap.get(sdkType);
        if (sdkInfo != null) {
            sdkInfo.useSdk = isUse;
        }
    }

    /**
     * isAdd picks adding or removing; an unknown type or a null array changes nothing.
     */
    private synchronized static void updateFunctions(boolean isAdd, String sdkType, String... funcNames) {
        SdkInfo sdkInfo = sdkMap.get(sdkType);
        if (sdkInfo != null && funcNames != null) {
            if (isAdd) {
                sdkInfo.addFuncs(funcNames);
            } else {
                sdkInfo.removeFuncs(funcNames);
            }
        }
    }

    /**
     * Clearing first makes a config's funcList replace the function list rather than extend it.
     */
    private static void resetFunctions(String sdkType) {
        SdkInfo sdkInfo = sdkMap.get(sdkType);
        if (sdkInfo != null) {
            sdkInfo.clearFuncs();
        }
    }

    private static void loadCachedConfig(String cacheConfigVersionStr) {
        parseConfig(cacheConfigVersionStr);
    }

    private static void loadRemoteConfig(String remoteConfigVersionStr) {
        parseConfig(remoteConfigVersionStr);
    }

    /**
     * Expects Base64 of JSON shaped like
     * {"thirdSdkConfig":[{"type":"vk","isOpen":true,"funcList":["funcEvent"]}]}. Empty input
     * changes nothing. An entry with an empty or unregistered type is skipped, and a missing
     * isOpen counts as true. Any exception ends parsing, and entries already applied are kept.
     */
    private static void parseConfig(String json) {
        if (Ut.isStringEmpty(json)) {
            return;
        }

        json = Ut.decodeBase64ToString(json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = Ut.getJsonArray(jsonObject, "thirdSdkConfig");
            for (int i = 0; i < jsonArray.length(); i++) {
                // 获取SDK配置
                jsonObject = Ut.getJsonObject(jsonArray, i);
                // 获取SDK类型
                String sdkType = Ut.getJsonString(jsonObject, "type", "");
                if (Ut.isStringEmpty(sdkType)) {
                    continue;
                }

                if (!sdkMap.containsKey(sdkType)) {
                    continue;
                }

                boolean isOpen = Ut.getJsonBoolean(jsonObject, "isOpen", true);
                SdkInfo sdkInfo = sdkMap.get(sdkType);
                if (sdkInfo == null) {
                    continue;
                }
                // Example: {"type":"vk","isOpen":false} closes vk and leaves its functions as they
                // were; with isOpen true and funcList ["a",""], vk is opened and its functions
                // become just a. An empty funcList clears them, and an absent one leaves them
                // alone.
                if (isOpen) {
                    openSdk(sdkInfo.sdkName);
                    // 更新功能列表
                    JSONArray funcArray = Ut.getJsonArray(jsonObject, "funcList");
                    if (funcArray != null) {
                        resetFunctions(sdkInfo.sdkName);
                        for (int j = 0; j < funcArray.length(); j++) {
                            String funcName = Ut.getJsonArrayString(funcArray, j);
                            if (!Ut.isStringEmpty(funcName)) {
                                enableFunction(sdkInfo.sdkName, funcName);
                            }
                        }
                    }
                } else {
                    closeSdk(sdkInfo.sdkName);
                }
            }
        } catch (Exception e) {
            Ut.logBaseException(e);
        }
    }
}
