/*
 * Builds the welcome-back panel of the login flow entirely in code. initView creates each child
 * view once, and one of three show methods then attaches those same views to parentLayout in its
 * own arrangement. The two Temp variants show a greeting, the user name, a hint, a scrolling list
 * of account-binding options and a continue button; only showTempWelBackViewReal also adds a small
 * switch button. The normal variant shows the greeting, the name and two full-width buttons. Taps
 * become a page code plus an action code handed to mViewListener, and each show method must call
 * clearViews first because the views are reused.
 */
package com.welvaren.customui.wzlr.welback;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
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

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.panel.welcome.base.ProtocolPageView;
import com.welvaren.base.plugin.base.login.ui.code.UiCodes;
import com.welvaren.base.plugin.base.thirdparty.ThirdPluginManager;
import com.welvaren.base.plugin.base.utils.DimenUtils;
import com.welvaren.base.plugin.base.utils.ViewStyleUtils;
import com.welvaren.base.plugin.base.utils.ui.component.StrokedTextView;
import com.welvaren.customui.wzlr.WzlrLoginUiConfig;

import java.util.ArrayList;

public class WzlrWelBackView extends ProtocolPageView {

    /**
     * Sizes are in dp and are converted with dpToPx where used; the WELBACK_BG pair sizes
     * parentLayout and the CONTENT_ROOT pair sizes mContentRootLayout in both Temp layouts.
     */
    private static int LAYOUT_WELBACK_BG_WIDTH = 300;
    private static final int LAYOUT_WELBACK_BG_HEIGHT = 356;
    private static int LAYOUT_CONTENT_ROOT_WIDTH = 218;
    private static final int LAYOUT_CONTENT_ROOT_HEIGHT = 344;

    private static int LAYOUT_WELBACK_BG2_WIDTH = 272;//second welback view size
    private static final int LAYOUT_WELBACK_BG2_HEIGHT = 268;//second welback view size
    /**
     * Used by showNormalWelBackViewReal, where the root height is wrap_content, so only this width
     * constant is applied to the root.
     */
    private static int LAYOUT_CONTENT_ROOT2_WIDTH = 208;
    private static final int LAYOUT_CONTENT_ROOT2_HEIGHT = 232;

    private static final int VIEW_USER_NAME_WIDTH = 128;

    private static final String WELBACK_BTN_TEMP_SWITCH = "welback_btn_temp_switch.png";//暂时绑定界面的按钮
    private static final String WELBACK_BTN_CONTINUE = "welback_btn_continue.png";//继续游戏按钮BG
    private static final String WELBACK_BTN_NORMAL_SWITCH = "welback_btn_normal_switch.png";//切换账号按钮BG

    /**
     * View ids that the RelativeLayout rules in the show methods point at (BELOW, ALIGN_LEFT,
     * ALIGN_TOP); a rule resolves only against a sibling in the same RelativeLayout that carries
     * the id, so changing or dropping a setId call breaks the placement.
     */
    private static final int ID_LAYOUT_CONTENT = 10201;
    private static final int ID_IV_AVATAR = 10202;
    private static final int ID_TV_WELBACK = 10203;
    private static final int ID_TV_USERNAME = 10204;
    private static final int ID_TV_HINT = 10205;
    private static final int ID_LV_BIND_WAY = 10206;
    private static final int ID_IV_SWITCH = 10207;

    /**
     * Height in dp of the bind list; rows that do not fit in it are reached by scrolling.
     */
    private static final int LAYOUT_BINDWAY_HEIGHT = 120;
    private static final int VIEW_BTN_SWITCH_WIDTH = 72;

    private RelativeLayout mContentLayout;
    private RelativeLayout mContentRootLayout;
    private ImageView mIvAvatar;
    private TextView mTvWelback;
    private TextView mTvUserName;
    private TextView mTvHint;
    /**
     * Both buttons share mOnClickListener, which tells them apart by reference; mIvSwitch gets
     * different art and layout params in each variant.
     */
    ImageView mIvSwitch;
    ImageView mIvConfirm;

