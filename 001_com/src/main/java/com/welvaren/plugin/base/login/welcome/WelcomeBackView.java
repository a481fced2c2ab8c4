/*
 * Builds a "welcome back" login panel in code and arranges the same widget instances into one of
 * three layouts. initView creates every child once but attaches only contentLayout to
 * parentLayout, so it must run before any show method. Each show method then empties contentLayout
 * and re-adds widgets in its own order. Clicks from the switch controls, the continue button and
 * the account rows pass through two listeners, which forward an action from LoginActions to
 * mViewListener. The account list's rows come from AccountAdapter, which rebuilds static icon,
 * label and arrow lists from the enabled BindAccountManager accounts each time it binds a row.
 */
package com.welvaren.plugin.base.login.welcome;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.bind.BindAccountManager;
import com.welvaren.base.plugin.base.bind.account.model.BindAccount;
import com.welvaren.base.plugin.base.init.resource.DrawableLoader;
import com.welvaren.base.plugin.base.init.resource.StringResources;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.ui.LoginButtonColors;
import com.welvaren.base.plugin.base.login.ui.action.LoginActions;
import com.welvaren.base.plugin.base.login.ui.input.InputField;
import com.welvaren.base.plugin.base.login.view.welcome.common.BaseWelcomeBackView;
import com.welvaren.base.plugin.base.utils.DimenUtil;
import com.welvaren.base.plugin.base.utils.ViewBackgrounds;
import com.welvaren.plugin.base.init.config.WelvarenPlatLocalConfig;

import java.util.ArrayList;

/**
 * 欢迎回来界面
 */
public class WelcomeBackView extends BaseWelcomeBackView {
    //内容主体布局容器
    private LinearLayout contentLayout;
    /**
     * Rows come from AccountAdapter; a fixed 120dp height with 40dp rows means the list scrolls
     * once it holds more than about three rows.
     */
    private ListView accountList;
    /**
     * Reassigned by every AccountViewHolder constructor to the row it is building, so it refers
     * only to the most recently created row.
     */
    private RelativeLayout accountItemLayout;
    //分割线控件
    private View dividerTop;
    /**
     * Placed between the account list and the bind hint in the two temp layouts; the normal layout
     * leaves it out.
     */
    private View dividerBottom;
    //头像
    private ImageView avatarView;
    //"歡迎回來"
    private TextView welcomeText;
    //"切換帳號"
    private TextView switchText;
    /**
     * Clicking this icon triggers the same switch-account action as switchText and
     * switchAccountButton.
     */
    private ImageView switchIcon;
    //切换帐号文字和图标
    private LinearLayout switchRow;
    //account布局
    private LinearLayout accountRow;
    //"綁定帳號可以保護您的遊戲數據不會丟失"
    private TextView bindHintText;
    //切换帐号button
    private ImageView switchAccountButton;
    //"繼續遊戲"
    private Button continueButton;

    //定义需要绑定的渠道帐号列表
    private static ArrayList<String> providerIcons, providerLabels;
    /**
     * Parallel to providerIcons and providerLabels: index 0 is the fixed first row, later indices
     * are third-party rows. Being static, all three lists are shared by every instance and
     * replaced by each getView call.
     */
    private static ArrayList<String> arrowIcons;

