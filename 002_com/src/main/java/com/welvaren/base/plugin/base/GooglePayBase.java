package com.welvaren.base.plugin.base;

/**
 * 登录模块 LoginAdapter 的基类，本身不带成员。
 */
public abstract class GooglePayBase {
}
