/*
 * Static plugin settings: a hyphen-joined version string, plugin id and tag, app id and test flag;
 * FNToolAdapter logs the tag at init.
 */
package com.lanvelor.fnsdk.tool.google_ad;

public class FNToolConfig {
    public static String VERSION = "21.5.0" + "-" + "1.0.0" + "-" + "20230630";
    public static String fn_pluginId = "267";
    public static String fn_pluginTag = "google_ad";

    public static String appId = "0";
    public static boolean isTest = false;
}
