package com.welvaren.base.plugin.base.util;

import com.welvaren.base.plugin.base.utils.DimenUtils;

/**
 * Another name of DimenUtils; its static methods are reached through this name.
 */
public class DensityUtils extends DimenUtils {
}
