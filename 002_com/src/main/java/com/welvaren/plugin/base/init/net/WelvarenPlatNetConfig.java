/*
 * Subclasses the network site config with a constructor whose body is empty.
 */
package com.welvaren.plugin.base.init.net;

import android.content.Context;

import com.welvaren.base.plugin.base.init.net.NetSiteConfig;

public class WelvarenPlatNetConfig extends NetSiteConfig {
	public WelvarenPlatNetConfig(Context context, boolean isSandbox) {
    }   
}
