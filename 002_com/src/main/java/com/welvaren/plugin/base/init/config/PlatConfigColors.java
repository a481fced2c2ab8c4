/*
 * Overrides three color defaults as ARGB hex strings: both positive dialog button shades use the
 * same color, and the auto-login text gets its own.
 */
package com.welvaren.plugin.base.init.config;

import com.welvaren.base.plugin.base.init.config.ColorConfig;

public class PlatConfigColors extends ColorConfig {
	
	public PlatConfigColors(){
		
		sDialogPositiveBtnColorDeep = "#FFFF7800";
	    sDialogPositiveBtnColorLight = "#FFFF7800";
	    
	    sAutoLoginTextColor = "#FF6C7A97";
	}
}
