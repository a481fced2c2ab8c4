package com.lanvelor.fnsdk.platform;

/**
 * The platform config of this build (platform type hw2-hk): WelvarenPlatLocalConfig reads its static
 * fields by name. Each comes from the game's settings (FNPlatInternalMgr, meta-data
 * com.lanvelor.fnsdk.<name>), read once FNSDK.init has run.
 */
public class FNConfigHK {
	/** The Apple sign-in client id (the Apple login page is asked for it). */
	public static String iosClientId = FNPlatInternalMgr.getStringFnConfig("iosClientId");
}
