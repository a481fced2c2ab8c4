/*
 * Builds the logout confirmation panel in code, without a layout resource. createView nests a
 * transparent full-screen root, a centred white rounded card sized by orientation, and a thin top
 * line. Inside the card sits a vertical column holding the close button, an image frame and the
 * logout button. The close button, logout button and image frame are stored in the inherited
 * fields btnClose, btnLogout and btnFrame, which lets the base class attach behaviour. The
 * orientation flag and the two button drawables are static and are overwritten on every createView
 * call.
 */
package com.welvaren.plugin.base.login.logoutview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.login.panel.shared.LoginPanelBase;
import com.welvaren.base.plugin.base.login.ui.LoginSizedView;
import com.welvaren.base.plugin.base.login.ui.TopLineView;
import com.welvaren.base.plugin.base.utils.DimenUtils;
import com.welvaren.plugin.base.init.config.WelvarenPlatLocalConfig;
import com.welvaren.utils.Ut;

public class  LogoutView extends LoginPanelBase {

    /**
     * Reset from the context on each createView; because it is static, all instances share the
     * orientation of the panel built last.
     */
    private static boolean isLandscape = false;

    /**
     * White and light-grey rounded, outlined backgrounds; the pair built last in createView feeds
     * the logout button's press selector.
     */
    private static GradientDrawable whiteBackground;
    private static GradientDrawable greyBackground;

    public LogoutView(Context context) {
        super(context);
    }

    @Override
    public ViewGroup createView(Context context,String imgUrl) {

        isLandscape = Ut.isScreenLandscape(context);

        // The root fills its parent and stays transparent, so only the card is visible against
        // what lies behind it.
        FrameLayout rootFrame = new FrameLayout(context);
        FrameLayout.LayoutParams rootLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        rootFrame.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        rootFrame.setLayoutParams(rootLayoutParams);

        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams mainLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainLayoutParams.gravity = Gravity.CENTER;

        // Landscape takes both card dimensions from LoginSizedView; portrait fixes the width at
        // 320dp and takes only the height from it.
        if (isLandscape) {
            mainLayoutParams.width = DimenUtils.dip2px(context, LoginSizedView.landscapeWidthDp);
            mainLayoutParams.height = DimenUtils.dip2px(context, LoginSizedView.landscapeHeightDp);
        } else {
            mainLayoutParams.width = DimenUtils.dip2px(context, 320.0F);
            mainLayoutParams.height = DimenUtils.dip2px(context, LoginSizedView.portraitHeightDp);
        }

        frameLayout.setLayoutParams(mainLayoutParams);

        // The corner radius is 5dp in pixels, for example 10px at a density of 2. It rounds the
        // card and also sets the top line's thickness.
        int cRadius = DimenUtils.dip2px(context, 5.0F);
        // The colour -1 is 0xFFFFFFFF, opaque white, at both ends, so the gradient paints a solid
        // white card.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -1, -1 });
        gd.setCornerRadius(cRadius);

        TopLineView topLineView = new TopLineView(context);
        topLineView.setLineHeight(cRadius);
        topLineView.setColor(LoginSizedView.colorOrangeButton);

        FrameLayout.LayoutParams topLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The top line's layout box is a third of the radius using integer division, so a radius
        // of 10px gives a 3px box.
        topLayoutParams.height = cRadius / 3;
        topLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        topLineView.setLayoutParams(topLayoutParams);

        frameLayout.setBackgroundDrawable(gd);
        frameLayout.addView(topLineView);

        // The close button is a 40dp square aligned right in the column with no text set; its
        // whole look comes from the loaded logout image.
        Button closeBtn = new Button(context);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(DimenUtils.dip2px(context, 40.0F),
                DimenUtils.dip2px(context, 40.0F));
        closeParams.gravity = Gravity.RIGHT;
        closeParams.topMargin = DimenUtils.dip2px(context, 2.0F);

        closeBtn.setLayoutParams(closeParams);
        // The size is given in raw pixels converted from 20dp, so it scales with screen density
        // but ignores the user's font-size setting.
        closeBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dip2px(context, 20.0F));
        closeBtn.setTextColor(0xff8d8d8d);
        closeBtn.setPadding(0, 0, 0, 0);

        whiteBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -1, -1 });
        greyBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { 0xffe7e7e7, 0xffe7e7e7 });

        whiteBackground.setCornerRadius(DimenUtils.dip2px(context, 3.0F));
        whiteBackground.setStroke(DimenUtils.dip2px(context, 0.5F),
                0xff8d8d8d);
        greyBackground.setCornerRadius(DimenUtils.dip2px(context, 3.0F));
        greyBackground.setStroke(DimenUtils.dip2px(context, 0.5F),
                0xff8d8d8d);

        Drawable stListDr = ResourceUtils.loadDrawable("logout.png");

        closeBtn.setBackgroundDrawable(stListDr);
        // Stored in the inherited field so the base class can hook up closing.
        btnClose = closeBtn;

        FrameLayout mcontentFrame = new FrameLayout(context);

        LinearLayout.LayoutParams vLayoutParams;
        // Image frame: 360x180dp with a 4dp top gap in landscape, and 300x180dp with a 15dp gap in
        // portrait.
        if (isLandscape) {
            vLayoutParams = new LinearLayout.LayoutParams(DimenUtils.dip2px(context, 360.0F),
                    DimenUtils.dip2px(context, 180.0F));
            vLayoutParams.topMargin = DimenUtils.dip2px(context, 4.0F);
        } else {
            vLayoutParams = new LinearLayout.LayoutParams(DimenUtils.dip2px(context, 300.0F),
                    DimenUtils.dip2px(context, 180.0F));
            vLayoutParams.topMargin = DimenUtils.dip2px(context, 15.0F);
        }

        vLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mcontentFrame.setLayoutParams(vLayoutParams);
        btnFrame = mcontentFrame;

        // This LinearLayout has no children; it only adds padding of 120dp in landscape or 80dp in
        // portrait on the left, top and right sides.
        LinearLayout scrollView = new LinearLayout(context);
        scrollView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (isLandscape) {
            scrollView.setPadding(DimenUtils.dip2px(context, 120.0F), DimenUtils.dip2px(context, 120.0F),
                    DimenUtils.dip2px(context, 120.0F), 0);
        } else {
            scrollView.setPadding(DimenUtils.dip2px(context, 80.0F), DimenUtils.dip2px(context, 80.0F),
                    DimenUtils.dip2px(context, 80.0F), 0);
        }

        // Any imgUrl other than the empty string is tried from disk first. If that is skipped or
        // returns null, a bundled image chosen by a platform config flag is used. If that is also
        // null, the frame keeps no background.
        Drawable bgDrawable = null;
        if (!"".equals(imgUrl)) {
            bgDrawable = ResourceUtils.loadDiskDrawable(context, imgUrl);
        }
        if (bgDrawable == null) {
            bgDrawable = ResourceUtils
                    .loadDrawable(WelvarenPlatLocalConfig.sIsHide4399 ? "base_authlogout_img_without_ssjj.png"
                            : "base_authlogout_img_default.png");
        }
        if (bgDrawable != null) {
            mcontentFrame.setBackgroundDrawable(bgDrawable);
        }
        mcontentFrame.addView(scrollView);


        // Logout button: as wide as the image frame (360dp or 300dp) and 40dp tall, with a
        // translated label and the same grey text as the close button.
        Button mlogoutBtn = new Button(context);
        LinearLayout.LayoutParams logoutLayoutParams;
        if (isLandscape) {
            logoutLayoutParams = new LinearLayout.LayoutParams(DimenUtils.dip2px(context, 360.0F),
                    DimenUtils.dip2px(context, 40.0F));
            logoutLayoutParams.topMargin = DimenUtils.dip2px(context, 8.0F);
        } else {
            logoutLayoutParams = new LinearLayout.LayoutParams(DimenUtils.dip2px(context, 300.0F),
                    DimenUtils.dip2px(context, 40.0F));
            logoutLayoutParams.topMargin = DimenUtils.dip2px(context, 15.0F);
        }

        logoutLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        mlogoutBtn.setLayoutParams(logoutLayoutParams);
        mlogoutBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dip2px(context, 20.0F));
        mlogoutBtn.setTextColor(0xff8d8d8d);
        mlogoutBtn.setText(LanguageUtils.translate("確認登出"));
        mlogoutBtn.setPadding(0, 0, 0, 0);

        // These new white and grey drawables replace the static pair and are combined by press
        // state into the logout button's background.
        whiteBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -1, -1 });
        greyBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { 0xffe7e7e7, 0xffe7e7e7 });

        whiteBackground.setCornerRadius(DimenUtils.dip2px(context, 3.0F));
        whiteBackground.setStroke(DimenUtils.dip2px(context, 0.5F),
                0xff8d8d8d);
        greyBackground.setCornerRadius(DimenUtils.dip2px(context, 3.0F));
        greyBackground.setStroke(DimenUtils.dip2px(context, 0.5F),
                0xff8d8d8d);

        Drawable stateLogoutBtn = ResourceUtils.createPressedSelector(whiteBackground,
                greyBackground);

        mlogoutBtn.setBackgroundDrawable(stateLogoutBtn);

        // Stored in the inherited field so the base class can act on the logout tap.
        btnLogout = mlogoutBtn;

        // Stacks the close button, image frame and logout button from top to bottom. It is added
        // to the card after the top line, so it draws above it.
        final LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setPadding(0, 0, 0, 0);
        contentView.addView(closeBtn);
        contentView.addView(mcontentFrame);
        contentView.addView(mlogoutBtn);
        frameLayout.addView(contentView);

        rootFrame.addView(frameLayout);

        // The transparent root is returned rather than the card, which keeps the card centred in
        // whatever container receives it.
        return rootFrame;
    }

}
