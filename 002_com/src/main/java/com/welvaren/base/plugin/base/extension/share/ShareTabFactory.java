/*
 * Builds the Share tab's content on demand for TabHost: a bottom bar with Vk Share and FB Share
 * buttons over the dialog's colour, and an asset image filling the space above. Unlike the Like
 * tab, its buttons get listeners made here, FbShareClickListener and VkShareClickListener. Those
 * listeners reach back through this factory's dialog field for the activity, shareInfo and
 * callbacks. When the dialog reports vk as disabled, the vk button is GONE and the fb button takes
 * the fixed size given to the constructor, centred in the bar.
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

class ShareTabFactory implements TabHost.TabContentFactory {
	public View createTabContent(String tag) {
		RelativeLayout fl = new RelativeLayout(dialog.activity);
		fl.setId(8001);

		LinearLayout linearLayout = new LinearLayout(dialog.activity);
		linearLayout.setId(7000);

		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setBackgroundColor(backgroundColor);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		// Weight 1 on both buttons splits the bar evenly, e.g. 175 dip each in the 350 dip
		// portrait layout.
		param.weight = 1;
		Button sharebt = dialog.createButton(
				LanguageUtils.translate("FB Share"), 14,
				Color.parseColor("#fffffe"));
		sharebt.setId(9001);
		sharebt.setEnabled(true);
		sharebt.setBackgroundDrawable(dialog.createPressedDrawable("#0084ff",
				"#006fff"));
		sharebt.setGravity(Gravity.CENTER);
		// The listener keeps this factory rather than the callback itself and reads the dialog's
		// fields at click time, so callbacks set after the tab is built still apply.
		sharebt.setOnClickListener(new FbShareClickListener(this));

		LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		param3.weight = 1;
		Button vkShareBt = dialog.createButton(LanguageUtils.translate("Vk Share"), 14, Color.parseColor("#fffffe"));
		vkShareBt.setId(9002);
		vkShareBt.setEnabled(true);
		vkShareBt.setBackgroundDrawable(dialog.createPressedDrawable("#4169E1", "#006fff"));
		vkShareBt.setGravity(Gravity.CENTER);
		vkShareBt.setOnClickListener(new VkShareClickListener(this));

		// Replacing param drops the weight, so the fb button keeps the 170 by 40 dip size from the
		// dialog and the bar's centre gravity places it.
		if (!dialog.vkEnabled) {
			param = new LinearLayout.LayoutParams(buttonWidth,
					buttonHeight);
			vkShareBt.setVisibility(View.GONE);
			linearLayout.setGravity(Gravity.CENTER);
		}

		ImageView imageView = new ImageView(dialog.activity);
		Drawable drawable = ResourceUtils.loadAssetDrawable(dialog.activity,
				"share_fc.jpg");
		imageView.setImageDrawable(drawable);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		// Keeps the image above the bar through its id 7000. The bar must be added to the same
		// RelativeLayout for the rule to resolve.
		params6.addRule(RelativeLayout.ABOVE, linearLayout.getId());

		// Adding the Vk button first puts it on the left; the bar takes the bottom-aligned params
		// passed in by the dialog.
		linearLayout.addView(vkShareBt, param3);
		linearLayout.addView(sharebt, param);
		fl.addView(linearLayout, layoutParams);
		fl.addView(imageView, params6);
		return fl;
	}

	int backgroundColor;
	int buttonWidth;
	int buttonHeight;

	ShareLikeDialog dialog;
	/**
	 * Bar params from the dialog: the tab width by 50 dip, aligned to the parent's bottom.
	 */
	RelativeLayout.LayoutParams layoutParams;

	ShareTabFactory(ShareLikeDialog dialog, int color, int buttonwidth, int buttonheight, RelativeLayout.LayoutParams parent) {
		this.dialog = dialog;
		backgroundColor = color;
		buttonWidth = buttonwidth;
		buttonHeight = buttonheight;
		layoutParams = parent;


	}

}
