/*
 * Holds the platform type tag as a single constant.
 */
package com.welvaren.plugin.base;

public class PlatSdkType {
	public static final String TYPE = "hw2-hk";
}
