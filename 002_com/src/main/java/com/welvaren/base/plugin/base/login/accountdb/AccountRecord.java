package com.welvaren.base.plugin.base.login.accountdb;

/**
 * 账号表 dn 的一行。AccountStore 写入时各字段已加密，列对应关系见
 * AccountDataHelper / OverseasAccountDataHelper 的 readRecord 与 toValues。
 */
public class AccountRecord {
	public long rowId = -1;
	public String suid;
	public String username;
	public String accessToken;
	public String autoStr;
	public String tmpAccountFlag;
	public String timestamp;
	public String appName;
	public String packageName;
	public String signature;

	public AccountRecord() {
	}

	public AccountRecord(AccountRecord other) {
		rowId = other.rowId;
		suid = other.suid;
		username = other.username;
		accessToken = other.accessToken;
		autoStr = other.autoStr;
		tmpAccountFlag = other.tmpAccountFlag;
		timestamp = other.timestamp;
		appName = other.appName;
		packageName = other.packageName;
		signature = other.signature;
	}

	// 与 UserInfo.isTempAccount 相同的判断
	public boolean isTempAccount() {
		return "yes".equals(tmpAccountFlag);
	}
}
