/*
 * Shows a login-progress panel: a translucent rounded 280 by 100 dp column with a message line,
 * then a row holding a translated logging-in label and a small rotating circle image, then a
 * hidden switch-account button. The public switchButton field exposes that button so callers can
 * show and wire it. The root has 20 dp of padding, starts GONE and swallows touches.
 * showTitleAndMessage builds the text through setMessage, which draws the middle part bold in the
 * configured auto-login colour. It then reveals the root and starts the spinner, but only if the
 * root was hidden. hide undoes both steps, and showMessage is the same call with an empty title.
 */
package com.welvaren.base.plugin.base.login.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.init.config.ColorConfig;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.utils.DimenUtils;
import com.welvaren.base.plugin.base.utils.LayoutParamsUtils;
import com.welvaren.utils.Ut;

public class LoginLoadingView extends ViewBase {

	final TextView messageView;

	final View spinner;

	final ViewGroup contentLayout;

	public final View switchButton;

	public LoginLoadingView(Context context) {
		super(context);

		FrameLayout.LayoutParams params;

		int paddingV = dpToPx(20);
		int paddingH = dpToPx(20);

		params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;

		layoutAll.setLayoutParams(params);
		layoutAll.setPadding(paddingH, paddingV, paddingH, paddingV);

		layoutAll.setOnTouchListener(new LoginTouchConsumer(this));

		LinearLayout contentLayout0 = new LinearLayout(context);
		// The MATCH_PARENT sizes here are replaced right below by a fixed 280 by 100 dp.
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		params2.width = DimenUtils.dpToPx(context, 280);
		params2.height = DimenUtils.dpToPx(context, 100);
		params2.gravity = Gravity.CENTER;
		contentLayout0.setLayoutParams(params2);

		// The panel is a flat black fill at alpha 0x8F, which is 143 of 255, so whatever lies
		// behind stays partly visible.
		GradientDrawable g = new GradientDrawable(Orientation.TOP_BOTTOM,
				new int[] { 0x8F000000, 0x8F000000 });
		g.setCornerRadius(DimenUtils.dpToPx(context, 5));
		contentLayout0.setBackgroundDrawable(g);

		contentLayout0.setGravity(Gravity.CENTER);
		contentLayout0.setOrientation(LinearLayout.VERTICAL);

		layoutAll.addView(contentLayout0);

		contentLayout = contentLayout0;

		// 这里是描述文字了
		TextView msgView = newTextView(16, 0xffffffff);
		// Margins of 10 dp on each side keep long messages away from the panel's rounded edges.
		LinearLayout.LayoutParams p3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		p3.leftMargin = dpToPx(10);
		p3.rightMargin = dpToPx(10);

		msgView.setGravity(Gravity.CENTER);
		msgView.setLayoutParams(p3);
		((LinearLayout) contentLayout).addView(msgView);
		this.messageView = msgView;

		// 正在登入的layout
		LinearLayout layout2 = new LinearLayout(context);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		p.topMargin = dpToPx(3);
		layout2.setLayoutParams(p);
		layout2.setOrientation(LinearLayout.HORIZONTAL);
		layout2.setGravity(Gravity.CENTER);

		((LinearLayout) contentLayout).addView(layout2);

		TextView msgView2 = newTextView(16, 0xffffffff);
		msgView2.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		msgView2.setText(LanguageUtils.translate("正在登入"));
		layout2.addView(msgView2);

		// This is a plain View, not an ImageView. The circle image is its background, so the
		// rotation turns the whole 16 dp square.
		View view3 = new View(context);
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		p2.width = dpToPx(16);
		p2.height = dpToPx(16);
		view3.setLayoutParams(p2);
		view3.setBackgroundDrawable(ResourceUtils
				.loadDrawableUncached("base_login_loading_circle.png"));
		layout2.addView(view3);
		this.spinner = view3;
		// 正在登入的layout 结束

		View backSwitchButton = createSwitchButton(
				context,
				new int[] { LoginSizedView.colorOrangeButton, LoginSizedView.colorOrangeButton });
		// The button above is built with the same orange for both colours it takes. These params
		// give it a 10 dp gap below the logging-in row.
		LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		p4.topMargin = dpToPx(10);
		backSwitchButton.setLayoutParams(p4);
		((LinearLayout) contentLayout).addView(backSwitchButton);

		// The button starts hidden. Only callers that use the public switchButton field can reveal
		// it.
		backSwitchButton.setVisibility(View.GONE);
		this.switchButton = backSwitchButton;
		
		layoutAll.setVisibility(View.GONE);
	}

