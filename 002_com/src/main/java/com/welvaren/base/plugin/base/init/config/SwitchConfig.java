package com.welvaren.base.plugin.base.init.config;

/**
 * 功能开关：评价引导（log）开启；假评价弹窗（analytics）关闭，即显示评价引导对话框。
 */
public class SwitchConfig {
	private static final SwitchConfig INSTANCE = new SwitchConfig();
	private boolean logEnabled = true;
	private boolean analyticsEnabled = false;

	public static SwitchConfig getInstance() {
		return INSTANCE;
	}

	public boolean getLogEnabled() {
		return logEnabled;
	}

	public boolean getAnalyticsEnabled() {
		return analyticsEnabled;
	}
}
