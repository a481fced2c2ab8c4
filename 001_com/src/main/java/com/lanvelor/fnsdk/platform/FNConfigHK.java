package com.lanvelor.fnsdk.platform;

/**
 * The platform's local config of this build (platform type hw2-hk). WelvarenPlatLocalConfig reads its
 * static fields by name through reflection: the role levels, play minutes and retention days that the
 * event module logs, each an "a-b-c" list.
 */
public class FNConfigHK {

	public static String levelQueue = "10-20-30-40-50";
	public static String gameTime = "5-10-30-60";
	public static String installPreserveQueue = "1-2-3-7-14-30";
	public static String rolePreserveQueue = "1-2-3-7-14-30";
}
