package com.welvaren.base.plugin.base.init;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiParams;

/**
 * 初始化模块：SdkManager 通过反射（getMethod，参数类型须完全一致）调用下列公开方法。
 */
public abstract class BaseInitAdapter {

	/** 需要在Application中初始化的方法 */
	public abstract void applicationInit(Context context, SsjjHaiWaiParams params);

	/** 初始化 */
	public abstract void init(Context context, SsjjHaiWaiParams params);

	/** 登录完成后才调用的初始化方法 */
	public abstract void initAfterLoginFinished(Context context);

	/** 调整当前SDK服务器 */
	public abstract void setSdkServer(Context context, boolean useTest);
}