    public WelcomeBackView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        // Reused for each child, but every assignment creates a new LayoutParams object, so
        // changing lp never alters a view that was configured earlier.
        LinearLayout.LayoutParams lp;
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // Fixed 350dp width; the height wraps whatever the show methods put inside.
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(DimenUtil.dp(mContext, 350),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(contentLayoutParams);
        // Only contentLayout goes into parentLayout here; the other widgets stay detached until a
        // show method adds them.
        parentLayout.addView(contentLayout);

        // White panel with 4dp rounded corners behind all content.
        ViewBackgrounds.setRoundedBackground(parentLayout, "#FFFFFFFF", DimenUtil.dp(context, 4));

        avatarView = new ImageView(context);
        lp = new LinearLayout.LayoutParams(DimenUtil.dp(mContext, 80),
                DimenUtil.dp(mContext, 80));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = DimenUtil.dp(mContext, 15);
        avatarView.setLayoutParams(lp);
        // The 80dp centred avatar matches the normal layout; the temp layouts shrink it to 40dp
        // with a left margin.
        avatarView.setImageDrawable(DrawableLoader.load("base_login_user.png"));


        welcomeText = new TextView(context);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = DimenUtil.dp(mContext, 15);
        welcomeText.setLayoutParams(lp);
        // Placeholder only; every show method replaces it with the welcome string and the user's
        // name.
        welcomeText.setText("UserName");
        welcomeText.setTextColor(0xFF747474);
        welcomeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.dp(mContext, 16));

        switchAccountButton = new ImageView(context);
        lp = new LinearLayout.LayoutParams(DimenUtil.dp(mContext, 160),
                DimenUtil.dp(mContext, 40));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = DimenUtil.dp(mContext, 15);
        switchAccountButton.setLayoutParams(lp);
        switchAccountButton.setImageDrawable(DrawableLoader.load("base_login_switch_account.png", "base_login_switch_account_pressed.png"));
        // All three switch controls share topClickListener, which tells them apart by comparing
        // view identity.
        switchAccountButton.setOnClickListener(topClickListener);

