/*
 * Shows a centred, fixed-size dialog over the calling activity, with two tabs, Like and Share, and
 * a close button at the top right. onCreate calls buildLayout, which sizes the window from dip
 * values chosen by the current orientation, builds a TabHost tree and registers LikeTabFactory and
 * ShareTabFactory as tab content. Those factories read the dialog's package fields (activity,
 * shareInfo, vkEnabled, listeners) and call its button and drawable helpers when they build a tab.
 * The click listeners they attach for sharing end by dismissing this dialog.
 */
package com.welvaren.base.plugin.base.extension.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.welvaren.base.plugin.base.extension.share2.ShareConfig;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.thirdparty.ThirdPluginManager;
import com.welvaren.third.callback.Callback;
import com.welvaren.utils.Ut;

public class ShareLikeDialog extends Dialog {

	/**
	 * vkEnabled is read once here, so a later change to the vk plugin state does not reach this
	 * dialog. showTabIndex picks the tab shown first, 0 for Like and 1 for Share.
	 */
	ShareLikeDialog(Activity activity, ShareConfig info, int showTabIndex) {
		super(activity);
		this.activity = activity;
		this.shareInfo = info;
		selectedTab = showTabIndex;
		vkEnabled = isVkEnabled();
	}

	// 分享
	Callback shareCallback;
	/**
	 * Passed to shareToVkWithConfig by VkShareClickListener, while shareCallback goes to
	 * shareToFacebookWithConfig.
	 */
	Callback likeCallback;

	/**
	 * Context for every view the dialog and its tab factories create, and the activity handed to
	 * both share calls.
	 */
	Activity activity;
	private int selectedTab = 0;
	/**
	 * Share data handed to both share calls; the Vk Share button skips sharing when it is null.
	 */
	ShareConfig shareInfo;
	/**
	 * When false, both tabs hide their vk button and show their remaining button at a fixed size,
	 * centred.
	 */
	boolean vkEnabled;
	/**
	 * Attached to the FB Like and Vk Join buttons when the Like tab content is built, so it must
	 * be set before the dialog is shown; a null value leaves the button with no action.
	 */
	View.OnClickListener likeClickListener;
	View.OnClickListener vkClickListener;

	/**
	 * The callbacks are read only when a share button is clicked, so they may be set any time
	 * before that.
	 */
	public void setShareCallback(Callback callback) {
		this.shareCallback = callback;
	}

	public void setLikeCallback(Callback callback) {
		this.likeCallback = callback;
	}

	public void setLikeClickListener(View.OnClickListener onClickListener) {
		likeClickListener = onClickListener;
	}

	public void setVkClickListener(View.OnClickListener onClickListener) {
		vkClickListener = onClickListener;
	}

	/**
	 * Asks ThirdPluginManager whether the plugin named "vk" is enabled.
	 */
	private boolean isVkEnabled() {
		return ThirdPluginManager.getInstance().isPluginEnabled("vk");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Taps outside do not close the dialog; it closes through the close button, the back key
		// or the share buttons.
		setCanceledOnTouchOutside(false);
		// Builds the whole view tree when the dialog is first created. requestWindowFeature inside
		// it works only because setContentView has not yet been called.
		buildLayout(activity);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		dismiss();
	}

	/**
	 * Every size is converted from dip to pixels with the display density and truncated to int,
	 * e.g. 490 dip at density 2.0 gives 980 px and 350 dip at density 1.5 gives 525 px.
	 */
	void buildLayout(Activity activity) {

		final int width;
		final int height;
		final int bottom;
		final int lmwidth;
		final int lmheight;
		final int tabHeight;
		final int padding_left;
		final int padding_right;
		final int padding_top;
		final int dw;
		final int dh;

		// Landscape uses a 490 dip wide layout and portrait a 350 dip one. Bar height, button
		// size, tab height and paddings are the same in both branches.
		if (Ut.isScreenLandscape(activity)) {
			// 横屏
			width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					490, this.activity.getResources().getDisplayMetrics());
			height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					300, this.activity.getResources().getDisplayMetrics());

			bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					50, this.activity.getResources().getDisplayMetrics());

			lmwidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					170, this.activity.getResources().getDisplayMetrics());
			lmheight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					40, this.activity.getResources().getDisplayMetrics());
			tabHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					50, this.activity.getResources().getDisplayMetrics());
			padding_left = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 9, this.activity.getResources()
							.getDisplayMetrics());
			padding_right = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 9, this.activity.getResources()
							.getDisplayMetrics());
			padding_top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					10, this.activity.getResources().getDisplayMetrics());
			dw = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 490,
					this.activity.getResources().getDisplayMetrics());
			dh = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 309,
					this.activity.getResources().getDisplayMetrics());
		} else {
			// 竖屏
			width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					350, this.activity.getResources().getDisplayMetrics());
			height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					260, this.activity.getResources().getDisplayMetrics());

			bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					50, this.activity.getResources().getDisplayMetrics());

			lmwidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					170, this.activity.getResources().getDisplayMetrics());
			lmheight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					40, this.activity.getResources().getDisplayMetrics());
			padding_left = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 9, this.activity.getResources()
							.getDisplayMetrics());
			padding_right = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 9, this.activity.getResources()
							.getDisplayMetrics());
			padding_top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					10, this.activity.getResources().getDisplayMetrics());
			tabHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
					50, this.activity.getResources().getDisplayMetrics());
			dw = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 350,
					this.activity.getResources().getDisplayMetrics());
			dh = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260,
					this.activity.getResources().getDisplayMetrics());
		}

		Window window = getWindow();
		// This must run before setContentView at the end of this method, or the window rejects the
		// feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getContext().setTheme(1);

		WindowManager.LayoutParams params = window.getAttributes();

		// A fully transparent window background, so only the dialog's own views are drawn and no
		// frame shows around them.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));

		// The window takes the fixed dw by dh pixel size and is centred. screenOrientation repeats
		// the orientation measured above.
		params.width = dw;
		params.height = dh;
		params.screenOrientation = Ut.isScreenLandscape(activity)
				? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);

		// 布局
		final FrameLayout root = new FrameLayout(this.activity);
		final LinearLayout dialogRoot = new LinearLayout(this.activity);
		dialogRoot.setOrientation(LinearLayout.VERTICAL);

		// root is a FrameLayout so the close button added later can overlap the top right corner
		// of dialogRoot.
		root.addView(dialogRoot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		final TabHost tabhost = new TabHost(this.activity, null);
		tabhost.setId(android.R.id.tabhost);

		// The left, top and right padding (9, 10 and 9 dip) inset the tabs inside the transparent
		// window, with no bottom padding.
		tabhost.setPadding(padding_left, padding_top, padding_right, 0);

		dialogRoot.addView(tabhost, new LinearLayout.LayoutParams(width,
				FrameLayout.LayoutParams.WRAP_CONTENT));

		final LinearLayout tabRoot = new LinearLayout(this.activity);
		tabRoot.setOrientation(LinearLayout.VERTICAL);

		// The tab strip and content share a fixed total height of 300 dip in landscape or 260 dip
		// in portrait.
		tabhost.addView(tabRoot, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				height));

		LinearLayout.LayoutParams tabs = new LinearLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		TabWidget tabwidget = new TabWidget(this.activity);
		// TabHost.setup looks up children with the ids android.R.id.tabs and
		// android.R.id.tabcontent and throws if they are missing, so these two ids are required.
		tabwidget.setId(android.R.id.tabs);

		tabRoot.addView(tabwidget, tabs);

		FrameLayout fl = new FrameLayout(this.activity);
		fl.setId(android.R.id.tabcontent);

		tabRoot.addView(fl, new LinearLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));

		// Colour of the button bar in both tabs.
		int color = Color.parseColor("#3B5998");

		RelativeLayout.LayoutParams parent;

		// likeTab
		parent = new RelativeLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// Each tab gets its own bar params: the full tab width, 50 dip tall, pinned to the bottom
		// of the tab's RelativeLayout, so the tab image fills the height left above it.
		parent.width = width;
		parent.height = bottom;
		parent.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		// shareTab
		RelativeLayout.LayoutParams parent2 = new RelativeLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		parent2.width = width;
		parent2.height = bottom;
		parent2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		// 未使用
		RelativeLayout.LayoutParams parent3 = new RelativeLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		parent3.width = width;
		parent3.height = bottom;
		parent3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		// 关闭按钮
		ImageButton closebtn = new ImageButton(this.activity);
		// The close button is 30 dip square and sits at the top right of root, over the tab area;
		// it only dismisses the dialog.
		closebtn.setBackgroundDrawable(ResourceUtils
				.loadDrawable("facebook_close.png"));
		closebtn.setOnClickListener(new DismissClickListener(this));

		int length = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				30, this.activity.getResources().getDisplayMetrics());
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(length,
				length);
		params2.gravity = Gravity.RIGHT;

		root.addView(closebtn, params2);

		// 创建标签
		tabhost.setup();
		// setup() must run before addTab. Tab 0 is Like and tab 1 is Share, which the index
		// lookups below and selectedTab rely on.
		TabHost.TabSpec tabspec = tabhost.newTabSpec("fb_like");
		tabspec.setContent(new LikeTabFactory(this, color, lmwidth, lmheight, parent));
		tabspec.setIndicator(LanguageUtils.translate("Like"));
		tabhost.addTab(tabspec);

		TabHost.TabSpec tabspec1 = tabhost.newTabSpec("fb_share");
		tabspec1.setContent(new ShareTabFactory(this, color, lmwidth, lmheight, parent2));
		tabspec1.setIndicator(LanguageUtils.translate("Share"));
		tabhost.addTab(tabspec1);

		// The indicator views exist only after both addTab calls, so children 0 and 1 are present
		// here. Each shows the dark colour normally and the lighter one while selected.
		tabhost.getTabWidget()
				.getChildAt(0)
				.setBackgroundDrawable(createSelectedDrawable("#3B5998", "#7c8fc8"));
		tabhost.getTabWidget()
				.getChildAt(1)
				.setBackgroundDrawable(createSelectedDrawable("#3B5998", "#7c8fc8"));

		// Forces both tab indicators to the 50 dip tab height.
		tabhost.getTabWidget().getChildAt(0).getLayoutParams().height = tabHeight;
		tabhost.getTabWidget().getChildAt(1).getLayoutParams().height = tabHeight;
		tabhost.setCurrentTab(selectedTab);
		// The content is set last, after the whole tree and the window feature request are in
		// place.
		this.setContentView(root);

	}

	/**
	 * dp goes to setTextSize(float), which treats the value as scaled pixels.
	 */
	final Button createButton(String text, float dp, int textColor) {
		Button button = new Button(activity);
		button.setText(text);
		button.setEnabled(true);
		button.setTextSize(dp);
		button.setTextColor(textColor);
		return button;
	}

	/**
	 * Returns a background that shows pressColor while pressed and normalColor otherwise. Both
	 * strings go through Color.parseColor, which throws IllegalArgumentException on an unknown
	 * colour.
	 */
	public StateListDrawable createPressedDrawable(String normalColor,
			String pressColor) {
		Drawable normalDrawable = new ColorDrawable(Color.parseColor(normalColor));
		Drawable pressedDrawable = new ColorDrawable(Color.parseColor(pressColor));

		StateListDrawable stateListDrawable = new StateListDrawable();

		// StateListDrawable uses the first entry that matches, so the pressed entry is checked
		// first. The negated attribute matches any state that is not pressed.
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
				pressedDrawable);
		stateListDrawable.addState(new int[] { -android.R.attr.state_pressed },
				normalDrawable);

		return stateListDrawable;
	}

	/**
	 * Same pattern keyed on the selected state, which TabWidget sets on the current tab's
	 * indicator.
	 */
	public StateListDrawable createSelectedDrawable(String normalColor,
			String selectedColor) {
		Drawable normalDrawable = new ColorDrawable(Color.parseColor(normalColor));

		Drawable selectedDrawable = new ColorDrawable(Color.parseColor(selectedColor));

		StateListDrawable stateListDrawable = new StateListDrawable();

		stateListDrawable.addState(new int[] { android.R.attr.state_selected },
				selectedDrawable);
		stateListDrawable.addState(new int[] { -android.R.attr.state_selected },
				normalDrawable);

		return stateListDrawable;
	}

}
