/*
 * Builds a holder of Facebook and VK share settings either from a params object passed in or from
 * static fields of WelvarenLocalConfig. Each text value goes through ParseUtil.selectLocalizedText
 * with the shared application context and the "@@" argument before it is stored. Callers read the
 * public fields directly after a factory returns.
 */
package com.welvaren.base.plugin.base.extension.share2;

import android.annotation.SuppressLint;
import android.content.Context;

import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.base.plugin.base.utils.ParseUtil;
import com.welvaren.net.SsjjHaiWaiParams;

/**
 * @描述 Facebook / VK 分享相关配置
 */

public class ShareConfig {
    /**
     * Taken once, when the class is initialized, so AppInfo must already hold its context before
     * either factory is first called; a later change in AppInfo is not seen here.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext = AppInfo.getInstance().getAppContext();

    public String fbShareTitle ;
    public String fbShareDescription ;
    public String fbShareImageUrl ;
    public String fbShareLink ;

    public String fbPageId ;
    public String fbLikeUrl ;

    public String vkShareTitle ;
    public String vkShareDescription ;
    public String vkShareImageUrl ;
    public String vkShareLink ;

    /**
     * Read with getIntParam instead of the text path, so it never goes through
     * selectLocalizedText.
     */
    public int vkJoinGroupId ;
    public String vkJoinGroupLink ;

    /**
     * Private, so instances come only from the two factories below.
     */
    private ShareConfig() {
    }

    /**
     * With null params every string field stays null and vkJoinGroupId stays 0. The params key for
     * the group id is "vkJoinGroupID", which differs in case from the field name.
     */
    public static ShareConfig fromParams(SsjjHaiWaiParams params) {
        ShareConfig config = new ShareConfig();
        if (params != null) {
            config.fbShareTitle = ParseUtil.selectLocalizedText(appContext, params.getStringParam("fbShareTitle"), "@@");
            config.fbShareDescription = ParseUtil.selectLocalizedText(appContext, params.getStringParam("fbShareDescription"), "@@");
            config.fbShareImageUrl = ParseUtil.selectLocalizedText(appContext, params.getStringParam("fbShareImageUrl"), "@@");
            config.fbShareLink = ParseUtil.selectLocalizedText(appContext, params.getStringParam("fbShareLink"), "@@");

            config.fbPageId = ParseUtil.selectLocalizedText(appContext, params.getStringParam("fbPageId"), "@@");
            config.fbLikeUrl = ParseUtil.selectLocalizedText(appContext, params.getStringParam("fbLikeUrl"), "@@");

            config.vkShareTitle = ParseUtil.selectLocalizedText(appContext, params.getStringParam("vkShareTitle"), "@@");
            config.vkShareDescription = ParseUtil.selectLocalizedText(appContext, params.getStringParam("vkShareDescription"), "@@");
            config.vkShareImageUrl = ParseUtil.selectLocalizedText(appContext, params.getStringParam("vkShareImageUrl"), "@@");
            config.vkShareLink = ParseUtil.selectLocalizedText(appContext, params.getStringParam("vkShareLink"), "@@");

            config.vkJoinGroupId = params.getIntParam("vkJoinGroupID");
            config.vkJoinGroupLink = ParseUtil.selectLocalizedText(appContext, params.getStringParam("vkJoinGroupLink"), "@@");
        }
        return config;
    }

    /**
     * Fills only the page id, like URL, share image URL and share link; titles, descriptions and
     * all VK fields stay null or 0.
     */
    public static ShareConfig fromLocalConfig() {
        ShareConfig config = new ShareConfig();

        config.fbPageId = ParseUtil.selectLocalizedText(appContext, WelvarenLocalConfig.sFbPageId, "@@");
        config.fbLikeUrl = ParseUtil.selectLocalizedText(appContext, WelvarenLocalConfig.sFbLikeUrl, "@@");
        config.fbShareImageUrl = ParseUtil.selectLocalizedText(appContext, WelvarenLocalConfig.sFbShareImageUrl, "@@");
        config.fbShareLink = ParseUtil.selectLocalizedText(appContext, WelvarenLocalConfig.sFbShareLink, "@@");

        return config;
    }
}