	/**
	 * Builds a padded horizontal row with a switch icon and a translated label. colorBG[0] and
	 * colorBG[1] each become a flat drawable with 3 dp corners, and both go to
	 * ResourceUtils.createPressedSelector, so the array needs at least two entries.
	 */
	private View createSwitchButton(Context context, int[] colorBG) {
		LinearLayout.LayoutParams params;

		LinearLayout layout = new LinearLayout(context);
		params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layout.setPadding(dpToPx(10), dpToPx(5), dpToPx(10), dpToPx(5));
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.HORIZONTAL);

		GradientDrawable g1 = new GradientDrawable(Orientation.TOP_BOTTOM,
				new int[] { colorBG[0], colorBG[0] });
		GradientDrawable g2 = new GradientDrawable(Orientation.TOP_BOTTOM,
				new int[] { colorBG[1], colorBG[1] });
		g1.setCornerRadius(DimenUtils.dpToPx(context, 3));
		g2.setCornerRadius(DimenUtils.dpToPx(context, 3));
		Drawable drawable = ResourceUtils.createPressedSelector(g1, g2);
		layout.setBackground(drawable);
		layout.setGravity(Gravity.CENTER);

		Drawable iconSwitch = ResourceUtils.loadDrawable("base_login_btn_icon_switch.png");
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(LayoutParamsUtils.createLinearLayoutParams(context, iconSwitch, 16));
		imageView.setScaleType(ScaleType.FIT_XY);
		imageView.setBackgroundDrawable(iconSwitch);
		layout.addView(imageView);

		TextView text = new TextView(context);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the label take whatever width is left after the icon and its 10 dp margin.
		params2.weight = 1;
		params2.leftMargin = DimenUtils.dpToPx(context, 10);
		text.setLayoutParams(params2);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 16));
		text.setTextColor(0xffffffff);
		text.setText(LanguageUtils.translate("切換帳號"));
		layout.addView(text);
		return layout;
	}

	/**
	 * Joins msg, name and msg2 into the message text and puts a newline after msg unless
	 * Ut.isStringEmpty reports msg as empty. A non-empty name is coloured with
	 * ColorConfig.sAutoLoginTextColor and made bold. For example, msg "Welcome", name "guest" and
	 * msg2 "!" give "Welcome\nguest!", with both spans covering indices 8 to 13.
	 */
	protected void setMessage(String msg, String name, String msg2) {
		String first;
		if (Ut.isStringEmpty(msg)) {
			first = msg;
		} else {
			first = msg + "\n";
		}
		if (name != null && name.length() != 0) {
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			ssb.append(first);
			ssb.append(name);

			// start falls right after first and end at the current length, so the spans cover only
			// name's characters. With SPAN_INCLUSIVE_EXCLUSIVE, text appended at end, such as
			// msg2, does not take the style.
			int start = first.length();
			int end = ssb.length();
			ssb.setSpan(
					new ForegroundColorSpan(Color
							.parseColor(ColorConfig.sAutoLoginTextColor)),
					start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			ssb.setSpan(new StyleSpan(Typeface.BOLD), start, end,
					Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

			ssb.append(msg2);

			messageView.setText(ssb);
		} else {
			// When name is null or empty, the text is a plain string with no styling.
			messageView.setText(first + msg2);
		}
	}

	public void showMessage(String msg) {
		// With an empty title, a non-empty message lands in the styled slot, so it shows bold in
		// the auto-login colour.
		showTitleAndMessage("", msg);
	}

	public void showTitleAndMessage(String title, String msg) {
		setMessage(title, msg, "");

		// The rotation starts only when the panel is hidden. Updating the text while it is visible
		// leaves the spinner turning smoothly.
		if (layoutAll.getVisibility() != View.VISIBLE) {
			// Pivot type 1 is Animation.RELATIVE_TO_SELF, so the circle spins about its own
			// centre, one linear turn per second, repeating without end.
			RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, 1,
					0.5f, 1, 0.5f);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			rotateAnimation.setDuration(1000);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			spinner.clearAnimation();
			spinner.startAnimation(rotateAnimation);
			layoutAll.setVisibility(View.VISIBLE);
		}
	}

	public void hide() {
		layoutAll.setVisibility(View.GONE);
		// This stops the endless rotation once the panel is GONE.
		spinner.clearAnimation();
	}

}
