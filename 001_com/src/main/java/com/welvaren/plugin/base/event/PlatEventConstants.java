/*
 * Overwrites the inherited install, retention, game-time, create-role and guide event names with
 * platform names whenever an instance is built, unless the client id is still the YOUR_CLIENT_ID
 * placeholder, and adds three extra event names.
 */
package com.welvaren.plugin.base.event;

import com.welvaren.base.plugin.base.event.EventNames;
import com.welvaren.base.plugin.base.init.data.AppInfo;

/**
 * 平台特殊事件处理
 */
public class PlatEventConstants extends EventNames {

	public PlatEventConstants() {
		if("YOUR_CLIENT_ID".equalsIgnoreCase(AppInfo.getInstance().getClientId()))
			return;
		sInstallEvent = "own_install";//安装事件
		sInstallRetentionEvent = "retention"; //留存事件
		sGameTimeEvent = "game_time"; //游戏时长事件
		sCreateRoleEvent = "Create role"; //创建角色事件
		sFINISH_GUIDE_EVENT = "Finish guide"; //新手教程事件
	}

	public static final String JOIN_GANGS_EVENT = "Join Gangs"; //加入帮会事件
	public static final String MARRY_EVENT = "Marry"; //结婚事件
	public static final String SPEAK_WORLD = "speak"; //在世界频道发言
}
