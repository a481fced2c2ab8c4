/*
 * Builds the logout panel in code. It is a fixed-size frame holding a RelativeLayout with a
 * background image, an image area near the top and a logout button image below that area.
 * createView creates the frame, then the content root, then btnFrame and btnLogout, which are
 * fields inherited from LoginPanelBase, and returns the frame. The image area shows a drawable
 * loaded from disk at the given url. It falls back to a bundled default image when the url is
 * empty or the load gives null. Sizes are dp values converted to pixels with DimenUtils at each
 * call.
 */
package com.welvaren.customui.wzlr.logout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.login.panel.shared.LoginPanelBase;
import com.welvaren.base.plugin.base.utils.DimenUtils;
import com.welvaren.customui.wzlr.WzlrLoginUiConfig;

public class WzlrLogoutView extends LoginPanelBase {

    // 根布局
    private FrameLayout mParentLayout;
    private RelativeLayout mContentRootLayout;
    /**
     * A fixed id for btnFrame, so the logout button's BELOW rule can point at it inside
     * mContentRootLayout.
     */
    private static final int ID_LAYOUT_CONTENT = 10401;

    // 按钮
    private static final String LOGOUT_BTN_LOGOUT = "logout_btn_logout.png";

    private static int VIEW_LOGOUT_BG_WIDTH = 324;
    private static final int VIEW_LOGOUT_BG_HEIGHT = 344;
    private static int LAYOUT_CONTENT_ROOT_WIDTH = 316;
    private static final int LAYOUT_CONTENT_ROOT_HEIGHT = 324;
    private static final int LAYOUT_CONTENT_HEIGHT = 136;
    private static final int VIEW_BTN_LOGOUT_HEIGHT = 36;

    public WzlrLogoutView(Context context) {
        super(context);
    }

    @Override
    public ViewGroup createView(Context context, String url) {
        mParentLayout = new FrameLayout(context);
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DimenUtils.dp2px(context, VIEW_LOGOUT_BG_WIDTH),
                DimenUtils.dp2px(context, VIEW_LOGOUT_BG_HEIGHT));
        mParentLayout.setLayoutParams(layoutParams);
        mContentRootLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DimenUtils.dp2px(context, LAYOUT_CONTENT_ROOT_WIDTH),
                DimenUtils.dp2px(context, LAYOUT_CONTENT_ROOT_HEIGHT));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.leftMargin = DimenUtils.dp2px(context, 12);
        mParentLayout.addView(mContentRootLayout, params);
        mContentRootLayout.setBackground(ResourceUtils.loadDrawable(WzlrLoginUiConfig.LOGOUT_BG));

        btnFrame = new FrameLayout(context);
        btnFrame.setId(ID_LAYOUT_CONTENT);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DimenUtils.dp2px(context, LAYOUT_CONTENT_HEIGHT));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The image area starts 104dp down and is 136dp tall, so it spans 104dp to 240dp of the
        // 324dp content root.
        params.topMargin = DimenUtils.dp2px(context, 104);
        params.leftMargin = DimenUtils.dp2px(context, 24);
        params.rightMargin = DimenUtils.dp2px(context, 44);
        mContentRootLayout.addView(btnFrame, params);
        Drawable drawable = null;
        // An empty url skips the disk load. The literal comes first, so a null url does not throw
        // here and is passed on to loadDiskDrawable.
        if (!"".equals(url)) {
            drawable = ResourceUtils.loadDiskDrawable(context, url);
        }
        // This covers both an empty url and a disk load that returned null, so the bundled default
        // is used in either case.
        if (drawable == null) {
            drawable = ResourceUtils.loadDrawable("base_authlogout_img_default.png");
        }
        btnFrame.setBackgroundDrawable(drawable);

        btnLogout = new ImageView(context);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DimenUtils.dp2px(context, VIEW_BTN_LOGOUT_HEIGHT));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.BELOW, ID_LAYOUT_CONTENT);
        // This 28dp gap below the image area's bottom at 240dp puts the 36dp button at 268dp to
        // 304dp, inside the 324dp root.
        params.topMargin = DimenUtils.dp2px(context, 28);
        params.leftMargin = DimenUtils.dp2px(context, 48);
        params.rightMargin = DimenUtils.dp2px(context, 72);
        mContentRootLayout.addView(btnLogout, params);
        btnLogout.setBackground(ResourceUtils.loadDrawable(LOGOUT_BTN_LOGOUT));
        // Only the outer frame is returned. btnFrame and btnLogout stay reachable through the
        // inherited fields.
        return mParentLayout;
    }
}
