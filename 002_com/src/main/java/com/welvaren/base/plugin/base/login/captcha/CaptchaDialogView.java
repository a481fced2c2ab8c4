/*
 * Replaces the layout of the library CaptchaDialog with a rounded white frame holding a title, a
 * close button and a hidden refresh button. The area under the title is handed to the base class
 * as mLayoutContent. The frame size comes from the base class landscape constants, clamped to the
 * screen.
 */
package com.welvaren.base.plugin.base.login.captcha;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvelor.common.fromfn.web.base.ui.Config;
import com.lanvelor.common.fromfn.web.captcha.ui.CaptchaDialog;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;

class CaptchaDialogView extends CaptchaDialog {
	@Override
	public void initView(Context pContext){
		// Runs before any Config.dpiToPx call or Config screen size read below.
		Config.init(pContext);
		// 初始化布局
		FrameLayout layout = new FrameLayout(pContext);
		mDiaLog.setContentView(layout);
		// 圆角边框上下文
		CaptchaContainer frame = new CaptchaContainer(this,pContext);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.width = Config.dpiToPx(FRAME_WIDTH_LANDSCAPE);// 边框宽
		params.height = Config.dpiToPx(FRAME_HEIGHT_LANDSCAPE);// 边框高
		// 设置边距
		int wmax = (Config.screenWidth - Config.dpiToPx(10.0F) * 2);
		int hmax = (Config.screenHeight - Config.dpiToPx(10.0F) * 2);
		if(params.width > wmax) params.width = wmax;
		if(params.height > hmax) params.height = hmax;
		frame.setLayoutParams(params);
		frame.setGravity(Gravity.CENTER_HORIZONTAL);
		// 设置边框背景
		int delta = Config.dpiToPx(13.0F);
		// Both gradient stops are white, which gives a plain white fill with 13 dp rounded
		// corners.
		GradientDrawable d = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{0xFFFFFFFF, 0xFFFFFFFF});
		d.setCornerRadius(delta);
		frame.setBackground(d);
		// 将边框放到布局容器
		layout.addView(frame);
		// 关闭按钮
		ImageButton btnc = new ImageButton(pContext);
		Drawable cb = ResourceUtils.loadDrawable("icon_close.png");
		btnc.setImageDrawable(cb);
		// The button is BTN_CLOSE_SIZE plus 24 dp with 12 dp padding on each side, so the icon
		// itself is BTN_CLOSE_SIZE. Margins of FRAME_PADDING_LEFT minus 12 put the icon edge
		// FRAME_PADDING_LEFT from the frame edge.
		int p = Config.dpiToPx(12);
		btnc.setPadding(p, p, p, p);
		RelativeLayout.LayoutParams paramsc = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		paramsc.width = Config.dpiToPx(BTN_CLOSE_SIZE+24);
		paramsc.height = Config.dpiToPx(BTN_CLOSE_SIZE+24);
		paramsc.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		paramsc.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paramsc.topMargin = Config.dpiToPx(FRAME_PADDING_LEFT-12);
		paramsc.rightMargin = Config.dpiToPx(FRAME_PADDING_LEFT-12);
		btnc.setLayoutParams(paramsc);
		btnc.setBackground(null);
		btnc.setScaleType(ImageView.ScaleType.FIT_XY);
		// Both buttons share the inherited onClick listener.
		btnc.setOnClickListener(onClick);
		btnc.setId(83922945);
		btnClose = btnc;
		// 应用设置
		frame.addView(btnClose);
		// 刷新按钮
		ImageButton btnr = new ImageButton(pContext);
		// Reuses the close icon and sits just left of the close button by way of its id; it is
		// hidden right after being added.
		btnr.setImageDrawable(cb);
		btnr.setPadding(p, p, p, p);
		RelativeLayout.LayoutParams paramsr = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		paramsr.width = Config.dpiToPx(BTN_CLOSE_SIZE+24);
		paramsr.height = Config.dpiToPx(BTN_CLOSE_SIZE+24);
		paramsr.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		paramsr.addRule(RelativeLayout.LEFT_OF, 83922945);
		paramsr.topMargin = Config.dpiToPx(FRAME_PADDING_LEFT-12);
		btnr.setLayoutParams(paramsr);
		btnr.setBackground(null);
		btnr.setScaleType(ImageView.ScaleType.FIT_XY);
		btnr.setOnClickListener(onClick);
		btnRefresh = btnr;
		// 应用设置
		frame.addView(btnRefresh);
		btnRefresh.setVisibility(View.GONE);
		// 标题
		TextView title_tv = new TextView(pContext);
		RelativeLayout.LayoutParams paramst = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		paramst.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		paramst.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		paramst.topMargin = Config.dpiToPx(FRAME_PADDING_LEFT-3);
		paramst.leftMargin = Config.dpiToPx(FRAME_PADDING_LEFT);
		title_tv.setLayoutParams(paramst);
		title_tv.getPaint().setFakeBoldText(true);
		title_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Config.dpiToPx(20.0F));
		title_tv.setTextColor(0xFF333333);
		title_tv.setText(LanguageUtils.translate("安全驗證"));
		// This id lets the content container below be placed under the title.
		title_tv.setId(83922946);
		// 应用设置
		frame.addView(title_tv);
		// 内容容器
		RelativeLayout container = new RelativeLayout(pContext);
		// Fills the rest of the frame below the title, with FRAME_PADDING_LEFT margins at the
		// left, right and bottom and none at the top; it is assigned to mLayoutContent for the
		// base class.
		RelativeLayout.LayoutParams paramsc1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		paramsc1.addRule(RelativeLayout.BELOW, 83922946);
		paramsc1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		paramsc1.setMargins(Config.dpiToPx(FRAME_PADDING_LEFT), Config.dpiToPx(0.0F),
				Config.dpiToPx(FRAME_PADDING_LEFT), Config.dpiToPx(FRAME_PADDING_LEFT));
		container.setLayoutParams(paramsc1);		
		// 应用设置
		frame.addView(container);
		mLayoutContent = container;
	}
	
	@Override
	public void initTimer(){
		// 取消倒计时功能
	}
}
