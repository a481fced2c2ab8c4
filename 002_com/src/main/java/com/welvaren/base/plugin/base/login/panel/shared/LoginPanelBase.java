/*
 * Abstract base for login panels: a subclass builds its view from a context and title and exposes
 * close, frame and logout views.
 */
package com.welvaren.base.plugin.base.login.panel.shared;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class LoginPanelBase {
	public View btnClose;
	public View	btnFrame;
	public View btnLogout;
	
	public LoginPanelBase(Context context){}
	
	public abstract ViewGroup createView(Context context,String title);
}
