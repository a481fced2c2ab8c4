/*
 * Base for login presenters: keeps the context and the view-finder type; subclasses supply the
 * LoginActionListener click handling that uses both.
 */
package com.welvaren.base.plugin.base.login.customui.base;

import android.content.Context;

import com.welvaren.base.plugin.base.login.ui.listener.LoginActionListener;

public abstract class BaseLoginPresenter<T extends ClassFinder> implements LoginActionListener {
	/** 上下文 */
	public Context context;
	/** 页面 */
	protected T view;
	public BaseLoginPresenter(Context context, T view) {
		this.context = context;
		this.view = view;
	}
}
