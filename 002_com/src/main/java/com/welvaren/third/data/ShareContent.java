package com.welvaren.third.data;

/**
 * 分享内容（Facebook 与 VK 分享共用）
 */
public class ShareContent {
	/** 链接标题 **/
	public String title;
	/** 分享文本内容 **/
	public String description;
	/** 图片：本地路径或 http 地址 **/
	public String imageUrl;
	/** 链接地址 **/
	public String link;
}
