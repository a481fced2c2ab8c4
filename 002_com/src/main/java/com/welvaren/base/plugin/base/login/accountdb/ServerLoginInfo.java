package com.welvaren.base.plugin.base.login.accountdb;

/**
 * 表 ug 的一行：用户在某个游戏最后登录的服务器。
 * 行以 suid + gameId 为键（列 td、tg），username 存于列 tu，serverId 存于列 ts。
 */
public class ServerLoginInfo {
	public long rowId = -1;
	public String suid;
	public String username;
	public String gameId;
	public String serverId;
}
