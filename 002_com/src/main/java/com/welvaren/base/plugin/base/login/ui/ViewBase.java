/*
 * Wraps a root FrameLayout that subclasses fill and that callers fetch through getView. getView
 * first runs the updateLayoutParams hook so a subclass can resize the root. The class also stores
 * a listener, a private tag and a link to another ViewBase. Helpers build text views and buttons
 * sized in dp.
 */
package com.welvaren.base.plugin.base.login.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.login.ui.listener.LoginActionListener;
import com.welvaren.base.plugin.base.utils.DimenUtils;
import com.welvaren.base.plugin.base.utils.LayoutParamsUtils;

public class ViewBase {

	public Context mContext;
	public final FrameLayout layoutAll;
	
	public LoginActionListener mViewListener = null;

	private Object userTag = null;
	
	private ViewBase fromViewBase = null;

	public ViewBase(Context context) {
		super();
		this.mContext = context;
		FrameLayout f = new FrameLayout(context);

		FrameLayout.LayoutParams params;
		params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;

		f.setLayoutParams(params);

		this.layoutAll = f;
		// The root's view tag points back to this object, so code holding only the view can reach
		// its ViewBase. The package-private setTag below keeps a separate value and leaves this
		// tag alone.
		this.layoutAll.setTag(this);
	}

	protected void updateLayoutParams() {
	}
	
	public void setOnViewListener(LoginActionListener listener) {
		this.mViewListener = listener;
	}

	public Context getContext() {
		return this.mContext;
	}

	public ViewGroup getView() {
		updateLayoutParams();
		return this.layoutAll;
	}

	void setTag(Object tag) {
		this.userTag = tag;
	}

	Object getTag() {
		return this.userTag;
	}
	
	public void setFrom(ViewBase view) {
		this.fromViewBase = view;
	}
	
	public ViewBase getFrom() {
		return fromViewBase;
	}

	public int dpToPx(float f) {
		return DimenUtils.dpToPx(mContext, f);
	}

	/**
	 * The px argument is treated as dp and converted with dpToPx before it is applied as a pixel
	 * size, so 16 means 16 dp.
	 */
	protected TextView newTextView(int px, int color) {
		TextView tv = new TextView(mContext);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(px));
		tv.setTextColor(color);
		return tv;
	}
	
	public TextView newTextView(int px, int colorNormal, int colorFocus) {
		TextView tv = new TextView(mContext);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(px));
		tv.setTextColor(LayoutParamsUtils.createColorStateList(colorNormal, colorFocus));
		return tv;
	}

	Button newButton(int px, int color) {
		Button newBtn = new Button(mContext);
		newBtn.setPadding(0, 0, 0, 0);
		newBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(px));
		newBtn.setTextColor(color);
		return newBtn;
	}
	
	protected void hideImm(EditText v) {
		InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE); 
		// The EditText's window token tells the input method manager which window's keyboard to
		// hide. Flag 0 asks for no extra behaviour.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
