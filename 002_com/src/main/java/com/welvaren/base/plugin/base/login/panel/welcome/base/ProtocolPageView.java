/*
 * Abstract welcome-back view. Each public show method first records a bind type in mBindType, then
 * calls the matching abstract method, so a subclass can read the type while it draws.
 */
package com.welvaren.base.plugin.base.login.panel.welcome.base;

import android.content.Context;

import com.welvaren.base.plugin.base.login.accountdb.UserInfo;
import com.welvaren.base.plugin.base.login.customui.base.LayoutContainer;
import com.welvaren.utils.Ut;

import java.util.ArrayList;

public abstract class ProtocolPageView extends LayoutContainer {

	protected boolean mIsLandscape = false;
	/**
	 * Defaults to 5 until a show method or setType changes it.
	 */
	protected int mBindType = 5;
	protected ArrayList<UserInfo> mAllUserList = null;

	public ProtocolPageView(Context context) {
		super(context);
		mIsLandscape = Ut.isScreenLandscape(context);
	}

	public abstract void initView(Context context);
	
	public void setType(int type) {
		this.mBindType = type;
	}
	
	/**
	 * Sets type 2; the bind variant below sets 6, and the normal view sets 1.
	 */
	public void showTempWelBackView() {
		setType(2);
		this.showTempWelBackViewReal();
	}
	
	public void showTempBindWelBackView() {
		setType(6);
		this.showTempBindWelBackViewReal();
	}
	
	public void showNormalWelBackView() {
		setType(1);
		this.showNormalWelBackViewReal();
	}
	
	protected abstract void showTempWelBackViewReal();
	protected abstract void showTempBindWelBackViewReal();
	protected abstract void showNormalWelBackViewReal();
	
}