    private LinearLayout.LayoutParams mLinearParams;
    private RelativeLayout.LayoutParams mRelativeParams;
    private FrameLayout.LayoutParams mFrameParams;
    /**
     * Static, so shared by every instance: parallel lists of row image names and row labels,
     * rebuilt in getView. Index i of one always matches index i of the other because each platform
     * block adds to both together.
     */
    private static ArrayList<String> sCountryList = null;
    private static ArrayList<String> sBindNameList = null;
    private ListView mListBindType;
    /**
     * Holds the row layout most recently built by a ListItem; the ListItem constructor adds the
     * row's children through it right after assigning it.
     */
    private RelativeLayout mLayoutItem;

    /**
     * These strings serve two purposes: keys for ThirdPluginManager.isPluginEnabled and substrings
     * matched against the row image names. Changing one means renaming the matching image.
     */
    private static final String TYPE_BIND_GP = "google";
    private static final String TYPE_BIND_FB = "facebook";
    private static final String TYPE_BIND_EMAIL = "4399";
    private static final String TYPE_BIND_APPLE = "apple";
    private static final String TYPE_BIND_TWITTER = "twitter";
    private static final String TYPE_BIND_VK = "vk";
    private static final String TYPE_BIND_HW = "hw";

    public WzlrWelBackView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        mContentRootLayout = new RelativeLayout(context);
        mContentLayout = new RelativeLayout(context);
        mContentLayout.setId(ID_LAYOUT_CONTENT);
        mIvAvatar = new ImageView(context);
        mIvAvatar.setId(ID_IV_AVATAR);
        mIvAvatar.setImageDrawable(ResourceUtils.loadDrawable("base_login_user.png"));
        mTvWelback = new StrokedTextView(context);
        mTvWelback.setId(ID_TV_WELBACK);
        mTvWelback.setText(LanguageUtils.translate("歡迎回來") + "!");
        mTvWelback.setTextColor(Color.parseColor("#FFFFD200"));
        // setTextSize unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size passed is the pixel result
        // of dpToPx rather than a dp or sp value.
        mTvWelback.setTextSize(0, dpToPx(14));
        mTvUserName = new StrokedTextView(context);
        mTvUserName.setPadding(dpToPx(6), dpToPx(4), dpToPx(6), dpToPx(4));
        mTvUserName.setBackground(ResourceUtils.loadDrawable("bg_text.png"));
        mTvUserName.setId(ID_TV_USERNAME);
        // Single line with an end ellipsis keeps long names inside the fixed 128 dp width the show
        // methods give this view.
        mTvUserName.setSingleLine();
        mTvUserName.setEllipsize(TextUtils.TruncateAt.END);
        mTvUserName.setTextColor(Color.parseColor("#FFD7D7D7"));
        mTvUserName.setTextSize(0, dpToPx(12));

        mTvHint = new TextView(context);
        mTvHint.setId(ID_TV_HINT);
        mTvHint.setText(LanguageUtils.translate("綁定帳號可以保護您的遊戲數據不會丟失"));
        mTvHint.setTextColor(Color.parseColor("#FF0C43A3"));
        mTvHint.setTextSize(0, dpToPx(10));

        mIvSwitch = new ImageView(context);
        mIvSwitch.setId(ID_IV_SWITCH);
        mIvSwitch.setScaleType(ImageView.ScaleType.FIT_XY);
        // No image yet: each show method sets the switch art it needs, since the Temp and normal
        // layouts use different button images.
        mIvSwitch.setOnClickListener(mOnClickListener);


        mListBindType = new ListView(context);
        // setVerticalScrollbarThumbDrawable exists only from API 29, so older devices keep the
        // default scrollbar thumb.
        if (Build.VERSION.SDK_INT >= 29) {
            mListBindType.setVerticalScrollbarThumbDrawable(ViewStyleUtils.createGradient(GradientDrawable.Orientation.TOP_BOTTOM, "#FFE3A7", "#291D1B", 20));
        }
        mListBindType.setId(ID_LV_BIND_WAY);
        // The adapter checks the enabled platforms on every row bind, so the list reflects plugin
        // state at the time rows are drawn.
        UserAdapter userAdapter = new UserAdapter();
        mListBindType.setAdapter(userAdapter);
        // Transparent divider and cache hint keep the panel background visible between and behind
        // rows while scrolling; with fading disabled below, the scrollbar stays shown so the list
        // reads as scrollable.
        mListBindType.setDivider(new ColorDrawable(Color.TRANSPARENT));
        mListBindType.setCacheColorHint(Color.TRANSPARENT);
        mListBindType.setFadingEdgeLength(0);
        mListBindType.setScrollbarFadingEnabled(false);
        mListBindType.setVerticalScrollBarEnabled(true);

