/*
 * Builds a confirmation panel for logging out and returns it as one view tree: a full-screen
 * transparent frame centres a white rounded card whose size depends on screen orientation. The
 * card carries a thin coloured strip along its top edge. Over that strip it stacks a vertical
 * column with a close button, an image panel and a confirm button. createView does all the work
 * each time it is called. It stores the orientation and the confirm button's two background
 * drawables in static fields. It hands the close button, image panel and confirm button to the
 * inherited btnClose, btnFrame and btnLogout fields.
 */
package com.welvaren.plugin.base.login.logout.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvaren.base.plugin.base.init.resource.DrawableLoader;
import com.welvaren.base.plugin.base.init.resource.StringResources;
import com.welvaren.base.plugin.base.login.ui.TopLineView;
import com.welvaren.base.plugin.base.login.ui.LoginButtonColors;
import com.welvaren.base.plugin.base.login.view.dialog.logout.BaseLogoutView;
import com.welvaren.base.plugin.base.utils.DimenUtil;
import com.welvaren.plugin.base.init.config.WelvarenPlatLocalConfig;
import com.welvaren.utils.Ut;

public class LogoutConfirmView extends BaseLogoutView {
    
    public LogoutConfirmView(Context context) {
		super(context);
	}

	/**
	 * Static, so every instance shares the orientation seen by the most recent createView call; it
	 * is reassigned at the start of each call before any size is chosen.
	 */
	private static boolean isLandscape = false;
	private static GradientDrawable normalBackground;
	private static GradientDrawable pressedBackground;

