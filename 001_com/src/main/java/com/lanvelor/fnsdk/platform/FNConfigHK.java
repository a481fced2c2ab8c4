package com.lanvelor.fnsdk.platform;

/**
 * The platform config of this build (platform type hw2-hk): WelvarenPlatLocalConfig reads its static
 * fields by name. Each comes from the game's settings (FNPlatInternalMgr, meta-data
 * com.lanvelor.fnsdk.<name>), read once FNSDK.init has run.
 */
public class FNConfigHK {
	/** The role levels, play minutes and retention days the analytics events are sent for, each "a-b-c". */
	public static String levelQueue = FNPlatInternalMgr.getStringFnConfig("levelQueue");
	public static String gameTime = FNPlatInternalMgr.getStringFnConfig("gameTime");
	public static String installPreserveQueue = FNPlatInternalMgr.getStringFnConfig("installPreserveQueue");
	public static String rolePreserveQueue = FNPlatInternalMgr.getStringFnConfig("rolePreserveQueue");
	/** The Apple sign-in client id (the Apple login page is asked for it). */
	public static String iosClientId = FNPlatInternalMgr.getStringFnConfig("iosClientId");
}
