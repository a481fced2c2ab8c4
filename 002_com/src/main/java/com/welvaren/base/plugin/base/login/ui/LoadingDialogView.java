/*
 * Builds a modal loading box: a root frame sized from the LoginSizedView dp constants for the
 * current orientation, holding a centred dark rounded panel with a progress spinner, a text image
 * and a message line at its bottom. The constructor builds the whole tree and leaves the root
 * GONE. showMessage sets the text, and only when the root is hidden does it start the rotation and
 * reveal the root. hide reverses both steps. While shown, the root swallows touches so input does
 * not reach views beneath it.
 */
package com.welvaren.base.plugin.base.login.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.utils.DimenUtils;
import com.welvaren.base.plugin.base.utils.LayoutParamsUtils;
import com.welvaren.base.plugin.base.utils.ui.component.CenteredTextView;

public final class LoadingDialogView extends ViewBase {

	final CenteredTextView messageView;

	final ProgressBar spinner;

	final ViewGroup contentLayout;

	final View textImage;

	public LoadingDialogView(Context context) {
		super(context);
		FrameLayout.LayoutParams params;

		params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		// Width greater than height counts as landscape, so a square screen takes the portrait
		// sizes.
		if (DimenUtils.getScreenWidth(context) > DimenUtils.getScreenHeight(context)) {
			// 横屏
			params.width = DimenUtils.dpToPx(context, LoginSizedView.landscapeWidthDp) ;
			params.height = DimenUtils.dpToPx(context, LoginSizedView.landscapeHeightDp);
		} else {
			// 竖屏
			params.width = DimenUtils.dpToPx(context, LoginSizedView.portraitWidthDp);
			params.height = DimenUtils.dpToPx(context, LoginSizedView.portraitHeightDp);
		}
		layoutAll.setLayoutParams(params);

		layoutAll.setOnTouchListener(new LoadingTouchConsumer(this));

		// The inner panel is a fixed 150 by 166 dp and is centred inside the larger root.
		FrameLayout frameLayout = new FrameLayout(context);
		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.CENTER;
		params2.width = DimenUtils.dpToPx(context, 150) ;
		params2.height = DimenUtils.dpToPx(context, 166);
		frameLayout.setLayoutParams(params2);

		// Both gradient stops are the same colour, so this is a flat fill. Alpha 0xF2 is 242 of
		// 255, which gives nearly opaque black.
		GradientDrawable g = new GradientDrawable(Orientation.TOP_BOTTOM,
				new int[] { 0xF2000000, 0xF2000000 });
		g.setCornerRadius(DimenUtils.dpToPx(context, 5));
		frameLayout.setBackgroundDrawable(g);

		contentLayout = frameLayout;
		layoutAll.addView(contentLayout);

		ProgressBar view = new ProgressBar(context);
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		frameLayoutParams.gravity = Gravity.CENTER;
		frameLayoutParams.width = DimenUtils.dpToPx(context, 80) ;
		frameLayoutParams.height = DimenUtils.dpToPx(context, 80);
		view.setLayoutParams(frameLayoutParams);
		view.setIndeterminate(true);
		view.setIndeterminateDrawable(ResourceUtils
				.loadDrawableUncached("base_login_loading_circle.png"));
		contentLayout.addView(view);
		this.spinner = view;
		
		Drawable drawable = ResourceUtils.loadDrawable("base_login_loading_text.png");
		View view2 = new View(context);
		// LayoutParamsUtils sizes these params from the drawable and the value 50. Their top
		// margin is set further down, before any layout pass runs.
		FrameLayout.LayoutParams params3 = LayoutParamsUtils.createFrameLayoutParams(context, drawable, 50);
		params3.gravity = Gravity.CENTER;
		view2.setLayoutParams(params3);
		view2.setBackgroundDrawable(drawable);
		contentLayout.addView(view2);
		this.textImage = view2;


		CenteredTextView textView = new CenteredTextView(context);
		// This changes params3, which already belongs to the text image. Because no layout has run
		// yet, the 12 dp top margin moves the text image and not textView.
		params3.topMargin = DimenUtils.dpToPx(context, 12);
		FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params4.gravity = Gravity.BOTTOM | Gravity.CENTER;
		textView.setPadding(0, 0, 0, DimenUtils.dpToPx(context, 0));
		textView.setLayoutParams(params4);
		// The size is given in pixels after dp conversion, so 14 dp scales with screen density and
		// not with the user's font scale.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 14));
		textView.setTextColor(0xffcccccc);
		contentLayout.addView(textView);
		this.messageView = textView;

		// The 15 dp bottom padding lifts the bottom-anchored message off the panel's lower edge.
		frameLayout.setPadding(0, 0, 0, DimenUtils.dpToPx(context, 15));
		layoutAll.setVisibility(View.GONE);
	}


	public void showMessage(String msg) {
		messageView.setText(msg != null ? msg : "");

		// While the root is visible, repeated calls only change the text. The spinner keeps
		// turning instead of snapping back to 0 degrees.
		if (layoutAll.getVisibility() != View.VISIBLE) {
			// Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5f, 0.5f turns the spinner about
			// its own centre. It makes one full turn every 1000 ms at a linear rate and repeats
			// without end.
			RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, 1,
					0.5f, 1, 0.5f);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			rotateAnimation.setDuration(1000);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			// Clearing first drops any animation left over from an earlier show before the new one
			// starts.
			spinner.clearAnimation();
			spinner.startAnimation(rotateAnimation);
			layoutAll.setVisibility(View.VISIBLE);
		}
	}

	public void hide() {
		layoutAll.setVisibility(View.GONE);
		// This stops the endless rotation so it does not keep running while the root is GONE.
		spinner.clearAnimation();
	}
}
