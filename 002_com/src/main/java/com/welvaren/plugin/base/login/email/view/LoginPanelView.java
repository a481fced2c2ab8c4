/*
 * Builds and drives an email login panel. initView creates a two-tab header, email and password
 * inputs, a submit button, an agreement row, a row of social icons, and a hidden overlay listing
 * saved accounts. The show*ViewReal overrides reuse these same views for login, register and
 * bind-register modes: they resize the panel, swap the tab art and button text, and toggle
 * visibility. Saved accounts come from mEmailUserList through loadEmailUserList, and
 * updateEmailDropdown, showEmailDropdown and hideEmailDropdown keep the menu button and overlay in
 * step. initView must run before any show or dropdown method, because those dereference the views
 * it creates.
 */
package com.welvaren.plugin.base.login.email.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.login.accountdb.UserInfo;
import com.welvaren.base.plugin.base.login.ui.LoginUiConstants;
import com.welvaren.base.plugin.base.login.ui.widget.BaseInputView;
import com.welvaren.base.plugin.base.login.ui.widget.EmailInputView;
import com.welvaren.base.plugin.base.login.ui.widget.PasswordInputView;
import com.welvaren.base.plugin.base.login.view.AbstractLoginView;
import com.welvaren.base.plugin.base.thirdparty.ThirdPluginManager;
import com.welvaren.base.plugin.base.utils.DimenUtils;
import com.welvaren.base.plugin.base.utils.ViewStyleUtils;
import com.welvaren.utils.Ut;

import java.util.HashMap;
import java.util.Map;

public class LoginPanelView extends AbstractLoginView {
	/**
	 * Header label created empty and GONE in initView; it still gets click and long-click
	 * listeners there.
	 */
	TextView headerText;
    /**
     * Starts true to match the point.png image that initView puts on agreeCheckBox, the same image
     * setAgreed(true) loads.
     */
    boolean agreed = true;

    /**
     * Placeholder text that fillUserInfo writes into the password field when an account has
     * auto-login data, so the field looks filled without holding a real password.
     */
    String maskedPassword = "*****************";
    
    private LinearLayout tabLayout;
    private LinearLayout contentLayout;
    
    /**
     * Full-panel overlay holding the saved-account list; its visibility is the state
     * isEmailDropdownShowing reports.
     */
    protected RelativeLayout dropdownLayout;
    public EmailInputView emailInput;
    public PasswordInputView passwordInput;
    protected Button loginButton;
    protected ImageView facebookButton;
    protected ImageView googleButton;
    
    protected ImageView vkButton;
    protected ImageView tryButton;
    protected ImageView appleButton;
    protected TextView guestText;
    protected TextView loginTab;
    protected TextView registerTab;
    protected TextView termsText;
    protected ListView emailListView;
    protected EmailAdapter emailAdapter;
    protected View dividerView;
    protected ImageView agreeCheckBox;
    protected TextView agreeText;

    /**
     * Row delete icons, normal and pressed; each ItemHolder builds its pressed selector from this
     * pair.
     */
    protected Drawable deleteDrawable = null;
    protected Drawable deletePressedDrawable = null;
    
	public LoginPanelView(Context context) {
		
		super(context);

        // Field initializers run after super(context) returns, so these fields are still null here
        // and both drawables are loaded for every instance.
        if(null == deleteDrawable) {
            deleteDrawable = ResourceUtils.loadDrawable("base_login_btn_del.png");
            deletePressedDrawable = ResourceUtils.loadDrawable("base_login_btn_del_pressed.png");
        }

	}
	
