/*
 * Holds the SDK version string as a single compile-time constant.
 */
package com.welvaren.plugin.base;

public class Version {
	public static final String SDK_VERSION = "4.0.1.3";
}
