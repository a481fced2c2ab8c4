/*
 * AdvTopOn reads the app credentials, the video and interstitial placement ids, and isTest, which
 * turns on SDK network logging and integration checking.
 */
package com.lanvelor.fnsdk.tool.topon_adv_sea;

public class FNToolConfig {
	public static String  VERSION = "20240124";
	public static String  fn_pluginId = "304";
	public static String  fn_pluginTag = "topon_adv_sea";
	public static boolean  isTest = false;

	public static String appId = "YOUR_TOPON_APP_ID";  //appID
	public static String appKey = "YOUR_TOPON_APP_KEY";   //appKey
	public static String videoPlacementId = "YOUR_VIDEO_PLACEMENT_ID";  //激励视频广告位 ID
	public static String bannerPlacementId = ""; // Banner广告 ID
	public static String interstitialPlacementId = ""; // 插屏广告 ID

}
