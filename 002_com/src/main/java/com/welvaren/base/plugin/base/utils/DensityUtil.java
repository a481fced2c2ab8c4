package com.welvaren.base.plugin.base.utils;

/**
 * Another name of DimenUtils; its static methods are reached through this name.
 */
public class DensityUtil extends DimenUtils {
}