        mIvConfirm = new ImageView(context);
        mIvConfirm.setScaleType(ImageView.ScaleType.FIT_XY);
        mIvConfirm.setImageDrawable(ResourceUtils.loadDrawable(WELBACK_BTN_CONTINUE));
        mIvConfirm.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void showTempWelBackViewReal() {
        // Detaches the shared views before they are added again in this method's arrangement.
        clearViews();

        parentLayout.setBackground(ResourceUtils.loadDrawable("login_bg4.png"));
        // Panel is 300 x 356 dp around the login_bg4 background.
        mFrameParams = new FrameLayout.LayoutParams(dpToPx(LAYOUT_WELBACK_BG_WIDTH), dpToPx(LAYOUT_WELBACK_BG_HEIGHT));
        parentLayout.setLayoutParams(mFrameParams);

        // Content root is 218 x 344 dp, horizontally centered and 80 dp below the panel's top
        // edge.
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(LAYOUT_CONTENT_ROOT_WIDTH), dpToPx(LAYOUT_CONTENT_ROOT_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = dpToPx(80);
        parentLayout.addView(mContentRootLayout, mRelativeParams);

        // Greeting anchors the root's top-left corner; the name below it is placed relative to it.
        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mContentRootLayout.addView(mTvWelback, mRelativeParams);
        // Name box is 128 dp wide, left-aligned with the greeting and 4 dp under it.
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(VIEW_USER_NAME_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_WELBACK);
        mRelativeParams.addRule(RelativeLayout.ALIGN_LEFT, ID_TV_WELBACK);
        mRelativeParams.topMargin = dpToPx(4);
        mContentRootLayout.addView(mTvUserName, mRelativeParams);

        // Name is read from the current user info on every show, so repeated shows pick up a
        // changed account.
        mTvUserName.setText(BaseLoginAdapterImpl.getInstance().getUserInfo().username);
        // Height 0 is overridden by ALIGN_TOP and ALIGN_BOTTOM to the name, so the 72 dp switch
        // button is exactly as tall as the name box, on the same row, 4 dp in from the right edge.
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(VIEW_BTN_SWITCH_WIDTH), 0);
        mRelativeParams.addRule(RelativeLayout.ALIGN_TOP, ID_TV_USERNAME);
        mRelativeParams.addRule(RelativeLayout.ALIGN_BOTTOM, ID_TV_USERNAME);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRelativeParams.rightMargin = dpToPx(4);
        mContentRootLayout.addView(mIvSwitch, mRelativeParams);
        mIvSwitch.setImageDrawable(ResourceUtils.loadDrawable(WELBACK_BTN_TEMP_SWITCH));

        // Hint spans the root's width just under the name.
        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_USERNAME);
        mRelativeParams.topMargin = dpToPx(4);
        mContentRootLayout.addView(mTvHint, mRelativeParams);


        // Bind list is 120 dp tall, full width, 10 dp under the hint.
        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(LAYOUT_BINDWAY_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_HINT);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.topMargin = dpToPx(10);
        mContentRootLayout.addView(mListBindType, mRelativeParams);