	@Override
	public void initView(Context context) {

        // The rounded white background goes on parentLayout, which every child built below is
        // added to.
        ViewStyleUtils.setRoundedBackground(parentLayout, "#FFFFFFFF", DimenUtils.dpToPx(context, 4));

		tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The tab strip fills the parent, but its two 45dp tabs only occupy the top, and
		// contentLayout is pushed down 50dp to sit beneath them.
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tabLayout.setLayoutParams(rl);
		tabLayout.setId(LoginUiConstants.TAB_LAYOUT_ID);
		parentLayout.addView(tabLayout);
		
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		rl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rl.topMargin = DimenUtils.dpToPx(context, 50);
		contentLayout.setLayoutParams(rl);
		contentLayout.setId(LoginUiConstants.CONTENT_LAYOUT_ID);
		contentLayout.setPadding(DimenUtils.dpToPx(context, 16), 0, DimenUtils.dpToPx(context, 16), 0);
		parentLayout.addView(contentLayout);

		TextView tV = new TextView(context);
		tV.setText("");
		tV.setGravity(Gravity.CENTER);
		rl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Height and top margin come from LoginUiConstants header values; the view is hidden at
		// once below, so these only matter if a caller makes it visible.
		rl.height = DimenUtils.dpToPx(context, LoginUiConstants.HEADER_HEIGHT);
		rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rl.topMargin = DimenUtils.dpToPx(context, LoginUiConstants.HEADER_MARGIN_TOP + LoginUiConstants.HEADER_OFFSET);
		tV.setLayoutParams(rl);
		tV.getPaint().setFakeBoldText(true);
		tV.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 20));
		tV.setTextColor(Color.WHITE);
		headerText = tV;
		parentLayout.addView(headerText);

		headerText.setVisibility(View.GONE);
        
        tV = new TextView(context);
        tV.setText(LanguageUtils.translate("會員登入"));
        tV.setGravity(Gravity.CENTER);
        // Both tabs use weight 1 with the same params shape, so they split the strip width evenly.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, 45));
        ll.weight = 1;
        tV.setLayoutParams(ll);
        tV.getPaint().setFakeBoldText(true);
        tV.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 20));
        // Login starts as the selected tab: orange text on the check image, while the register tab
        // below gets grey text on the uncheck image, the same state showMainLoginViewReal
        // restores.
        tV.setTextColor(0xFFFF6C00);
        tV.setBackgroundDrawable(ResourceUtils.loadDrawable("base_login_title_check.png"));
        tV.setOnClickListener(clickListener);
        // Only the login tab gets the long-click listener; the register tab gets just the click
        // listener.
        tV.setOnLongClickListener(longClickListener);
        loginTab = tV;
        tabLayout.addView(loginTab);
        
        tV = new TextView(context);
        tV.setText(LanguageUtils.translate("會員註冊"));
        tV.setGravity(Gravity.CENTER);
        ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, 45));
        ll.weight = 1;
        tV.setLayoutParams(ll);
        tV.getPaint().setFakeBoldText(true);
        tV.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 20));
        tV.setTextColor(0xFFB4B4B4);
        tV.setBackgroundDrawable(ResourceUtils.loadDrawable("base_login_title_uncheck.png"));
        tV.setOnClickListener(clickListener);
        registerTab = tV;
        tabLayout.addView(registerTab);
        
        /// LoginPanelView content start

        LinearLayout mLl = new LinearLayout(context);
        // Inner vertical container holding both input rows, each followed by a 6dp bottom.png
        // strip.
        mLl.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mLl.setOrientation(LinearLayout.VERTICAL);
        mLl.setGravity(Gravity.CENTER);
        GradientDrawable db4 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, 0});
        db4.setCornerRadius(DimenUtils.dpToPx(context, 3));
        db4.setStroke(DimenUtils.dpToPx(context, 1), BaseInputView.LINE_COLOR);
        contentLayout.addView(mLl);
        // emailInput
        emailInput = new EmailInputView(context);
        emailInput.editText.setHint(LanguageUtils.translate("請輸入4399手遊會員帳號"));
        // The email field's menu button opens or closes the saved-account dropdown through
        // EmailMenuClickListener; updateEmailDropdown hides it when no accounts are stored.
        emailInput.menuButton.setOnClickListener(this.emailDeleteClickListener);
        // Both inputs share one InputListener (PasswordChangeListener), so edits in either field
        // reach the same handler.
        emailInput.setInputListener(inputListener);
        mLl.addView(emailInput.rootLayout);
        dividerView = new View(context);
        dividerView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, 1)));
        dividerView.setBackgroundColor(BaseInputView.LINE_COLOR);
        ImageView bottom = new ImageView(context);
        bottom.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, 6)));
        bottom.setBackgroundDrawable(ResourceUtils.loadDrawable("bottom.png"));
        mLl.addView(bottom);
        // passwordInput
        passwordInput = new PasswordInputView(context);
        passwordInput.editText.setHint(LanguageUtils.translate("請輸入登入密碼"));
        // Editor actions such as the keyboard's done key in the password field go to
        // SubmitEditorListener.
        passwordInput.editText.setOnEditorActionListener(passwordEditorListener);
        passwordInput.setInputListener(inputListener);
        mLl.addView(passwordInput.rootLayout);
        ImageView bottomone = new ImageView(context);
        bottomone.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, 6)));
        bottomone.setBackgroundDrawable(ResourceUtils.loadDrawable("bottom.png"));
        mLl.addView(bottomone);

        LinearLayout loginContentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams li_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        li_params.topMargin = 0;
        loginContentLayout.setLayoutParams(li_params);
        loginContentLayout.setOrientation(LinearLayout.HORIZONTAL);

        // One button serves all modes; the show methods change only its text, and
        // MainClickListener receives its clicks.
        Button btn = new Button(context);
        LinearLayout.LayoutParams li_btn = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, 40));
        li_btn.topMargin = DimenUtils.dpToPx(context, 10);
        btn.setLayoutParams(li_btn);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 20));
        btn.setTextColor(Color.WHITE);
        btn.setText(LanguageUtils.translate("登入"));
        btn.setPadding(0,0,0,0);
        GradientDrawable background1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{LoginUiConstants.LOGIN_BUTTON_COLOR, LoginUiConstants.LOGIN_BUTTON_COLOR});
        GradientDrawable background2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{LoginUiConstants.LOGIN_BUTTON_PRESSED_COLOR, LoginUiConstants.LOGIN_BUTTON_PRESSED_COLOR});
        background1.setCornerRadius(DimenUtils.dpToPx(context, 3));
        background2.setCornerRadius(DimenUtils.dpToPx(context, 3));
        // The pressed selector swaps between two flat colour fills with 3dp corners, so the button
        // darkens while held.
        btn.setBackgroundDrawable(ResourceUtils.createPressedSelector(background1, background2));
        loginButton = btn;
        loginButton.setOnClickListener(clickListener);
        loginContentLayout.addView(loginButton);
        contentLayout.addView(loginContentLayout);

        LinearLayout termsContentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams re_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        re_params.topMargin = DimenUtils.dpToPx(context, 5);
        // The agreement row is centred horizontally under the button.
        re_params.gravity = Gravity.CENTER_HORIZONTAL;
        termsContentLayout.setLayoutParams(re_params);
        termsContentLayout.setOrientation(LinearLayout.HORIZONTAL);

        ImageView ag = new ImageView(context);
        LinearLayout.LayoutParams ag_params = new LinearLayout.LayoutParams(DimenUtils.dpToPx(context, 25), DimenUtils.dpToPx(context, 25));
        ag_params.topMargin = DimenUtils.dpToPx(context, 5);
        ag.setLayoutParams(ag_params);
        ag.setBackgroundDrawable(ResourceUtils.loadDrawable("point.png"));
        // The checkbox is an ImageView; its checked look is switched only by setAgreed swapping
        // point.png and off.png.
        ag.setOnClickListener(clickListener);
        agreeCheckBox = ag;
        termsContentLayout.addView(agreeCheckBox);

        TextView um = new TextView(context);
        LinearLayout.LayoutParams m1_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DimenUtils.dpToPx(context, 33));
        m1_params.topMargin = DimenUtils.dpToPx(context, 7);
        m1_params.leftMargin = DimenUtils.dpToPx(context, 5);
        um.setLayoutParams(m1_params);
        um.setPadding(0, 0, 0, 0);
        um.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 12));
        um.setTextColor(0xFFA5A5A5);
        um.setText(LanguageUtils.translate("我已閱讀並接受所有"));
        // Both agreement texts start GONE; the show methods make them VISIBLE.
        um.setVisibility(View.GONE);
        agreeText = um;
        termsContentLayout.addView(agreeText);

        um = new TextView(context);
        LinearLayout.LayoutParams m2_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DimenUtils.dpToPx(context, 33));
        m2_params.topMargin = DimenUtils.dpToPx(context, 7);
        um.setLayoutParams(m2_params);
        um.setPadding(0, 0, 0, 0);
        um.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 12));
        um.setTextColor(0xFF3497F4);
        um.setText(LanguageUtils.translate("會員規章和隱私協議"));
        um.setVisibility(View.GONE);
        // Tapping the terms text goes to the shared MainClickListener, which receives the view to
        // tell sources apart.
        um.setOnClickListener(clickListener);
        termsText = um;
        termsContentLayout.addView(termsText);
        contentLayout.addView(termsContentLayout);

        LinearLayout icContentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams ic_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ic_params.topMargin = 0;
        ic_params.gravity = Gravity.CENTER_HORIZONTAL;
        icContentLayout.setLayoutParams(ic_params);
        contentLayout.addView(icContentLayout);

        ImageView look = new ImageView(context);
        LinearLayout.LayoutParams li_face = new LinearLayout.LayoutParams(DimenUtils.dpToPx(context, 40), DimenUtils.dpToPx(context, 40));
        // Social icons are 40dp squares, spaced 20dp apart in landscape and 10dp in portrait.
        li_face.leftMargin = mIsLandscape ? DimenUtils.dpToPx(context, 20) : DimenUtils.dpToPx(context, 10);
        look.setLayoutParams(li_face);
        GradientDrawable facebb1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{LoginUiConstants.FACEBOOK_BUTTON_COLOR, LoginUiConstants.FACEBOOK_BUTTON_COLOR});
        GradientDrawable facebb2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{LoginUiConstants.FACEBOOK_BUTTON_PRESSED_COLOR, LoginUiConstants.FACEBOOK_BUTTON_PRESSED_COLOR});
        facebb1.setCornerRadius(DimenUtils.dpToPx(context, 3));
        facebb2.setCornerRadius(DimenUtils.dpToPx(context, 3));
        look.setBackgroundDrawable(ResourceUtils.loadDrawable("facebook.png"));
        facebookButton = look;
        facebookButton.setOnClickListener(clickListener);

        look = new ImageView(context);
        look.setBackgroundDrawable(ResourceUtils.loadDrawable("google.png"));
        // Google reuses Facebook's params object for now; it gets its own wider params below
        // before being added to the row.
        look.setLayoutParams(li_face);
        background1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFD64136, 0xFFD64136});
        background2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFD64136, 0xFFD64136});
        background1.setCornerRadius(DimenUtils.dpToPx(context, 3));
        background2.setCornerRadius(DimenUtils.dpToPx(context, 3));
        googleButton = look;
        googleButton.setOnClickListener(clickListener);

        look = new ImageView(context);
        // Fresh params objects here keep later margin changes from leaking into the shared li_face
        // already set on Facebook.
        li_face = new LinearLayout.LayoutParams(DimenUtils.dpToPx(context, 40), DimenUtils.dpToPx(context, 40));
        li_face.leftMargin = mIsLandscape ? DimenUtils.dpToPx(context, 20) : DimenUtils.dpToPx(context, 10);
        look.setLayoutParams(li_face);
        background1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFD64136, 0xFFD64136});
        background2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFD64136, 0xFFD64136});
        background1.setCornerRadius(DimenUtils.dpToPx(context, 3));
        background2.setCornerRadius(DimenUtils.dpToPx(context, 3));
        look.setBackgroundDrawable(ResourceUtils.loadDrawable("vk.png"));
        vkButton = look;
        vkButton.setOnClickListener(clickListener);

        look = new ImageView(context);
        li_face = new LinearLayout.LayoutParams(DimenUtils.dpToPx(context, 40), DimenUtils.dpToPx(context, 40));
        li_face.leftMargin = mIsLandscape ? DimenUtils.dpToPx(context, 20) : DimenUtils.dpToPx(context, 10);
        look.setLayoutParams(li_face);
        background1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFD64136, 0xFFD64136});
        background2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFD64136, 0xFFD64136});
        background1.setCornerRadius(DimenUtils.dpToPx(context, 3));
        background2.setCornerRadius(DimenUtils.dpToPx(context, 3));
        look.setBackgroundDrawable(ResourceUtils.loadDrawable("try.png"));
        tryButton = look;
        tryButton.setOnClickListener(clickListener);

        look = new ImageView(context);
        look.setLayoutParams(li_face);
        look.setBackgroundDrawable(ResourceUtils.loadDrawable("apple_logo.png"));
        appleButton = look;
        // Apple starts GONE; showMainLoginViewReal passes it to ThirdPluginManager together with
        // the other social buttons.
        appleButton.setVisibility(View.GONE);
        appleButton.setOnClickListener(clickListener);

        // Text link styled like the terms text, 14dp blue, with its click routed to
        // MainClickListener.
        tV = new TextView(context);
        li_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DimenUtils.dpToPx(context, 40));
        li_params.leftMargin = DimenUtils.dpToPx(context, 20);
        tV.setGravity(Gravity.CENTER);
        tV.setLayoutParams(li_params);
        tV.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 14));
        tV.setTextColor(0xFF3497F4);
        tV.setText(LanguageUtils.translate("遊客試玩"));
        tV.setOnClickListener(clickListener);
        guestText = tV;

        // Apple is placed first in the row, so it gets params with no left margin.
        li_face = new LinearLayout.LayoutParams(DimenUtils.dpToPx(context, 40), DimenUtils.dpToPx(context, 40));
        appleButton.setLayoutParams(li_face);
        // Row order is Apple, Facebook, the try icon, then Google.
        icContentLayout.addView(appleButton);
        icContentLayout.addView(facebookButton);
        icContentLayout.addView(tryButton);

        // Google is a 160dp by 40dp bar rather than a square icon, with the same
        // orientation-dependent left margin.
        LinearLayout.LayoutParams li_google = new LinearLayout.LayoutParams(DimenUtils.dpToPx(context, 160), DimenUtils.dpToPx(context, 40));
        li_google.leftMargin = mIsLandscape ? DimenUtils.dpToPx(context, 20) : DimenUtils.dpToPx(context, 10);
        googleButton.setLayoutParams(li_google);
        icContentLayout.addView(googleButton);

        /// LoginPanelView content end


        RelativeLayout rV = new RelativeLayout(context);
        rl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rV.setLayoutParams(rl);
        // The overlay fills the whole panel, so a tap anywhere outside the list reaches
        // CloseClickListener.
        rV.setOnClickListener(new CloseClickListener(this));
        
        RelativeLayout rll = new RelativeLayout(context);
        rl = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int dropdownMarginTop = DimenUtils.dpToPx(context, BaseInputView.INPUT_HEIGHT - 5);
        // The list box sits just below the email field: contentLayout's 50dp top margin plus the
        // input height minus 5dp, so it overlaps the field's bottom edge by 5dp.
        rl.topMargin = ((RelativeLayout.LayoutParams)contentLayout.getLayoutParams()).topMargin + dropdownMarginTop;
        // Fixed 138dp list height; longer account lists scroll inside it.
        rl.height = dpToPx(138);
        rl.leftMargin = DimenUtils.dpToPx(context, 15);
        rl.rightMargin = DimenUtils.dpToPx(context, 15);
        rll.setLayoutParams(rl);
        db4 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFFFFFFF, 0xFFFFFFFF});
        db4.setStroke(DimenUtils.dpToPx(context, 1), BaseInputView.LINE_COLOR);
        rll.setBackgroundDrawable(db4);
        
        int w = dpToPx(1);
        // The 1dp inner padding keeps the ListView from drawing over the 1dp stroke on the box
        // border.
        rll.setPadding(w, w, w, w);
        
        rV.addView(rll);
        dropdownLayout = rV;
        parentLayout.addView(rV);
        // Added last to parentLayout, the overlay draws above all other panel content when it is
        // made visible.
        dropdownLayout.setVisibility(View.GONE);
        
        ListView list = new ListView(context);
        list.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The adapter reads mEmailUserList directly, so the rows it shows follow whatever
        // loadEmailUserList last stored.
        emailAdapter = new EmailAdapter();
        list.setAdapter(emailAdapter);
        list.setDivider(new ColorDrawable(0xFFDADADA));
        list.setDividerHeight(DimenUtils.dpToPx(context, 1));
        // A transparent cache hint, no fading edges and no scrolling cache let the white box show
        // through rows while scrolling.
        list.setCacheColorHint(0x00000000);
        list.setFadingEdgeLength(0);
        list.setScrollingCacheEnabled(false);
        list.setFooterDividersEnabled(false);
        list.setScrollbarFadingEnabled(false);
        rll.addView(list);
        emailListView = list;

        // Long-click handling is attached to several controls, so a long press on any of them
        // reaches ShowUserListLongClickListener.
        headerText.setOnClickListener(headerClickListener);
        headerText.setOnLongClickListener(longClickListener);
        loginButton.setOnLongClickListener(longClickListener);
        emailInput.iconView.setOnLongClickListener(longClickListener);
        emailInput.menuButton.setOnLongClickListener(longClickListener);
        passwordInput.iconView.setOnLongClickListener(longClickListener);
	}
	
	@Override
	protected void showMainLoginViewReal() {
		ViewGroup.LayoutParams vlp = parentLayout.getLayoutParams();

        // Login mode uses a 350dp by 300dp panel, 40dp taller than the register modes, to fit the
        // social icon row.
        vlp.width = DimenUtils.dpToPx(mContext, 350);
        vlp.height = DimenUtils.dpToPx(mContext, 300);
        parentLayout.setLayoutParams(vlp);

        loginTab.setBackgroundDrawable(ResourceUtils.loadDrawable("base_login_title_check.png"));
        registerTab.setBackgroundDrawable(ResourceUtils.loadDrawable("base_login_title_uncheck.png"));
        loginTab.setTextColor(LoginUiConstants.TAB_SELECTED_TEXT_COLOR);
        registerTab.setTextColor(LoginUiConstants.TAB_UNSELECTED_TEXT_COLOR);

        loginButton.setText(LanguageUtils.translate("登入"));
        loginButton.setVisibility(View.VISIBLE);

        Map<String, View> buttonMap = new HashMap<String, View>();
        buttonMap.put("google", googleButton);
		buttonMap.put("facebook", facebookButton);
		buttonMap.put("vk", vkButton);
        buttonMap.put("apple", appleButton);
		// The social buttons are not shown directly here; ThirdPluginManager.updateLoginButtons
		// receives them keyed by provider name.
		ThirdPluginManager.getInstance().updateLoginButtons(buttonMap);

	    tryButton.setVisibility(View.VISIBLE);
        guestText.setVisibility(View.VISIBLE);
        loginTab.setVisibility(View.VISIBLE);
        registerTab.setVisibility(View.VISIBLE);

        // Register modes check this box, so returning to login must clear it again.
        passwordInput.showPasswordCheckBox.setChecked(false);
        agreeCheckBox.setVisibility(View.VISIBLE);
        agreeText.setVisibility(View.VISIBLE);
        termsText.setVisibility(View.VISIBLE);

        // Made visible unconditionally here, then corrected by updateEmailDropdown at the end,
        // which hides it again if no saved accounts exist.
        emailInput.menuButton.setVisibility(View.VISIBLE);
        emailInput.editText.setHint(LanguageUtils.translate("請輸入4399手遊會員帳號"));
        passwordInput.editText.setHint(LanguageUtils.translate("請輸入登入密碼"));
        
        // Must stay last so the saved-account state overrides the visibility set above.
        updateEmailDropdown();
	}
	
	@Override
	protected void showEmailLoginViewReal() {

	}

	@Override
	protected void showRegisterViewReal() {
		ViewGroup.LayoutParams vlp = parentLayout.getLayoutParams();

        vlp.width = DimenUtils.dpToPx(mContext, 350);
        // Register and bind-register both shrink the panel to 260dp high, because the social row
        // is hidden in these modes.
        vlp.height = DimenUtils.dpToPx(mContext, 260);
        parentLayout.setLayoutParams(vlp);

        // The tab images are run through ViewStyleUtils.flipHorizontally and wrapped in
        // BitmapDrawables, so the selected art appears on the register side.
        loginTab.setBackgroundDrawable(new BitmapDrawable(ViewStyleUtils.flipHorizontally(ResourceUtils.loadDrawable("base_login_title_uncheck.png"))));
        registerTab.setBackgroundDrawable(new BitmapDrawable(ViewStyleUtils.flipHorizontally(ResourceUtils.loadDrawable("base_login_title_check.png"))));
        loginTab.setTextColor(LoginUiConstants.TAB_UNSELECTED_TEXT_COLOR);
        registerTab.setTextColor(LoginUiConstants.TAB_SELECTED_TEXT_COLOR);

        loginButton.setText(LanguageUtils.translate("確認註冊"));
        loginButton.setVisibility(View.VISIBLE);

        googleButton.setVisibility(View.GONE);
        vkButton.setVisibility(View.GONE);
        facebookButton.setVisibility(View.GONE);
        appleButton.setVisibility(View.GONE);
        tryButton.setVisibility(View.GONE);
        guestText.setVisibility(View.GONE);
        loginTab.setVisibility(View.VISIBLE);
        registerTab.setVisibility(View.VISIBLE);

        agreeCheckBox.setVisibility(View.VISIBLE);
        agreeText.setVisibility(View.VISIBLE);
        termsText.setVisibility(View.VISIBLE);

        // No account dropdown in register mode, and both fields are emptied so login credentials
        // don't carry over into a new registration.
        emailInput.menuButton.setVisibility(View.GONE);
        emailInput.editText.setText("");
        passwordInput.editText.setText("");

        emailInput.editText.setHint(LanguageUtils.translate("請輸入您常用的email信箱"));
        passwordInput.editText.setHint(LanguageUtils.translate("請輸入登入密碼"));

        passwordInput.showPasswordCheckBox.setChecked(true);
	}
	
	@Override
	protected void showBindRegViewReal() {
		ViewGroup.LayoutParams vlp = parentLayout.getLayoutParams();

        vlp.width = DimenUtils.dpToPx(mContext, 350);
        vlp.height = DimenUtils.dpToPx(mContext, 260);
        parentLayout.setLayoutParams(vlp);

        loginTab.setBackgroundDrawable(new BitmapDrawable(ViewStyleUtils.flipHorizontally(ResourceUtils.loadDrawable("base_login_title_uncheck.png"))));
        registerTab.setBackgroundDrawable(new BitmapDrawable(ViewStyleUtils.flipHorizontally(ResourceUtils.loadDrawable("base_login_title_check.png"))));
        loginTab.setTextColor(LoginUiConstants.TAB_UNSELECTED_TEXT_COLOR);
        registerTab.setTextColor(LoginUiConstants.TAB_SELECTED_TEXT_COLOR);

        // Unlike showRegisterViewReal, this leaves the login button's and tabs' visibility as they
        // were.
        loginButton.setText(LanguageUtils.translate("註冊並綁定"));

        facebookButton.setVisibility(View.GONE);
        googleButton.setVisibility(View.GONE);
        vkButton.setVisibility(View.GONE);
        tryButton.setVisibility(View.GONE);
        guestText.setVisibility(View.GONE);
        appleButton.setVisibility(View.GONE);

        agreeCheckBox.setVisibility(View.VISIBLE);
        agreeText.setVisibility(View.VISIBLE);
        termsText.setVisibility(View.VISIBLE);

        emailInput.menuButton.setVisibility(View.GONE);
        emailInput.editText.setText("");
        passwordInput.editText.setText("");

        emailInput.editText.setHint(LanguageUtils.translate("請輸入您常用的email信箱"));
        passwordInput.editText.setHint(LanguageUtils.translate("請輸入登入密碼"));

        passwordInput.showPasswordCheckBox.setChecked(true);
	}
	
	@Override
	public void clearPassword(){

	}
	
	/**
	 * loadEmailUserList runs first so the check below uses a fresh mEmailUserList; a null or empty
	 * list hides the menu button and closes any open dropdown, and any other list shows it.
	 */
	public void updateEmailDropdown() {

		loadEmailUserList();
	    if (emailInput != null) {
	    	if (mEmailUserList == null || mEmailUserList.size() == 0) {
				emailInput.menuButton.setVisibility(View.GONE);
	    		//如果下拉框可见，则隐藏下拉框
	    		if(isEmailDropdownShowing()){
	    			hideEmailDropdown();
	    		}
	    	} else {
				emailInput.menuButton.setVisibility(View.VISIBLE);
	    	}
	    }
	}
	
	final void showEmailDropdown() {

		// The list is reloaded before the overlay appears, so a change to stored accounts is
		// reflected in mEmailUserList first.
		loadEmailUserList();
	    if (dropdownLayout != null && emailInput != null) {
	    	dropdownLayout.setVisibility(View.VISIBLE);
			emailInput.menuButton.setImageDrawable(emailInput.menuOpenDrawable);
	    	//隐藏键盘
	    	hideImm(emailInput.editText);
	    	
	    }
	}
	
	public void hideEmailDropdown() {

		// Swaps the menu icon back to its closed image, so the icon always matches the overlay
		// state that showEmailDropdown set.
		if (dropdownLayout != null && emailInput != null) {
			dropdownLayout.setVisibility(View.GONE);
			emailInput.menuButton.setImageDrawable(emailInput.menuClosedDrawable);
	    }
	}
	
	protected boolean isEmailDropdownShowing() {

		// Calling this before initView throws a NullPointerException, because dropdownLayout is
		// still null then.
		return dropdownLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * Keeps the agreed flag and the checkbox image in step: true shows point.png, false shows
	 * off.png.
	 */
	public void setAgreed(boolean value){
    	agreed = value;
    	if(value){
    		agreeCheckBox.setBackground(ResourceUtils.loadDrawable("point.png"));
    	}else{
    		agreeCheckBox.setBackground(ResourceUtils.loadDrawable("off.png"));
    	}
    }
    
    boolean checkPasswordText(String password) {
    	
    	// Accepts 6 to 32 characters inclusive: "abc12" (5) fails, "abc123" (6) passes, 33
    	// characters fail; a null password throws NullPointerException.
    	return password.length() >= 6 && password.length() <= 32;
    }

    protected void fillUserInfo(UserInfo userInfo) {
    	
    	// The null check on passwordInput also covers emailInput, since initView creates both.
    	if(passwordInput!=null){
    		// A null userInfo clears only the password and leaves the email text in place.
    		if (userInfo == null) {
        		passwordInput.editText.setText("");
        	} else {
        		emailInput.editText.setText(userInfo.username);
        		
        		
        		//如果是自动登录，密码框显示虚拟数字，否则为空
		    	if(Ut.isStringValue(userInfo.autoStr)){
		    		mIsAutoLogin = true;
		    		passwordInput.editText.setText(maskedPassword);

		    		emailInput.edited = false;
		    		passwordInput.edited = false;

		    	}else{
		    		mIsAutoLogin = false;
		    		passwordInput.editText.setText("");
		    	}

        	}
    	}
    }
    
    /**
     * These listener fields initialize in textual order after super(context) returns, each
     * receiving this panel to call back into.
     */
    protected View.OnClickListener emailDeleteClickListener = new EmailMenuClickListener(this);
    
    protected View.OnLongClickListener longClickListener = new ShowUserListLongClickListener(this);

    protected BaseInputView.InputListener inputListener = new PasswordChangeListener(this);
    
    protected TextView.OnEditorActionListener passwordEditorListener = new SubmitEditorListener(this);
    
    protected View.OnClickListener clickListener = new MainClickListener(this);
    
    protected View.OnClickListener headerClickListener = new ViewClickListener(this);
    
    /**
     * Row listeners are shared by all ItemHolders and find the row's holder through the view's
     * tag.
     */
    private View.OnClickListener itemDeleteListener = new DeleteUserClickListener(this);
    private View.OnClickListener itemSelectListener = new UserItemClickListener(this);
    
    /**
     * Holds one dropdown row's views and the UserInfo bound to it; getView sets userInfo to null
     * when a position has no account.
     */
    class ItemHolder {
    	
    	final FrameLayout itemLayout;
	    final TextView nameText;
	    final ImageButton deleteButton;
	    
	    UserInfo userInfo = null;
	    
	    ItemHolder(Context context) { 
	    	
	    	itemLayout = new FrameLayout(context);
	    	// Rows use AbsListView params, as ListView children need, with the same height as an
	    	// input field.
	    	itemLayout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, BaseInputView.INPUT_HEIGHT)));
	    	itemLayout.setBackgroundDrawable(ResourceUtils.createPressedSelector(new ColorDrawable(0x00000000), new ColorDrawable(0xFFeeeeee)));
	    	
	        TextView textView = new TextView(context);
	        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        flp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
	        flp.leftMargin = DimenUtils.dpToPx(context, 15);
	        textView.setLayoutParams(flp);
	        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 16));
	        textView.setTextColor(0xFF1F1F1F);
	        textView.setText("UserName");
	        nameText = textView;
	        itemLayout.addView(nameText);
	        
	        itemLayout.setOnClickListener(itemSelectListener);
	        // The tag lets itemSelectListener get back to this holder, and so to its userInfo,
	        // from the clicked view.
	        itemLayout.setTag(this);
	        
	        int margin = DimenUtils.dpToPx(context, 15);
	        
	        ImageButton button = new ImageButton(context);
	        // The touch area is 10dp plus 15dp on each side, 40dp square, and the 15dp padding
	        // shrinks the visible icon back to 10dp.
	        flp = new FrameLayout.LayoutParams(DimenUtils.dpToPx(context, 10) + margin * 2, DimenUtils.dpToPx(context, 10) + margin * 2);
	        // 23dp minus the 15dp padding gives an 8dp margin, so the visible 10dp icon sits 23dp
	        // from the row's right edge.
	        flp.rightMargin = DimenUtils.dpToPx(context, 23) - margin;
	        flp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
	        button.setLayoutParams(flp);
	        button.setBackgroundDrawable(null);
	        button.setScaleType(ImageView.ScaleType.FIT_XY);
	        button.setImageDrawable(ResourceUtils.createPressedSelector(deleteDrawable, deletePressedDrawable));
	        button.setPadding(margin, margin, margin, margin);
	        deleteButton = button;
	        // Tagged with the same holder so itemDeleteListener knows which account's row was
	        // pressed.
	        deleteButton.setTag(this);
	        
	        itemLayout.addView(deleteButton);
	        deleteButton.setOnClickListener(itemDeleteListener);
	    }
    }
    
    public class EmailAdapter extends BaseAdapter {
    	
    	@Override
        public int getCount() {
            return mEmailUserList == null ? 8 : mEmailUserList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, boxed, not a UserInfo; callers needing the account read
            // ItemHolder.userInfo.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            // A new row is built only when ListView offers no recycled view; otherwise the holder
            // stored in the view's tag is reused.
            if (convertView == null) {
                holder = new ItemHolder(emailListView.getContext());
                convertView = holder.itemLayout;
                convertView.setTag(holder);

            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            
            // Cleared first so a recycled row never keeps the previous position's account when
            // this position has none.
            holder.userInfo = null;
            if (mEmailUserList != null) {
        		if (position < mEmailUserList.size()) {
        			UserInfo userInfo = mEmailUserList.get(position);
		    	    holder.nameText.setText(userInfo.username);
		    	    holder.userInfo = userInfo;
        		}
    	    }
            
            return convertView;
        }
    }
}
