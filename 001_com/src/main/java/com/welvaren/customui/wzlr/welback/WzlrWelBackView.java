/*
 * Builds a welcome-back login panel entirely in code and rearranges one set of views into three
 * screens: two temporary-user variants (one with a switch button beside the name, one without) and
 * a regular-user screen. initView creates every view once. Each show...Real method empties all
 * containers with clearViews, sets the panel background and size, then re-adds the same views to
 * parentLayout with fresh layout params. Taps on the switch and continue images, and on rows of
 * the bind list, become LoginActions calls on mViewListener. UserAdapter fills the list from the
 * account's bound platforms, rebuilding two static lists of image names and labels on every
 * getView.
 */
package com.welvaren.customui.wzlr.welback;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.LanguageHelper;
import com.welvaren.base.plugin.base.Region;
import com.welvaren.base.plugin.base.account.AccountManager;
import com.welvaren.base.plugin.base.init.resource.DrawableLoader;
import com.welvaren.base.plugin.base.init.resource.StringResources;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.ui.action.LoginActions;
import com.welvaren.base.plugin.base.login.view.welback.base.BaseWelBackView;
import com.welvaren.base.plugin.base.utils.DimenUtil;
import com.welvaren.base.plugin.base.utils.ui.component.StrokeTextView;
import com.welvaren.customui.wzlr.WzlrLoginUiConfig;

import java.util.ArrayList;

public class WzlrWelBackView extends BaseWelBackView {
    /**
     * These ids let RelativeLayout rules such as BELOW, ALIGN_LEFT and ALIGN_TOP point at sibling
     * views inside mContentRootLayout, so they must stay distinct within that container.
     */
    private static final int ID_LAYOUT_CONTENT = 10201;
    private static final int ID_IV_AVATAR = 10202;
    private static final int ID_TV_WELBACK = 10203;
    private static final int ID_TV_USERNAME = 10204;
    private static final int ID_TV_HINT = 10205;
    private static final int ID_LV_BIND_WAY = 10206;
    private static final int ID_IV_SWITCH = 10207;

    //临时用户欢迎回来界面宽高
    private static int LAYOUT_WELBACK_BG_WIDTH = 300;
    private static final int LAYOUT_WELBACK_BG_HEIGHT = 356;
    /**
     * Not final: initView raises it to 236 for Korean. Because it is static, the raised value
     * stays in effect for every later instance in the process.
     */
    private static int LAYOUT_CONTENT_ROOT_WIDTH = 218;
    private static final int LAYOUT_CONTENT_ROOT_HEIGHT = 344;
    /**
     * Each list row is at least 30 dp tall (a 22 dp image plus 4 dp padding above and below), so
     * about four rows fit before the list scrolls.
     */
    private static final int LAYOUT_BINDWAY_HEIGHT = 120;
    private static final int LAYOUT_CONTENT_ROOT2_HEIGHT = 232;
    private static int LAYOUT_CONTENT_ROOT2_WIDTH = 208;
    //普通用户欢迎回来界面宽高
    private static int LAYOUT_WELBACK_BG2_WIDTH = 272;
    private static final int LAYOUT_WELBACK_BG2_HEIGHT = 268;

    /**
     * Asset names passed to DrawableLoader. The temporary-user screen shows the first switch
     * image, the regular screen the second, and both screens use the continue image.
     */
    private static final String WELBACK_BTN_TEMP_SWITCH = "welback_btn_temp_switch.png";
    private static final String WELBACK_BTN_NORMAL_SWITCH = "welback_btn_normal_switch.png";
    private static final String WELBACK_BTN_CONTINUE = "welback_btn_continue.png";

    /**
     * On the temporary screen the name (128 dp) and the switch (72 dp plus a 4 dp right margin)
     * share one row: 128 + 72 + 4 = 204 dp, which fits within the 218 dp content width.
     */
    private static final int VIEW_USER_NAME_WIDTH = 128;
    private static final int VIEW_BTN_SWITCH_WIDTH = 72;

    /**
     * The container that every show method fills. parentLayout holds it, and clearViews empties
     * it.
     */
    private RelativeLayout mContentRootLayout;
    private RelativeLayout mContentLayout;
    private RelativeLayout mLayoutItem;
    private TextView mTvWelback;
    private TextView mTvUserName;
    private TextView mTvHint;
    private ImageView mIvAvatar;
    private ImageView mIvSwitch;
    private ImageView mIvConfirm;
    private ListView mListBindType;

