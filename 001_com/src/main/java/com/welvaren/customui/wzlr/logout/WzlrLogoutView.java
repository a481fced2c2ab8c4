/*
 * Builds the logout dialog's view tree in code. createView makes a fixed-size outer frame and puts
 * a panel with a background image inside it. In that panel it stacks a content frame, which shows
 * a custom image or a department default, above a full-width logout button image. The button is
 * placed with a BELOW rule that points at the content frame's id, so the frame must get that id
 * and be added before the button. Sizes are kept as dp constants and converted to pixels on each
 * call with the given context.
 */
package com.welvaren.customui.wzlr.logout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvaren.base.plugin.base.init.resource.ResourceLoader;
import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.base.plugin.base.login.view.logout.base.BaseLoginView;
import com.welvaren.base.plugin.base.utils.DisplayUtil;

public class WzlrLogoutView extends BaseLoginView {

    private FrameLayout mParentLayout;
    private RelativeLayout mContentRootLayout;

    private static final String LOGOUT_BTN_LOGOUT = "logout_btn_logout.png";

    /**
     * Fixed view id for the content frame. The logout button's BELOW rule looks it up, so it must
     * stay unique within the content panel.
     */
    private static final int ID_LAYOUT_CONTENT = 10401;

    /**
     * Outer dialog and inner panel widths in dp, converted to pixels only when the view is built.
     */
    private static int VIEW_LOGOUT_BG_WIDTH = 324;
    private static int LAYOUT_CONTENT_ROOT_WIDTH = 316;

    private static final int VIEW_LOGOUT_BG_HEIGHT = 344;
    private static final int LAYOUT_CONTENT_ROOT_HEIGHT = 324;

    /**
     * Heights in dp of the image frame and of the logout button below it.
     */
    private static final int LAYOUT_CONTENT_HEIGHT = 136;
    private static final int VIEW_BTN_LOGOUT_HEIGHT = 36;

    public WzlrLogoutView(Context context) {
        super(context);
    }

    /**
     * Returns the outer frame. imgRes names a custom image for the content frame, and an empty
     * string skips loading it so the department default is used.
     */
    @Override
    public ViewGroup createView(Context context, String imgRes) {

        //parent
        mParentLayout = new FrameLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DisplayUtil.dpToPx(context, VIEW_LOGOUT_BG_WIDTH),
                DisplayUtil.dpToPx(context, VIEW_LOGOUT_BG_HEIGHT));
        mParentLayout.setLayoutParams(params);

        //content root
        mContentRootLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
                DisplayUtil.dpToPx(context, LAYOUT_CONTENT_ROOT_WIDTH),
                DisplayUtil.dpToPx(context, LAYOUT_CONTENT_ROOT_HEIGHT)
        );
        rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Shifts the panel 12 dp in from the frame's left edge.
        rootLayoutParams.leftMargin = DisplayUtil.dpToPx(context, 12);
        mParentLayout.addView(mContentRootLayout, rootLayoutParams);
        mContentRootLayout.setBackground(ResourceLoader.loadDrawable("logout_bg.png"));

        //btn layout
        btnFrame = new FrameLayout(context);
        btnFrame.setId(ID_LAYOUT_CONTENT);
        RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, LAYOUT_CONTENT_HEIGHT)
        );

        btnLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // A top margin of 104 dp plus the 136 dp height ends the frame 240 dp down the panel. The
        // button then starts 28 dp lower at 268 dp and ends at 304 dp, inside the 324 dp panel.
        btnLayoutParams.topMargin = DisplayUtil.dpToPx(context, 104);
        btnLayoutParams.leftMargin = DisplayUtil.dpToPx(context, 24);
        btnLayoutParams.rightMargin = DisplayUtil.dpToPx(context, 44);
        mContentRootLayout.addView(btnFrame, btnLayoutParams);

        //Set the content background
        Drawable bg = "".equals(imgRes) ? null : ResourceLoader.loadCustomDrawable(context, imgRes);

        //fall back to the department's default image
        if (bg == null) {
            // A switch on a String throws NullPointerException if sDepartment is null. "dl" and
            // "hw1" get their own default images, and every other value gets the generic one.
            switch (WelvarenLocalConfig.sDepartment) {
                case "dl":
                    bg = ResourceLoader.loadDrawable("base_authlogout_img_default_xdogs.png");
                    break;
                case "hw1":
                    bg = ResourceLoader.loadDrawable("base_authlogout_img_default_oh_my_dog.png");
                    break;
                default:
                    bg = ResourceLoader.loadDrawable("base_authlogout_img_default.png");
                    break;
            }
        }
        btnFrame.setBackgroundDrawable(bg);


        //logout btn
        btnLogout = new ImageView(context);
        RelativeLayout.LayoutParams logoutBtnParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, VIEW_BTN_LOGOUT_HEIGHT)
        );
        logoutBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        logoutBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Places the button under the content frame by its id. Its 48 and 72 dp side margins make
        // it narrower than the frame, whose margins are 24 and 44 dp.
        logoutBtnParams.addRule(RelativeLayout.BELOW, ID_LAYOUT_CONTENT);
        logoutBtnParams.topMargin = DisplayUtil.dpToPx(context, 28);

        logoutBtnParams.leftMargin = DisplayUtil.dpToPx(context, 48);
        logoutBtnParams.rightMargin = DisplayUtil.dpToPx(context, 72);

        mContentRootLayout.addView(btnLogout, logoutBtnParams);
        btnLogout.setBackground(ResourceLoader.loadDrawable(LOGOUT_BTN_LOGOUT));

        // Only the outer frame is returned; the panel, image frame and button are reached through
        // its children.
        return mParentLayout;
    }
}
