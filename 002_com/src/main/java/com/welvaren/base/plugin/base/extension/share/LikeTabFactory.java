/*
 * Builds the Like tab's content when TabHost asks for it: a RelativeLayout with a coloured button
 * bar at the bottom and an asset image filling the space above. The owning ShareLikeDialog
 * supplies the activity, the click listeners, the vkEnabled flag and the button and drawable
 * helpers. The constructor fixes the bar colour, the fallback button size and the bar's layout
 * params.
 */
package com.welvaren.base.plugin.base.extension.share;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;

class LikeTabFactory implements TabHost.TabContentFactory {
	public View createTabContent(String tag) {
		RelativeLayout fl = new RelativeLayout(dialog.activity);
		fl.setId(8000);

		LinearLayout linearLayout = new LinearLayout(dialog.activity);
		linearLayout.setId(7000);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setBackgroundColor(backgroundColor);

		RelativeLayout temp = new RelativeLayout(dialog.activity);
		temp.setId(7000);
		temp.setBackgroundColor(backgroundColor);

		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// The image sits above the bar through the bar's id 7000, so the bar must keep that id and
		// be a sibling of the image inside fl.
		layoutParams2.addRule(RelativeLayout.ABOVE, linearLayout.getId());

		ImageView imageView = new ImageView(dialog.activity);
		Drawable drawable = ResourceUtils.loadAssetDrawable(dialog.activity,
				"like_fc.jpg");
		imageView.setImageDrawable(drawable);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setLayoutParams(layoutParams2);

		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// Equal weights split the bar evenly between the two buttons, e.g. 245 dip each when the
		// bar is 490 dip wide.
		param2.weight = 1;

		Button likebt = dialog.createButton(
				LanguageUtils.translate("FB Like"), 14,
				Color.parseColor("#fffffe"));
		likebt.setText(LanguageUtils.translate("FB Like"));
		likebt.setEnabled(true);
		likebt.setBackgroundDrawable(dialog.createPressedDrawable("#0084ff",
				"#006fff"));
		likebt.setGravity(Gravity.CENTER);
		likebt.setOnClickListener(dialog.likeClickListener);

		LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		param3.weight = 1;

		Button vkJoinBt = dialog.createButton(LanguageUtils.translate("Vk Join"), 14, Color.parseColor("#fffffe"));
		vkJoinBt.setEnabled(true);
		vkJoinBt.setBackgroundDrawable(dialog.createPressedDrawable("#4169E1", "#006fff"));
		vkJoinBt.setGravity(Gravity.CENTER);
		vkJoinBt.setOnClickListener(dialog.vkClickListener);

		// With the vk plugin off, the Vk button is GONE and takes no space. The new params drop
		// the weight, so the like button keeps the fixed width and height passed in (170 by 40 dip
		// from the dialog) and the bar centres it.
		if (!dialog.vkEnabled) {
			param2 = new LinearLayout.LayoutParams(buttonWidth,
					buttonHeight);
			linearLayout.setGravity(Gravity.CENTER);
			vkJoinBt.setVisibility(View.GONE);
		}

		// The Vk button goes in first, so it sits on the left and the like button on the right.
		linearLayout.addView(vkJoinBt, param3);
		linearLayout.addView(likebt, param2);
		fl.addView(linearLayout, layoutParams);
		fl.addView(imageView);
		return fl;
	}

	ShareLikeDialog dialog;
	int backgroundColor;
	int buttonWidth;
	int buttonHeight;
	/**
	 * Bar params from the dialog: the tab width by 50 dip, aligned to the bottom of fl.
	 */
	RelativeLayout.LayoutParams layoutParams;

	LikeTabFactory(ShareLikeDialog dialog, int color, int lmwidth, int lmheight,
			RelativeLayout.LayoutParams parent) {
		this.dialog = dialog;
		backgroundColor = color;
		buttonWidth = lmwidth;
		buttonHeight = lmheight;
		layoutParams = parent;

	}
}