    /**
     * Reassigned before every addView, because addRule accumulates on one object. Reusing an
     * object would carry the previous view's rules over to the next view.
     */
    private FrameLayout.LayoutParams mFrameParams;
    private RelativeLayout.LayoutParams mRelativeParams;
    private LinearLayout.LayoutParams mLinearParams;

    /**
     * Parallel lists shared by all instances: the image name at index i goes with the label at
     * index i. Once set, getCount returns sCountryList's size.
     */
    private static ArrayList<String> sCountryList;
    private static ArrayList<String> sBindNameList;

    /**
     * Substrings matched against a row's image file name in onClickListBindType. For example, "hw"
     * matches "hw_binding.png" and "4399" matches "binding_without_4399.png".
     */
    private static final String TYPE_BIND_EMAIL = "4399";
    private static final String TYPE_BIND_FB = "facebook";
    private static final String TYPE_BIND_GP = "google";
    private static final String TYPE_BIND_VK = "vk";
    private static final String TYPE_BIND_HW = "hw";
    private static final String TYPE_BIND_APPLE = "apple";
    private static final String TYPE_BIND_TWITTER = "twitter";

    public WzlrWelBackView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        // Views are only created here. Placement happens in the show methods, which lets the same
        // view objects move between screen layouts.
        mContentRootLayout = new RelativeLayout(context);
        mContentLayout = new RelativeLayout(context);
        mContentLayout.setId(ID_LAYOUT_CONTENT);

        // Korean gets a wider content area on the temporary screens; see the note on
        // LAYOUT_CONTENT_ROOT_WIDTH.
        if ("ko".equalsIgnoreCase(LanguageHelper.getCurrentLanguage())) {
            LAYOUT_CONTENT_ROOT_WIDTH = 236;
        }

        mIvAvatar = new ImageView(context);
        mIvAvatar.setId(ID_IV_AVATAR);
        mIvAvatar.setImageDrawable(DrawableLoader.load("base_login_user.png"));