    @Override
    public ViewGroup createView(Context context, String name) {
    	// Read first because the card, image panel, confirm button and inner padding all branch on
    	// it further down.
    	isLandscape = Ut.isScreenLandscape(context);
        FrameLayout background = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        // The literal is octal zero, so the colour is 0 and the outer frame stays fully
        // transparent around the card.
        background.setBackgroundColor(00000000);
        background.setLayoutParams(params);

        FrameLayout base = new FrameLayout(context);
        // FILL_PARENT here is only a starting value; both branches below replace width and height
        // with fixed dip sizes, and the gravity keeps the card centred in the outer frame.
        FrameLayout.LayoutParams bLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        bLp.gravity = Gravity.CENTER;
        if (isLandscape) {
        	bLp.width = DimenUtil.dip2px(context, LoginButtonColors.landscapeWidth);
        	bLp.height = DimenUtil.dip2px(context, LoginButtonColors.landscapeHeight);
        } else {
        	bLp.width = DimenUtil.dip2px(context, 320.0f);
        	bLp.height = DimenUtil.dip2px(context, LoginButtonColors.portraitHeight);
        }
        base.setLayoutParams(bLp);
        float cornerRadiusF = 5.0f;
        int cornerRadius = DimenUtil.dip2px(context, cornerRadiusF);
        // With both gradient stops equal, the card gets a solid
        // white fill with rounded corners.
        GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.WHITE});
        g.setCornerRadius(cornerRadius);
        
                
        TopLineView lineView = new TopLineView(context);
        lineView.setConner(cornerRadius);
        lineView.setColor(LoginButtonColors.topLineColor);
    	FrameLayout.LayoutParams lineLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    	// the dip radius is converted to pixels once
    	lineLP.height = DimenUtil.dip2px(context, cornerRadiusF) / 3;
    	lineLP.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    	lineView.setLayoutParams(lineLP);
        // The strip is added before root, so root is drawn over it and the strip shows only where
        // the column leaves the card uncovered.
        base.setBackgroundDrawable(g);
        base.addView(lineView);

        Button closeButton = new Button(context);
        // LinearLayout parameters fit because this button becomes a child of the vertical root
        // column; RIGHT gravity pins it to the column's right edge.
        LinearLayout.LayoutParams b1Lp = new LinearLayout.LayoutParams(DimenUtil.dip2px(context, 40), DimenUtil.dip2px(context, 40));
        b1Lp.gravity = Gravity.RIGHT;
        b1Lp.topMargin = DimenUtil.dip2px(context, 2);
        closeButton.setLayoutParams(b1Lp);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.dip2px(context, 20));
        closeButton.setTextColor(0xff8d8d8d);
        closeButton.setPadding(0, 0, 0, 0);
        
        normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
        pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1579033, -1579033});
        normalBackground.setCornerRadius(DimenUtil.dip2px(context, 3));
        normalBackground.setStroke(DimenUtil.dip2px(context, 0.5f), 0xff8d8d8d);
        pressedBackground.setCornerRadius(DimenUtil.dip2px(context, 3));
        pressedBackground.setStroke(DimenUtil.dip2px(context, 0.5f), 0xff8d8d8d);

        
        // The loaded image replaces any text-based look, and no state drawable is set, so the
        // button shows no pressed-state change.
        Drawable d = DrawableLoader.getDrawable("logout.png");
        closeButton.setBackgroundDrawable(d);
        btnClose = closeButton;

        FrameLayout fl = new FrameLayout(context);
        LinearLayout.LayoutParams b2Lp;
        if (isLandscape) {
        	// The landscape panel is 60 dip wider than the portrait one and sits lower by a
        	// smaller top margin; the confirm button below uses matching widths so both line up.
        	b2Lp = new LinearLayout.LayoutParams(DimenUtil.dip2px(context, 360), DimenUtil.dip2px(context, 180));
        	b2Lp.topMargin = DimenUtil.dip2px(context, 4);
        } else {
        	b2Lp = new LinearLayout.LayoutParams(DimenUtil.dip2px(context, 300), DimenUtil.dip2px(context, 180));
        	b2Lp.topMargin = DimenUtil.dip2px(context, 15);
        }
        b2Lp.gravity = Gravity.CENTER_HORIZONTAL;
        fl.setLayoutParams(b2Lp);
        btnFrame = fl;

        LinearLayout ll = new LinearLayout(context);
        ll.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        if (isLandscape) {
        	ll.setPadding(DimenUtil.dip2px(context, 120), DimenUtil.dip2px(context, 120), DimenUtil.dip2px(context, 120), 0);
        } else {
        	ll.setPadding(DimenUtil.dip2px(context, 80), DimenUtil.dip2px(context, 80), DimenUtil.dip2px(context, 80), 0);
        }
        
        Drawable logoutImg = null;
        // An empty name skips the lookup entirely. A name that loads nothing leaves logoutImg
        // null, so either case falls through to the bundled default.
        if (!"".equals(name)) {
        	logoutImg = DrawableLoader.loadDrawable(context, name);
        }
        if (logoutImg == null) {
    	// The configuration flag picks between two bundled images. If that lookup also yields
    	// null, the panel is left without a background.
    	logoutImg = DrawableLoader.getDrawable(WelvarenPlatLocalConfig.sIsHide4399 ? "base_authlogout_img_without_ssjj.png" : "base_authlogout_img_default.png");
        }
        if (logoutImg != null) {
        	fl.setBackgroundDrawable(logoutImg);
        }
        

        fl.addView(ll);

        Button logoutButton = new Button(context);
        LinearLayout.LayoutParams b3Lp;
        if (isLandscape) {
        	b3Lp = new LinearLayout.LayoutParams(DimenUtil.dip2px(context, 360), DimenUtil.dip2px(context, 40));
        	b3Lp.topMargin = DimenUtil.dip2px(context, 8);
        } else {
        	b3Lp = new LinearLayout.LayoutParams(DimenUtil.dip2px(context, 300), DimenUtil.dip2px(context, 40));
        	b3Lp.topMargin = DimenUtil.dip2px(context, 15);
        }
        b3Lp.gravity = Gravity.CENTER_HORIZONTAL;
        logoutButton.setLayoutParams(b3Lp);
        logoutButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.dip2px(context, 20));
        logoutButton.setTextColor(0xff8d8d8d);
        logoutButton.setText(StringResources.getText("\u78ba\u8a8d\u767b\u51fa"));
        logoutButton.setPadding(0, 0, 0, 0);
        
        // These assignments replace the drawables created for the close button. The confirm
        // button's state drawable uses this pair, and the static fields keep referring to them
        // afterwards.
        normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1, -1});
        pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1579033, -1579033});
        normalBackground.setCornerRadius(DimenUtil.dip2px(context, 3));
        normalBackground.setStroke(DimenUtil.dip2px(context, 0.5f), 0xff8d8d8d);
        pressedBackground.setCornerRadius(DimenUtil.dip2px(context, 3));
        pressedBackground.setStroke(DimenUtil.dip2px(context, 0.5f), 0xff8d8d8d);
        
        
        // The state drawable switches between the white normal background and the darker pressed
        // one. Both share the 3 dip corner and the thin grey border.
        logoutButton.setBackgroundDrawable(DrawableLoader.createStateDrawable(normalBackground, pressedBackground));

        

        btnLogout = logoutButton;

        LinearLayout root = new LinearLayout(context);

        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        int pad = 0;
        root.setPadding(pad, pad, pad, pad);

        // The order of addView calls sets the top-to-bottom order in the vertical column: close
        // button, image panel, then confirm button.
        root.addView(closeButton);
        root.addView(fl);
        root.addView(logoutButton);
        
        base.addView(root);
        background.addView(base);
        // The transparent wrapper is returned rather than the card, so the caller receives a
        // full-size view with the card centred inside.
        return background;
    }
}