        // Continue button uses the shared main-button width from WzlrLoginUiConfig and a 40 dp
        // height, centered 6 dp under the list.
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(WzlrLoginUiConfig.VIEW_MAIN_BTN_WIDTH), dpToPx(40));
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_LV_BIND_WAY);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.topMargin = dpToPx(6);
        mContentRootLayout.addView(mIvConfirm, mRelativeParams);
    }


    @Override
    protected void showTempBindWelBackViewReal() {
        clearViews();
        parentLayout.setBackground(ResourceUtils.loadDrawable("login_bg4.png"));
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

        mTvUserName.setText(BaseLoginAdapterImpl.getInstance().getUserInfo().username);
        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_USERNAME);
        mRelativeParams.topMargin = dpToPx(6);
        mContentRootLayout.addView(mTvHint, mRelativeParams);

        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(LAYOUT_BINDWAY_HEIGHT));
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_HINT);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.topMargin = dpToPx(8);
        mContentRootLayout.addView(mListBindType, mRelativeParams);
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(WzlrLoginUiConfig.VIEW_MAIN_BTN_WIDTH), dpToPx(40));
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_LV_BIND_WAY);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.topMargin = dpToPx(6);
        mContentRootLayout.addView(mIvConfirm, mRelativeParams);
    }

    @Override
    protected void showNormalWelBackViewReal() {
        clearViews();
        parentLayout.setBackground(ResourceUtils.loadDrawable("login_bg2.png"));
        mFrameParams = new FrameLayout.LayoutParams(dpToPx(LAYOUT_WELBACK_BG2_WIDTH), dpToPx(LAYOUT_WELBACK_BG2_HEIGHT));
        parentLayout.setLayoutParams(mFrameParams);
        // Root height wraps its children; it is 208 dp wide, centered, with 16 dp side margins and
        // 80 dp from the top.
        mRelativeParams = new RelativeLayout.LayoutParams(dpToPx(LAYOUT_CONTENT_ROOT2_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = dpToPx(80);
        mRelativeParams.leftMargin = dpToPx(16);
        mRelativeParams.rightMargin = dpToPx(16);
        parentLayout.addView(mContentRootLayout, mRelativeParams);
        {
            // Greeting moves 10 dp down and 4 dp in from the root's corner, unlike the Temp
            // layouts where it sits flush.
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
            mTvUserName.setText(BaseLoginAdapterImpl.getInstance().getUserInfo().username);
            // Switch button becomes a full-width bar 28 dp under the name, stopping 16 dp short of
            // the right edge, and takes the normal-switch image instead of the Temp one.
            mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(40));
            mRelativeParams.addRule(RelativeLayout.BELOW, ID_TV_USERNAME);
            mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mRelativeParams.rightMargin = dpToPx(16);
            mRelativeParams.topMargin = dpToPx(28);
            mContentRootLayout.addView(mIvSwitch, mRelativeParams);
            mIvSwitch.setImageDrawable(ResourceUtils.loadDrawable(WELBACK_BTN_NORMAL_SWITCH));
        }
        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(40));
        // Continue bar is placed through ID_IV_SWITCH, so it sits 4 dp under the switch bar with
        // the same width and right margin.
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_IV_SWITCH);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mRelativeParams.rightMargin = dpToPx(16);
        mRelativeParams.topMargin = dpToPx(4);
        mContentRootLayout.addView(mIvConfirm, mRelativeParams);
    }

    /**
     * Compares the clicked view by reference against the two buttons and sends the welcome-back
     * page code with the switch-account or continue-game action, false and null; when
     * mViewListener is null the click is dropped.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mIvSwitch) {
                if (mViewListener != null) {
                    mViewListener.onClick(UiCodes.welcomeBackPage(), UiCodes.actionSwitchAccount(), false, null);
                }
            } else if (v == mIvConfirm) {
                if (mViewListener != null) {
                    mViewListener.onClick(UiCodes.welcomeBackPage(), UiCodes.actionContinueGame(), false, null);
                }
            }
        }
    };

    /**
     * Attached to every row layout. The row's tag is its ListItem holder, and the holder's ivName
     * tag is the image name getView stored; that name is matched by substring against the
     * TYPE_BIND constants in a fixed order, and the first hit wins. Example: a tap on the row
     * showing facebook_binding.png finds no 4399, then finds facebook, and sends
     * actionBindFacebook.
     */
    private View.OnClickListener onClickListBindType = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ListItem listItem = (ListItem) v.getTag();
            if (listItem != null) {
                ImageView ivName = listItem.ivName;
                // ivName starts with the holder as its tag; getView replaces it with the image
                // name, and toString turns that back into the string to match.
                String tag = ivName.getTag().toString();
                // Email row is checked first; its image binding_without_4399.png is the only row
                // image name containing 4399.
                if (tag.contains(TYPE_BIND_EMAIL)) {
                    if (mViewListener != null) {
                        mViewListener.onClick(UiCodes.welcomeBackPage(), UiCodes.actionBindPlatform(), false, null);
                    }
                } else if (tag.contains(TYPE_BIND_FB)) {
                    if (mViewListener != null) {
                        mViewListener.onClick(UiCodes.welcomeBackPage(), UiCodes.actionBindFacebook(), false, null);
                    }
                } else if (tag.contains(TYPE_BIND_GP)) {
                    if (mViewListener != null) {
                        mViewListener.onClick(UiCodes.welcomeBackPage(), UiCodes.actionBindGoogle(), false, null);
                    }
                } else if (tag.contains(TYPE_BIND_APPLE)) {
                    if (mViewListener != null) {
                        mViewListener.onClick(UiCodes.welcomeBackPage(), UiCodes.actionBindApple(), false, null);
                    }
                } else if (tag.contains(TYPE_BIND_TWITTER)) {
                    if (mViewListener != null) {
                        mViewListener.onClick(UiCodes.welcomeBackPage(), UiCodes.code206(), false, null);
                    }
                } else if (tag.contains(TYPE_BIND_VK)) {
                    if (mViewListener != null) {
                        mViewListener.onClick(UiCodes.welcomeBackPage(), UiCodes.code205(), false, null);
                    }
                } else if (tag.contains(TYPE_BIND_HW)) {
                    if (mViewListener != null) {
                        mViewListener.onClick(UiCodes.welcomeBackPage(), UiCodes.code207(), false, null);
                    }
                }
            }

        }
    };

    /**
     * Backs the bind list; rows are built in code and recycled through the ListItem holder kept in
     * each row's tag.
     */
    private class UserAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Before the first getView the lists are still null, so the count is the
            // enabled-platform count plus one for the email row. Once the lists are built, their
            // size is used instead. The two can differ if ThirdPluginManager counts platforms this
            // view does not show.
            int count = ThirdPluginManager.getInstance().countEnabled() + 1;
            if (sCountryList != null) {
                count = sCountryList.size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Items are identified by position only; the row content comes from the static lists.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListItem holder = null;
            // New rows get a fresh holder stored as the row's tag; recycled rows return their
            // holder from that tag, so no views are created again.
            if (convertView == null) {
                holder = new ListItem(mListBindType.getContext());
                convertView = holder.layoutItem;
                convertView.setTag(holder);
            } else {
                holder = (ListItem) convertView.getTag();
            }

            // Rebuild the bind options: email always, then each enabled platform
            sCountryList = new ArrayList<String>();
            sBindNameList = new ArrayList<String>();

            // Both lists are replaced on every getView call, and each platform adds its label and
            // image in the same block so the indexes stay paired. Example: with only Facebook and
            // VK enabled, the lists are email, facebook, vk, and position 2 shows vk_binding.png
            // with the VK label.
            sCountryList.add("binding_without_4399.png");
            sBindNameList.add(LanguageUtils.translate("綁定郵箱"));
            if (ThirdPluginManager.getInstance().isPluginEnabled(TYPE_BIND_FB)) {
                sBindNameList.add(LanguageUtils.translate("綁定FB"));
                sCountryList.add("facebook_binding.png");
            }
            if (ThirdPluginManager.getInstance().isPluginEnabled(TYPE_BIND_GP)) {
                sBindNameList.add(LanguageUtils.translate("綁定Google"));
                sCountryList.add("google_binding.png");
            }

            if (ThirdPluginManager.getInstance().isPluginEnabled(TYPE_BIND_APPLE)) {
                sBindNameList.add(LanguageUtils.translate("綁定IOS"));
                sCountryList.add("apple_binding.png");
            }

            if (ThirdPluginManager.getInstance().isPluginEnabled("twitter")) {
                sBindNameList.add(LanguageUtils.translate("綁定 Twitter"));
                sCountryList.add("twitter_binding.png");
            }

            if (ThirdPluginManager.getInstance().isPluginEnabled("vk")) {
                sBindNameList.add(LanguageUtils.translate("綁定 VK"));
                sCountryList.add("vk_binding.png");
            }

            // This row is enabled by the plugin key huawei, while the click handler recognizes it
            // by the hw in its image name.
            if (ThirdPluginManager.getInstance().isPluginEnabled("huawei")) {
                sBindNameList.add(LanguageUtils.translate("綁定 HW"));
                sCountryList.add("hw_binding.png");
            }

            // A position past the end of the lists leaves the row as it was, which can happen when
            // getCount returned countEnabled() plus one before the lists existed and that count
            // was larger.
            if (sCountryList != null && position < sCountryList.size()) {
                String img = sCountryList.get(position);
                String bindName = sBindNameList.get(position);
                ListItem finalHolder = holder;
                finalHolder.tvTextName.setText(bindName);
                // The tag and the drawable use the same string, and onClickListBindType matches on
                // that tag, so an image rename changes which action a tap sends.
                finalHolder.ivName.setTag(img);
                finalHolder.ivName.setImageDrawable(ResourceUtils.loadDrawable(img));
            }
            return convertView;
        }
    }

    /**
     * Holder for one row: a 64 dp label on the left and a 22 dp tall image stretched across the
     * rest of the row.
     */
    class ListItem {
        final RelativeLayout layoutItem;
        final StrokedTextView tvTextName;
        final ImageView ivName;
        RelativeLayout.LayoutParams paramsFrame;

        ListItem(Context context) {
            layoutItem = new RelativeLayout(context);
            layoutItem.setPadding(0, dpToPx(4), 0, dpToPx(4));
            layoutItem.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The click handler sits on the whole row, and onClickListBindType reads the holder
            // back from the row's tag set in getView.
            layoutItem.setOnClickListener(onClickListBindType);
            // Assigned before the addView calls below; they add to mLayoutItem, so they land in
            // this row.
            mLayoutItem = layoutItem;
            tvTextName = new StrokedTextView(context);
            // The id lets the image's RIGHT_OF rule find the label.
            tvTextName.setId(1111111);
            paramsFrame = new RelativeLayout.LayoutParams(DimenUtils.dip2px(context, 64), ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsFrame.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            paramsFrame.addRule(RelativeLayout.CENTER_VERTICAL);
            tvTextName.setLayoutParams(paramsFrame);
            tvTextName.setTextSize(0, DimenUtils.dip2px(context, 12));
            tvTextName.setTextColor(Color.parseColor("#FFFFFFFF"));
            tvTextName.setGravity(Gravity.LEFT);
            mLayoutItem.addView(tvTextName, paramsFrame);

            ivName = new ImageView(context);
            // Width 0 is replaced by the span from RIGHT_OF the label plus the 8 dp margin to
            // ALIGN_PARENT_RIGHT, so the image fills the row's remaining width and FIT_XY
            // stretches the art to it.
            paramsFrame = new RelativeLayout.LayoutParams(0, dpToPx(22));
            paramsFrame.leftMargin = DimenUtils.dip2px(context, 8);
            paramsFrame.addRule(RelativeLayout.RIGHT_OF, tvTextName.getId());
            paramsFrame.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ivName.setLayoutParams(paramsFrame);
            // Placeholder tag; getView overwrites it with the image name as long as the row's
            // position is inside the lists.
            ivName.setTag(this);
            ivName.setScaleType(ImageView.ScaleType.FIT_XY);
            mLayoutItem.addView(ivName, paramsFrame);
        }
    }

    /**
     * Detaches every reused view so the show methods can add them again; an Android view can have
     * only one parent, and addView on a view still attached elsewhere throws
     * IllegalStateException. The root's children go first, then parentLayout drops the root
     * itself.
     */
    private void clearViews() {
        mContentLayout.removeAllViews();
        mContentRootLayout.removeAllViews();
        parentLayout.removeAllViews();
    }
}
