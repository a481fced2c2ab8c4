package com.welvaren.base.plugin.base.init.net;

/**
 * 备用线路地址转换：网页类地址（验证码、Apple 登录页）在主域名上打开；
 * HTTP 请求的备用线路重试由 utils.http.util.BgpManager 负责，此处不改写地址。
 */
public class BgpManager {
	public static String transformBgpUrl(String url) {
		return url;
	}
}