        dividerTop = new View(context);
        // A 1dp line in the input hint colour. Its top margin is replaced later: 5dp in the normal
        // layout, 15dp in the temp layouts.
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp(mContext, 1));
        lp.topMargin = DimenUtil.dp(mContext, 5);
        dividerTop.setLayoutParams(lp);
        dividerTop.setBackgroundColor(InputField.HINT_COLOR);

        // Created empty; only the temp layouts fill it with the avatar, the welcome text and
        // switchRow.
        accountRow = new LinearLayout(context);
        accountRow.setOrientation(LinearLayout.HORIZONTAL);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = DimenUtil.dp(mContext, 20);
        accountRow.setLayoutParams(lp);

        switchRow = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams;
        // In landscape the text and icon sit side by side, vertically centred. In portrait the
        // icon stacks under the text, with 10dp right padding. The temp layouts later replace
        // these params with a fixed 90x40dp, but the orientation and padding set here remain.
        if (mIsLandscape) { //判断横竖屏
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            switchRow.setOrientation(LinearLayout.HORIZONTAL);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
        } else {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            switchRow.setOrientation(LinearLayout.VERTICAL);
            layoutParams.gravity = Gravity.CENTER;
            switchRow.setPadding(0, 0, DimenUtil.dp(mContext, 10), 0);
        }
        switchRow.setLayoutParams(layoutParams);

        switchText = new TextView(context);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Landscape text is 16dp and portrait text is 15dp, matching the icon sizes chosen below.
        if (mIsLandscape) {
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            switchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.dp(mContext, 16));
        } else {
            layoutParams.gravity = Gravity.CENTER;
            switchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.dp(mContext, 15));
        }
        switchText.setLayoutParams(layoutParams);
        switchText.setText(StringResources.getString("切換帳號"));
        switchText.setTextColor(0xFF747474);
        switchText.setOnClickListener(topClickListener);

        switchIcon = new ImageView(context);
        // Landscape: a 20dp icon 5dp to the right of the text. Portrait: a 15dp icon centred
        // beneath it.
        if (mIsLandscape) {
            lp = new LinearLayout.LayoutParams(DimenUtil.dp(mContext, 20),
                    DimenUtil.dp(mContext, 20));
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.leftMargin = DimenUtil.dp(mContext, 5);
        } else {
            lp = new LinearLayout.LayoutParams(DimenUtil.dp(mContext, 15),
                    DimenUtil.dp(mContext, 15));
            lp.gravity = Gravity.CENTER;
        }
        switchIcon.setLayoutParams(lp);
        switchIcon.setImageDrawable(DrawableLoader.load("icon_switch.png"));
        switchIcon.setOnClickListener(topClickListener);

        switchRow.addView(switchText);
        switchRow.addView(switchIcon);

        accountList = new ListView(context);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DimenUtil.dp(mContext, 120));
        accountList.setLayoutParams(lp);
        AccountAdapter accountAdapter = new AccountAdapter();
        accountList.setAdapter(accountAdapter);

        accountList.setDivider(new ColorDrawable(0xFFDADADA));
        accountList.setDividerHeight(DimenUtil.dp(mContext, 1));
        // A transparent cache colour hint stops the list from painting an opaque backdrop over the
        // white panel while it scrolls.
        accountList.setCacheColorHint(0);
        accountList.setFadingEdgeLength(0);
        // Together with the next call, this keeps the scrollbar permanently visible so users can
        // see that more rows exist.
        accountList.setScrollbarFadingEnabled(false);

        accountList.setVerticalScrollBarEnabled(true);

        dividerBottom = new View(context);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtil.dp(mContext, 1));
        // Zero top margin keeps this line flush against the bottom of the 120dp list.
        lp.topMargin = DimenUtil.dp(mContext, 0);
        dividerBottom.setLayoutParams(lp);
        dividerBottom.setBackgroundColor(InputField.HINT_COLOR);

        bindHintText = new TextView(context);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = DimenUtil.dp(mContext, 5);
        bindHintText.setLayoutParams(lp);
        bindHintText.setText(StringResources.getString("綁定帳號可以保護您的遊戲數據不會丟失"));
        bindHintText.setTextColor(0xFF747474);
        bindHintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.dp(mContext, 16));

        continueButton = new Button(context);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DimenUtil.dp(mContext, 40));
        lp.topMargin = DimenUtil.dp(mContext, 15);
        lp.leftMargin = DimenUtil.dp(mContext, 20);
        lp.rightMargin = DimenUtil.dp(mContext, 20);
        lp.bottomMargin = DimenUtil.dp(mContext, 15);
        continueButton.setLayoutParams(lp);
        continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.dp(mContext, 20));
        continueButton.setTextColor(0xFFFFFFFF);
        continueButton.setText(StringResources.getString("繼續遊戲"));
        // With padding cleared, the 20dp text has the full 40dp button height to fit in.
        continueButton.setPadding(0, 0, 0, 0);
        // Each gradient repeats one colour, so both drawables are solid fills. gd1 uses the start
        // colour and gd2 the end colour, each with 3dp corners, and both are passed to
        // DrawableLoader.load as two states.
        GradientDrawable gd1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{LoginButtonColors.startColor, LoginButtonColors.startColor});
        GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{LoginButtonColors.endColor, LoginButtonColors.endColor});
        gd1.setCornerRadius(DimenUtil.dp(mContext, 3));
        gd2.setCornerRadius(DimenUtil.dp(mContext, 3));

        continueButton.setBackgroundDrawable(DrawableLoader.load(gd1, gd2));
        continueButton.setOnClickListener(topClickListener);
    }


    /**
     * Dispatches by view identity: any of the three switch controls sends the switch-account
     * action, and the continue button sends the continue action. Clicks are dropped while
     * mViewListener is null, and other views are ignored.
     */
    private OnClickListener topClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == switchAccountButton || v == switchIcon || v == switchText) {
                if (mViewListener != null) {
                    mViewListener.onClick(LoginActions.getLoginScene(),
                            LoginActions.getSwitchAccountAction(), false, null);
                }
            } else if (v == continueButton) {
                if (mViewListener != null) {
                    mViewListener.onClick(LoginActions.getLoginScene(),
                            LoginActions.getContinueAction(), false, null);
                }
            }
        }
    };
    /**
     * Handles clicks on both a whole row and its arrow button. Both carry the AccountViewHolder as
     * their tag, so either leads to the same iconView.
     */
    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // rowLayout gets its holder tag in getView when the row is first created; arrowButton
            // gets its tag in the holder constructor.
            AccountViewHolder holder = (AccountViewHolder) (v.getTag());
            if (holder != null) {
                // getView replaces iconView's tag with the bound icon file name, and the action is
                // chosen by substring. For example, "google_binding.png" selects the Google
                // action, and both "4399_binding.png" and "binding_without_4399.png" contain
                // "4399", so either first-row icon selects the 4399 action.
                String image = holder.iconView.getTag().toString();
                if (image.contains("4399")) {
                    if (mViewListener != null) {
                        mViewListener.onClick(LoginActions.getLoginScene(), LoginActions.get4399Action(), false, null);
                    }
                } else if (image.contains("facebook")) {
                    if (mViewListener != null) {
                        mViewListener.onClick(LoginActions.getLoginScene(), LoginActions.getFacebookAction(), false, null);
                    }
                } else if (image.contains("google")) {
                    if (mViewListener != null) {
                        mViewListener.onClick(LoginActions.getLoginScene(), LoginActions.getGoogleAction(), false, null);
                    }
                } else if (image.contains("apple")) {
                    if (mViewListener != null) {
                        mViewListener.onClick(LoginActions.getLoginScene(), LoginActions.getAppleAction(), false, null);
                    }
                }
            }
        }
    };

    /**
     * Supplies the account list's rows from the static providerIcons, providerLabels and
     * arrowIcons lists, which getView rebuilds.
     */
    private class AccountAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Used only before the first getView has built the lists: one for the fixed first row
            // plus each enabled google, facebook or apple account, as getView counts them.
            int count = 1;
            for (BindAccount bindAccount : BindAccountManager.getInstance().getBindAccounts()) {
                if (bindAccount != null && bindAccount.isEnabled()
                        && ("google".equals(bindAccount.getType()) || "facebook".equals(bindAccount.getType())
                        || "apple".equals(bindAccount.getType()))) {
                    count++;
                }
            }
            // Once getView has run, the size of the list it last built replaces the count computed
            // above. For example, with the hide flag set and one enabled facebook account, the
            // count is 2.
            if (providerIcons != null) {
                count = providerIcons.size();
            }

            return count;
        }

        @Override
        public Object getItem(int position) {
            // The position itself stands in for the item and its id; nothing else in this class
            // reads them.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View returnView = null;
            AccountViewHolder holder = null;

            // A new row gets a fresh holder stored as the row's tag; a recycled row recovers its
            // holder from that tag, so the child views are built only once per row view.
            if (convertView == null) {
                holder = new AccountViewHolder(accountList.getContext());
                returnView = holder.rowLayout;
                returnView.setTag(holder);
            } else {
                holder = (AccountViewHolder) convertView.getTag();
                returnView = convertView;
            }
            // All three static lists are rebuilt from scratch on every getView call, so the sizes
            // getCount reads always reflect the latest bind-account state.
            providerIcons = new ArrayList<String>();
            arrowIcons = new ArrayList<String>();
            providerLabels = new ArrayList<String>();
            // The hide flag chooses the first row: an email-binding icon with a localized label,
            // or the 4399 icon with the fixed label "Bind 4399". The same flag decides below
            // whether third-party labels are localized or left as the literal English text.
            if (WelvarenPlatLocalConfig.sIsHide4399) {
                providerIcons.add("binding_without_4399.png");
                providerLabels.add(StringResources.getString("Bind Email"));
            } else {
                providerIcons.add("4399_binding.png");
                providerLabels.add("Bind 4399");
            }
            // The first row's arrow is "icon_go_bing.png". Every enabled account adds
            // "icon_go_web_bind.png", including types that add no icon, so arrowIcons can be
            // longer than providerIcons, but every entry after index 0 is the same name.
            arrowIcons.add("icon_go_bing.png");
            //追加可用的第三方渠道
            for (BindAccount bindAccount : BindAccountManager.getInstance().getBindAccounts()) {
                if (bindAccount != null && bindAccount.isEnabled()) {
                    //按渠道类型追加图标和文字
                    if ("google".equals(bindAccount.getType())) {
                        providerIcons.add("google_binding.png");
                        if (WelvarenPlatLocalConfig.sIsHide4399) {
                            providerLabels.add(StringResources.getString("Bind Google"));
                        } else {
                            providerLabels.add("Bind Google");
                        }
                    } else if ("facebook".equals(bindAccount.getType())) {
                        providerIcons.add("facebook_binding.png");
                        if (WelvarenPlatLocalConfig.sIsHide4399) {
                            providerLabels.add(StringResources.getString("Bind FB"));
                        } else {
                            providerLabels.add("Bind FB");
                        }
                    }else if("apple".equals(bindAccount.getType())){
                        providerIcons.add("apple_binding.png");
                        if (WelvarenPlatLocalConfig.sIsHide4399) {
                            providerLabels.add(StringResources.getString("Bind Apple"));
                        } else {
                            providerLabels.add("Bind Apple");
                        }
                    }

                    arrowIcons.add("icon_go_web_bind.png");
                }
            }

            // Binds only positions within providerIcons. For example, with the flag off and
            // enabled facebook then google accounts, the icons are 4399, facebook, google, so
            // position 2 shows "Bind Google". Out-of-range positions return the row unchanged.
            if (providerIcons != null && position < providerIcons.size()) {
                final String iconName = providerIcons.get(position);
                String arrowIcon = arrowIcons.get(position);
                String titleName = providerLabels.get(position);

                holder.titleText.setText(titleName);
                // itemClickListener reads this tag to pick the action.
                holder.iconView.setTag(iconName);
                holder.iconView.setImageDrawable(DrawableLoader.load(iconName));
                holder.arrowButton.setImageDrawable(DrawableLoader.load(arrowIcon));
            }
            return returnView;
        }

    }

    /**
     * Builds one 40dp list row: a title at the left, a 160dp icon to the title's right, and a
     * 45x40dp arrow button at the right edge.
     */
    private class AccountViewHolder {
        RelativeLayout.LayoutParams layoutParams;
        final RelativeLayout rowLayout;
        final TextView titleText;
        final ImageView iconView;
        final ImageButton arrowButton;

        AccountViewHolder(Context context) {
            rowLayout = new RelativeLayout(context);
            // AbsListView.LayoutParams are used because the row's parent is the ListView.
            rowLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DimenUtil.dp(mContext, 40)));
            // Two backgrounds, transparent and light grey (#EEEEEE), passed to DrawableLoader.load
            // as the row's two states.
            rowLayout.setBackgroundDrawable(DrawableLoader.load(new ColorDrawable(Color.TRANSPARENT), new ColorDrawable(0xFFEEEEEE)));
            rowLayout.setOnClickListener(itemClickListener);
            // The rest of the constructor adds children through this field, which now points at
            // the row being built.
            accountItemLayout = rowLayout;

            titleText = new TextView(context);
            // A fixed id lets iconView's RIGHT_OF rule refer to the title, since RelativeLayout
            // rules refer to siblings by id.
            titleText.setId(111111);
            layoutParams = new RelativeLayout.LayoutParams(DimenUtil.dp(mContext, 85), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.leftMargin = DimenUtil.dp(mContext, 15);
            titleText.setLayoutParams(layoutParams);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.dp(mContext, 16));
            titleText.setTextColor(0xFF1F1F1F);
            titleText.setGravity(Gravity.CENTER_VERTICAL);
            titleText.setText("UserName");
            accountItemLayout.addView(titleText, layoutParams);

            iconView = new ImageView(context);
            layoutParams = new RelativeLayout.LayoutParams(DimenUtil.dp(mContext, 160), ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = DimenUtil.dp(mContext, 8);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, titleText.getId());
            iconView.setLayoutParams(layoutParams);
            // Starts as the holder itself; getView replaces it with the icon file name.
            iconView.setTag(AccountViewHolder.this);
            accountItemLayout.addView(iconView, layoutParams);

            arrowButton = new ImageButton(context);
            layoutParams = new RelativeLayout.LayoutParams(DimenUtil.dp(mContext, 45), DimenUtil.dp(mContext, 40));
            layoutParams.rightMargin = DimenUtil.dp(mContext, 10);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            arrowButton.setLayoutParams(layoutParams);
            // With no background, only the arrow image shows, stretched by FIT_XY to fill the
            // 45x40dp area.
            arrowButton.setBackgroundDrawable(null);
            arrowButton.setScaleType(ImageView.ScaleType.FIT_XY);
            // The arrow reacts like its row, and its holder tag lets the listener find iconView.
            arrowButton.setOnClickListener(itemClickListener);
            arrowButton.setTag(AccountViewHolder.this);
            accountItemLayout.addView(arrowButton);
        }

    }

    /**
     * Compact layout: a row holding a 40dp avatar, the welcome text and switchRow, then a divider,
     * the account list, a divider, the bind hint and the continue button, with switchRow visible.
     */
    @Override
    protected void showTempWelBackViewReal() {
        if (accountRow != null) {
            // Clearing both containers first detaches avatarView and welcomeText from wherever a
            // previous layout put them. Android's addView throws if a child already has a parent.
            accountRow.removeAllViews();
            if (contentLayout != null) {
                contentLayout.removeAllViews();
            }
            //第一行头像
            LinearLayout.LayoutParams avatarLp = new LinearLayout.LayoutParams(DimenUtil.dp(mContext, 40),
                    DimenUtil.dp(mContext, 40));
            avatarLp.leftMargin = DimenUtil.dp(mContext, 20);
            avatarView.setLayoutParams(avatarLp);
            accountRow.addView(avatarView);

            LinearLayout.LayoutParams welcomeTextLp = new LinearLayout.LayoutParams(DimenUtil.dp(mContext, 190),
                    DimenUtil.dp(mContext, 40));
            welcomeTextLp.leftMargin = DimenUtil.dp(mContext, 10);
            welcomeText.setLayoutParams(welcomeTextLp);
            // Produces the welcome string, a full-width comma, a line break and the current user
            // name, left-aligned in a 190x40dp box.
            welcomeText.setText(StringResources.getString("歡迎回來") + "，\n" + BaseLoginAdapterImpl.getInstance().getUserInfo().userName);
            accountRow.addView(welcomeText);
            welcomeText.setGravity(Gravity.LEFT);

            LinearLayout.LayoutParams switchRowLp = new LinearLayout.LayoutParams(DimenUtil.dp(mContext, 90),
                    DimenUtil.dp(mContext, 40));
            switchRowLp.rightMargin = DimenUtil.dp(mContext, 20);
            // These fixed 90x40dp params replace the ones initView gave switchRow.
            switchRow.setLayoutParams(switchRowLp);
            accountRow.addView(switchRow);
        }
        // Clears the container, then re-adds the widgets in display order; the order of these
        // addView calls is the top-to-bottom order on screen.
        if (contentLayout != null) {
            LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DimenUtil.dp(mContext, 1));
            dividerLp.topMargin = DimenUtil.dp(mContext, 15);
            dividerTop.setLayoutParams(dividerLp);
            contentLayout.removeAllViews();
            contentLayout.addView(accountRow);
            contentLayout.addView(dividerTop);
            contentLayout.addView(accountList);
            contentLayout.addView(dividerBottom);
            contentLayout.addView(bindHintText);
            contentLayout.addView(continueButton);
        }
        // Visible here; the bind variant below hides the switch controls instead.
        switchRow.setVisibility(View.VISIBLE);
    }

    /**
     * Same layout as showTempWelBackViewReal, except that switchRow is set to GONE, so this
     * variant offers no account switching.
     */
    @Override
    protected void showTempBindWelBackViewReal() {
        if (accountRow != null) {
            accountRow.removeAllViews();
            if (contentLayout != null) {
                contentLayout.removeAllViews();
            }
            //第一行头像
            LinearLayout.LayoutParams avatarLp = new LinearLayout.LayoutParams(DimenUtil.dp(mContext, 40),
                    DimenUtil.dp(mContext, 40));
            avatarLp.leftMargin = DimenUtil.dp(mContext, 20);
            avatarView.setLayoutParams(avatarLp);
            accountRow.addView(avatarView);

            LinearLayout.LayoutParams welcomeTextLp = new LinearLayout.LayoutParams(DimenUtil.dp(mContext, 190),
                    DimenUtil.dp(mContext, 40));
            welcomeTextLp.leftMargin = DimenUtil.dp(mContext, 10);
            welcomeText.setLayoutParams(welcomeTextLp);
            welcomeText.setText(StringResources.getString("歡迎回來") + "，\n" + BaseLoginAdapterImpl.getInstance().getUserInfo().userName);
            accountRow.addView(welcomeText);
            welcomeText.setGravity(Gravity.LEFT);

            LinearLayout.LayoutParams switchRowLp = new LinearLayout.LayoutParams(DimenUtil.dp(mContext, 90),
                    DimenUtil.dp(mContext, 40));
            switchRowLp.rightMargin = DimenUtil.dp(mContext, 20);
            switchRow.setLayoutParams(switchRowLp);
            accountRow.addView(switchRow);
        }
        if (contentLayout != null) {
            LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DimenUtil.dp(mContext, 1));
            dividerLp.topMargin = DimenUtil.dp(mContext, 15);
            dividerTop.setLayoutParams(dividerLp);
            contentLayout.removeAllViews();
            contentLayout.addView(accountRow);
            contentLayout.addView(dividerTop);
            contentLayout.addView(accountList);
            contentLayout.addView(dividerBottom);
            contentLayout.addView(bindHintText);
            contentLayout.addView(continueButton);
        }
        // GONE rather than INVISIBLE, so the row's 90dp slot is not kept as empty space.
        switchRow.setVisibility(View.GONE);
    }

    /**
     * Large centred layout: an 80dp avatar, the welcome text, the switch-account image button, one
     * divider and the continue button. The account list, bottom divider and bind hint are left
     * out.
     */
    @Override
    protected void showNormalWelBackViewReal() {
        if (accountRow != null) {
            // Emptying accountRow detaches the avatar and welcome text so they can be added
            // straight to contentLayout below without a second parent.
            accountRow.removeAllViews();
        }
        if (contentLayout != null) {
            LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DimenUtil.dp(mContext, 1));
            dividerLp.topMargin = DimenUtil.dp(mContext, 5);
            // A 5dp margin here versus 15dp in the temp layouts, because this divider sits under
            // the switch image rather than the account row.
            dividerTop.setLayoutParams(dividerLp);

            LinearLayout.LayoutParams avatarLp = new LinearLayout.LayoutParams(DimenUtil.dp(mContext, 80),
                    DimenUtil.dp(mContext, 80));
            avatarLp.gravity = Gravity.CENTER_HORIZONTAL;
            avatarLp.topMargin = DimenUtil.dp(mContext, 15);
            avatarView.setLayoutParams(avatarLp);

            LinearLayout.LayoutParams welcomeTextLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            welcomeTextLp.gravity = Gravity.CENTER_HORIZONTAL;
            welcomeTextLp.topMargin = DimenUtil.dp(mContext, 15);
            welcomeText.setLayoutParams(welcomeTextLp);
            welcomeText.setGravity(Gravity.CENTER);
            // Unlike the temp layouts, there is no comma before the line break, and the text is
            // centred.
            welcomeText.setText(StringResources.getString("歡迎回來") + "\n" + BaseLoginAdapterImpl.getInstance().getUserInfo().userName);

            // Removing the previous children, including accountRow, is what lets the avatar and
            // welcome text be re-added at the top level.
            contentLayout.removeAllViews();
            contentLayout.addView(avatarView);
            contentLayout.addView(welcomeText);
            contentLayout.addView(switchAccountButton);
            contentLayout.addView(dividerTop);
            contentLayout.addView(continueButton);
        }
    }
}