        mTvWelback = new StrokeTextView(context);
        mTvWelback.setId(ID_TV_WELBACK);
        // The text is looked up by key through StringResources, and "!" is appended to the result.
        mTvWelback.setText(StringResources.get("歡迎回來") + "!");
        mTvWelback.setTextColor(Color.parseColor("#FFFFD200"));
        mTvWelback.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(14));

        mTvUserName = new StrokeTextView(context);
        // The name is kept to one line with an end ellipsis, so long user names are cut to fit the
        // fixed 128 dp width set in the show methods.
        mTvUserName.setPadding(dpToPx(6), dpToPx(4), dpToPx(6), dpToPx(4));
        mTvUserName.setBackground(DrawableLoader.loadBackground("bg_text.png"));
        mTvUserName.setId(ID_TV_USERNAME);
        mTvUserName.setSingleLine();
        mTvUserName.setEllipsize(TextUtils.TruncateAt.END);
        mTvUserName.setTextColor(Color.parseColor("#FFD7D7D7"));
        mTvUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12));

        mTvHint = new TextView(context);
        mTvHint.setText(StringResources.get("綁定帳號可以保護您的遊戲數據不會丟失"));

        mTvHint.setId(ID_TV_HINT);
        mTvHint.setTextColor(Color.parseColor("#FF00389A"));

        // Japanese hint text is drawn one dp larger (9 instead of 8).
        if ("jp".equalsIgnoreCase(LanguageHelper.getCurrentLanguage())) {
            mTvHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(9));
        } else {
            mTvHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(8));
        }

        mIvSwitch = new ImageView(context);
        mIvSwitch.setId(ID_IV_SWITCH);
        // FIT_XY stretches the image to whatever box the layout gives it. On the temporary screen
        // that box's height comes from the username row.
        mIvSwitch.setScaleType(ImageView.ScaleType.FIT_XY);
        mIvSwitch.setOnClickListener(mOnClickListener);

        mListBindType = new ListView(context);
        mListBindType.setId(ID_LV_BIND_WAY);
        // The row count and content come from the bound platforms; see UserAdapter.
        UserAdapter userAdapter = new UserAdapter();
        mListBindType.setAdapter(userAdapter);
        // A transparent divider and a cache color hint of 0 let the panel background show between
        // rows and while the list scrolls.
        mListBindType.setDivider(new ColorDrawable(Color.TRANSPARENT));
        mListBindType.setCacheColorHint(0);
        mListBindType.setFadingEdgeLength(0);
        mListBindType.setScrollbarFadingEnabled(false);
        mListBindType.setVerticalScrollBarEnabled(true);

        mIvConfirm = new ImageView(context);
        mIvConfirm.setScaleType(ImageView.ScaleType.FIT_XY);
        mIvConfirm.setImageDrawable(DrawableLoader.load(WELBACK_BTN_CONTINUE));
        mIvConfirm.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void showTempWelBackViewReal() {
        // A view that still has a parent cannot be added again; addView would throw
        // IllegalStateException. So all containers are emptied before the same views are re-added.
        clearViews();
        parentLayout.setBackground(DrawableLoader.load("login_bg4.png"));
        // Sizes the whole panel at 300 x 356 dp. The params type means parentLayout is laid out by
        // a FrameLayout.
        mFrameParams = new FrameLayout.LayoutParams(dpToPx(LAYOUT_WELBACK_BG_WIDTH), dpToPx(LAYOUT_WELBACK_BG_HEIGHT));
        parentLayout.setLayoutParams(mFrameParams);

        // The content area is 218 x 344 dp (236 dp wide for Korean), centered horizontally and
        // starting 80 dp below the panel's top.
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(LAYOUT_CONTENT_ROOT_WIDTH), dpToPx(LAYOUT_CONTENT_ROOT_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = dpToPx(80);
        parentLayout.addView(mContentRootLayout, mRelativeParams);

        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mContentRootLayout.addView(mTvWelback, mRelativeParams);

        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(VIEW_USER_NAME_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_WELBACK);
        mRelativeParams.addRule(RelativeLayout.ALIGN_LEFT, ID_TV_WELBACK);
        mRelativeParams.topMargin = dpToPx(4);
        mContentRootLayout.addView(mTvUserName, mRelativeParams);
        // The name is read from the login adapter's current user info each time the screen is
        // shown.
        mTvUserName.setText(BaseLoginAdapterImpl.getInstance().getUserInfo().userName);

        // A height of 0 combined with ALIGN_TOP and ALIGN_BOTTOM on the username takes its height
        // from the name row, so the button matches the name box's height.
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(VIEW_BTN_SWITCH_WIDTH), 0);
        mRelativeParams.addRule(RelativeLayout.ALIGN_TOP, ID_TV_USERNAME);
        mRelativeParams.addRule(RelativeLayout.ALIGN_BOTTOM, ID_TV_USERNAME);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRelativeParams.rightMargin = dpToPx(4);
        mContentRootLayout.addView(mIvSwitch, mRelativeParams);
        mIvSwitch.setImageDrawable(DrawableLoader.load(WELBACK_BTN_TEMP_SWITCH));

        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_USERNAME);
        mRelativeParams.topMargin = dpToPx(4);
        mContentRootLayout.addView(mTvHint, mRelativeParams);

        // The list has a fixed 120 dp height. The continue button sits below it, so the button's
        // position does not depend on how many platforms are bound.
        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(LAYOUT_BINDWAY_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_HINT);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.topMargin = dpToPx(10);
        mContentRootLayout.addView(mListBindType, mRelativeParams);

        // The width comes from the shared UI config. The height is a fixed 36 dp.
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(WzlrLoginUiConfig.VIEW_MAIN_BTN_WIDTH), dpToPx(36));
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_LV_BIND_WAY);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.topMargin = dpToPx(8);
        mContentRootLayout.addView(mIvConfirm, mRelativeParams);
    }

    @Override
    protected void showTempBindWelBackViewReal() {
        // Same layout as the temporary screen except that the switch button is omitted and the
        // hint and list margins are 6 and 8 dp instead of 4 and 10.
        clearViews();
        parentLayout.setBackground(DrawableLoader.load("login_bg4.png"));
        mFrameParams = new FrameLayout.LayoutParams(dpToPx(LAYOUT_WELBACK_BG_WIDTH), dpToPx(LAYOUT_WELBACK_BG_HEIGHT));
        parentLayout.setLayoutParams(mFrameParams);

        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(LAYOUT_CONTENT_ROOT_WIDTH), dpToPx(LAYOUT_CONTENT_ROOT_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = dpToPx(80);
        parentLayout.addView(mContentRootLayout, mRelativeParams);

        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mContentRootLayout.addView(mTvWelback, mRelativeParams);

        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(VIEW_USER_NAME_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_WELBACK);
        mRelativeParams.addRule(RelativeLayout.ALIGN_LEFT, ID_TV_WELBACK);
        mRelativeParams.topMargin = dpToPx(4);
        mContentRootLayout.addView(mTvUserName, mRelativeParams);
        mTvUserName.setText(BaseLoginAdapterImpl.getInstance().getUserInfo().userName);

        // With no switch button, the hint goes directly below the username.
        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_USERNAME);
        mRelativeParams.topMargin = dpToPx(6);
        mContentRootLayout.addView(mTvHint, mRelativeParams);

        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(LAYOUT_BINDWAY_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_HINT);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.topMargin = dpToPx(8);
        mContentRootLayout.addView(mListBindType, mRelativeParams);

        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(WzlrLoginUiConfig.VIEW_MAIN_BTN_WIDTH), dpToPx(36));
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_LV_BIND_WAY);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.topMargin = dpToPx(8);
        mContentRootLayout.addView(mIvConfirm, mRelativeParams);
    }

    @Override
    protected void showNormalWelBackViewReal() {
        clearViews();
        // The regular-user screen uses its own background and a smaller 272 x 268 dp panel, and
        // shows no hint or bind list.
        parentLayout.setBackground(DrawableLoader.load("login_bg2.png"));
        mFrameParams = new FrameLayout.LayoutParams(dpToPx(LAYOUT_WELBACK_BG2_WIDTH), dpToPx(LAYOUT_WELBACK_BG2_HEIGHT));
        parentLayout.setLayoutParams(mFrameParams);

        // 208 dp wide with 16 dp side margins and a height that wraps its content, unlike the
        // fixed 344 dp height on the temporary screens.
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(LAYOUT_CONTENT_ROOT2_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = dpToPx(80);
        mRelativeParams.leftMargin = dpToPx(16);
        mRelativeParams.rightMargin = dpToPx(16);
        parentLayout.addView(mContentRootLayout, mRelativeParams);

        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mRelativeParams.topMargin = dpToPx(10);
        mRelativeParams.leftMargin = dpToPx(4);
        mContentRootLayout.addView(mTvWelback, mRelativeParams);

        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(VIEW_USER_NAME_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_WELBACK);
        mRelativeParams.addRule(RelativeLayout.ALIGN_LEFT, ID_TV_WELBACK);
        mRelativeParams.topMargin = dpToPx(4);
        mContentRootLayout.addView(mTvUserName, mRelativeParams);
        mTvUserName.setText(BaseLoginAdapterImpl.getInstance().getUserInfo().userName);

        // Here the switch is a full-width 36 dp button 28 dp below the name, not a small button
        // beside it. The right margin keeps it 16 dp from the content edge.
        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(36));
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_USERNAME);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mRelativeParams.rightMargin = dpToPx(16);
        mRelativeParams.topMargin = dpToPx(28);
        mContentRootLayout.addView(mIvSwitch, mRelativeParams);
        mIvSwitch.setImageDrawable(DrawableLoader.load(WELBACK_BTN_NORMAL_SWITCH));

        // Continue is stacked 4 dp under the switch and shares its width and height.
        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(36));
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_IV_SWITCH);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mRelativeParams.rightMargin = dpToPx(16);
        mRelativeParams.topMargin = dpToPx(4);
        mContentRootLayout.addView(mIvConfirm, mRelativeParams);
    }

    /**
     * Empties the content container, the unattached mContentLayout and parentLayout. This detaches
     * every view so the next show method can attach them again.
     */
    private void clearViews() {
        mContentLayout.removeAllViews();
        mContentRootLayout.removeAllViews();
        parentLayout.removeAllViews();
    }

    /**
     * Matches the clicked view by identity. The switch sends the switch action and continue sends
     * the confirm action, each with false and null. A click does nothing while mViewListener is
     * null.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == mIvSwitch) {
                if (mViewListener != null) {
                    mViewListener.onClick(LoginActions.getPageTag(), LoginActions.getSwitchAction(), false, null);
                }
            } else if (view == mIvConfirm) {
                if (mViewListener != null) {
                    mViewListener.onClick(LoginActions.getPageTag(), LoginActions.getConfirmAction(), false, null);
                }
            }
        }
    };
    /**
     * Handles a tap anywhere on a bind-list row by mapping the row's image name to a platform
     * action.
     */
    private View.OnClickListener onClickListBindType = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The row layout's tag is the ListItem set when the row was built. The item's image
            // tag holds the file name that getView assigned.
            ListItem item = (ListItem) view.getTag();
            if (item != null) {
                String type = item.ivName.getTag().toString();
                // Checks run in a fixed order and the first match wins, so every bound-platform
                // image name must contain exactly one of these keys.
                if (type.contains(TYPE_BIND_EMAIL)) {
                    if (mViewListener != null) {
                        mViewListener.onClick(LoginActions.getPageTag(),
                                LoginActions.getEmailAction(), false, null);
                    }
                } else if (type.contains(TYPE_BIND_FB)) {
                    if (mViewListener != null) {
                        mViewListener.onClick(LoginActions.getPageTag(),
                                LoginActions.getFacebookAction(), false, null);
                    }
                } else if (type.contains(TYPE_BIND_GP)) {
                    if (mViewListener != null) {
                        mViewListener.onClick(LoginActions.getPageTag(),
                                LoginActions.getGoogleAction(), false, null);
                    }
                } else if (type.contains(TYPE_BIND_APPLE)) {
                    if (mViewListener != null) {
                        mViewListener.onClick(LoginActions.getPageTag(),
                                LoginActions.getAppleAction(), false, null);
                    }
                } else if (type.contains(TYPE_BIND_TWITTER)) {
                    if (mViewListener != null) {
                        mViewListener.onClick(LoginActions.getPageTag(),
                                LoginActions.getTwitterAction(), false, null);
                    }
                } else if (type.contains(TYPE_BIND_VK)) {
                    if (mViewListener != null) {
                        mViewListener.onClick(LoginActions.getPageTag(),
                                LoginActions.getVkAction(), false, null);
                    }
                }else if (type.contains(TYPE_BIND_HW)) {
                    if (mViewListener != null) {
                        mViewListener.onClick(LoginActions.getPageTag(),
                                LoginActions.getHuaweiAction(), false, null);
                    }
                }
            }
        }
    };

    /**
     * Holds one bind-list row: a label on the left and a platform image stretched across the rest
     * of the row.
     */
    private class ListItem {
        final RelativeLayout layoutItem;
        final StrokeTextView tvTextName;
        final ImageView ivName;
        RelativeLayout.LayoutParams paramsFrame;

        ListItem(Context context) {
            layoutItem = new RelativeLayout(context);
            layoutItem.setPadding(0, dpToPx(4), 0, dpToPx(4));
            layoutItem.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The listener is on the whole row, not on the image, so a tap anywhere in the row
            // counts.
            layoutItem.setOnClickListener(onClickListBindType);
            // Points at the row built most recently. Inside this constructor it is the same object
            // as layoutItem, which receives both children below.
            mLayoutItem = layoutItem;

            tvTextName = new StrokeTextView(context);
            // Every row reuses this id. That works because RIGHT_OF is resolved only among
            // siblings inside the same row layout.
            tvTextName.setId(1111111);

            // The label width depends on language: 80 dp and right-aligned for Korean, 76 dp for
            // Japanese, and 64 dp otherwise. All use 10 dp text.
            if ("ko".equalsIgnoreCase(LanguageHelper.getCurrentLanguage())) {
                tvTextName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.toPx(context, 10));
                paramsFrame = new RelativeLayout.LayoutParams(DimenUtil.toPx(context, 80), ViewGroup.LayoutParams.WRAP_CONTENT);
                tvTextName.setGravity(Gravity.RIGHT);
            } else if ("jp".equalsIgnoreCase(LanguageHelper.getCurrentLanguage())) {
                tvTextName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.toPx(context, 10));
                paramsFrame = new RelativeLayout.LayoutParams(DimenUtil.toPx(context, 76), ViewGroup.LayoutParams.WRAP_CONTENT);
                tvTextName.setGravity(Gravity.LEFT);
            } else {
                tvTextName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.toPx(context, 10));
                paramsFrame = new RelativeLayout.LayoutParams(DimenUtil.toPx(context, 64), ViewGroup.LayoutParams.WRAP_CONTENT);
                tvTextName.setGravity(Gravity.LEFT);
            }

            paramsFrame.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            paramsFrame.addRule(RelativeLayout.CENTER_VERTICAL);
            tvTextName.setLayoutParams(paramsFrame);
            tvTextName.setTextColor(Color.parseColor("#FFFFFFFF"));
            mLayoutItem.addView(tvTextName, paramsFrame);

            ivName = new ImageView(context);

            // A width of 0 combined with RIGHT_OF the label and ALIGN_PARENT_RIGHT stretches the
            // image from 8 dp past the label to the row's right edge, at a fixed 22 dp height.
            paramsFrame = new RelativeLayout.LayoutParams(0, dpToPx(22));
            paramsFrame.leftMargin = DimenUtil.toPx(context, 8);
            paramsFrame.addRule(RelativeLayout.RIGHT_OF, tvTextName.getId());
            paramsFrame.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ivName.setLayoutParams(paramsFrame);
            // This initial tag is replaced with the image file name in getView for any position
            // inside the list.
            ivName.setTag(this);
            ivName.setScaleType(ImageView.ScaleType.FIT_XY);
            mLayoutItem.addView(ivName, paramsFrame);
        }
    }

    /**
     * Supplies the bind-list rows. Their content is decided on every getView from AccountManager's
     * bound platforms, the region and the current language.
     */
    private class UserAdapter extends BaseAdapter {

        /**
         * Until the first getView builds sCountryList, the count is the email row plus each bound
         * platform that getView lists (FB's row is VK's for Russian outside the Japan area). After
         * that it is the number of rows the last getView built, because the list is static and
         * shared by every instance.
         */
        @Override
        public int getCount() {
            if (sCountryList != null) {
                return sCountryList.size();
            } else {
                int count = 1;
                String fbRow = !Region.isJapanArea() && "ru".equalsIgnoreCase(LanguageHelper.getCurrentLanguage()) ? "vk" : "facebook";
                for (String platform : new String[]{"twitter", fbRow, "google", "apple", "huawei"}) {
                    if (AccountManager.getInstance().isBound(platform)) {
                        count++;
                    }
                }
                return count;
            }
        }

        @Override
        public Object getItem(int i) {
            // The position itself serves as the item; row data is read from the static lists in
            // getView instead.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View render, ViewGroup viewGroup) {
            ListItem item = null;
            // A new row is built only when ListView has no recycled view to offer. Otherwise the
            // existing ListItem is taken back from the view's tag.
            if (render == null) {
                item = new ListItem(mListBindType.getContext());
                render = item.layoutItem;
                render.setTag(item);
            } else {
                item = (ListItem) render.getTag();
            }
            // Both lists are rebuilt from scratch on each call. The row order is Email, Twitter,
            // FB or VK (outside Japan), Google, Apple, FB (Japan), Huawei. For example, with
            // English outside Japan and Twitter and Google bound, the rows are Email at 0, Twitter
            // at 1 and Google at 2.
            sCountryList = new ArrayList<String>();
            sBindNameList = new ArrayList<String>();
            sCountryList.add("binding_without_4399.png");
            sBindNameList.add(StringResources.get("綁定 Email"));

            if (AccountManager.getInstance().isBound("twitter")) {
                sBindNameList.add(StringResources.get("綁定 Twitter"));
                sCountryList.add("twitter_binding.png");
            }

            // Outside the Japan area, Russian shows VK in this slot instead of FB. In the Japan
            // area VK never appears, and FB is listed later, after Apple.
            if (!Region.isJapanArea()) {
                if ("ru".equalsIgnoreCase(LanguageHelper.getCurrentLanguage())) {
                    if (AccountManager.getInstance().isBound("vk")) {
                        sBindNameList.add(StringResources.get("綁定 VK"));
                        sCountryList.add("vk_binding.png");
                    }
                } else {
                    if (AccountManager.getInstance().isBound("facebook")) {
                        sBindNameList.add(StringResources.get("綁定 FB"));
                        sCountryList.add("facebook_binding.png");
                    }
                }
            }

            if (AccountManager.getInstance().isBound("google")) {
                sBindNameList.add(StringResources.get("綁定 Google"));
                sCountryList.add("google_binding.png");
            }

            if (AccountManager.getInstance().isBound("apple")) {
                sBindNameList.add(StringResources.get("綁定 Apple"));
                sCountryList.add("apple_binding.png");
            }

            if (Region.isJapanArea() && AccountManager.getInstance().isBound("facebook")) {
                sBindNameList.add(StringResources.get("綁定 FB"));
                sCountryList.add("facebook_binding.png");
            }

            if (AccountManager.getInstance().isBound("huawei")) {
                sBindNameList.add(StringResources.get("綁定 HW"));
                sCountryList.add("hw_binding.png");
            }

            // A row is filled only when its position exists in the freshly built list. In the
            // example above, position 2 receives the Google image and label.
            if (sCountryList != null && i < sCountryList.size()) {
                String info = sCountryList.get(i);
                String infoName = sBindNameList.get(i);

                item.tvTextName.setText(infoName);
                // The file name stored here is what onClickListBindType matches against the
                // TYPE_BIND keys.
                item.ivName.setTag(info);
                item.ivName.setImageDrawable(DrawableLoader.load(info));
            }

            return render;
        }
    }
}
