/*
 * Builds a login panel entirely in code and switches it between three layouts: the main sign-in
 * screen, email registration and bind registration. initView creates every widget once. Each
 * show...Real method then empties parentLayout, builds a fresh mContentRootLayout and re-attaches
 * the same widgets with new layout rules, backgrounds, hints and visibility, so initView must run
 * before any of them. Most taps go through one listener that, apart from the back arrow and the
 * checkbox itself, does nothing until the protocol checkbox is ticked; it then calls base-class
 * login helpers or reports an action to mViewListener. The username field offers a drop-down of
 * saved accounts. Choosing one that has a stored password arms mIsAutoLogin, and editing either
 * field disarms it.
 */
package com.welvaren.customui.wzlr.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.LanguageHelper;
import com.welvaren.base.plugin.base.account.AccountManager;
import com.welvaren.base.plugin.base.init.config.SdkConfig;
import com.welvaren.base.plugin.base.init.resource.DrawableLoader;
import com.welvaren.base.plugin.base.init.resource.StringResources;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.data.model.LoginUser;
import com.welvaren.base.plugin.base.login.ui.action.LoginActions;
import com.welvaren.base.plugin.base.login.ui.input.InputField;
import com.welvaren.base.plugin.base.login.view.custom.base.BaseLoginView;
import com.welvaren.base.plugin.base.utils.DimenUtil;
import com.welvaren.base.plugin.base.utils.ViewBackgrounds;
import com.welvaren.base.plugin.base.utils.dialog.DialogUtil;
import com.welvaren.base.plugin.base.utils.ui.component.CombinedTextView;
import com.welvaren.base.plugin.base.utils.ui.component.MultiEditText;
import com.welvaren.base.plugin.base.utils.ui.component.StrokeTextView;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.utils.Ut;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on BaseLoginView for parentLayout, mContext, mViewListener, mIsAutoLogin, PSW_MASK,
 * dpToPx, getType and the showMainLoginView/showRegisterView calls made on title taps.
 */
public class WzlrLoginView extends BaseLoginView{
	
	private static final String LOGIN_BTN_LOGIN = "login_btn_login.png";
	private static final String LOGIN_BTN_REGISTER = "login_btn_register.png";
	private static final String LOGIN_BTN_BIND_REG = "login_btn_bind_reg.png";
	/**
	 * Sizes from here to LAYOUT_CONTENT_ROOT_WIDTH are dp values, converted to pixels with dpToPx
	 * wherever they are used. LOGIN_GOOGLE_BTN_HEIGHT also sets the title row height and, minus 4,
	 * the 28 dp input height.
	 */
	private static final int LOGIN_BTN_HEIGHT = 40;
	private static final int LOGIN_BTN_HEIGHT2 = 34;
	private static final int LOGIN_GOOGLE_BTN_HEIGHT = 32;
	private static final int ROUND_LOGIN_BTN_WIDTH = 40;
	/**
	 * The main screen panel is 340 x 368 dp, while the register and bind-register panels use the
	 * smaller 292 x 308 dp pair below.
	 */
	private static final int VIEW_LOGIN_BG_WIDTH = 340;
	private static final int VIEW_LOGIN_BG_HEIGHT = 368;
	private static final int VIEW_LOGIN_BG2_WIDTH = 292;
	private static final int VIEW_LOGIN_BG2_HEIGHT = 308;
	private static final int LAYOUT_CONTENT_ROOT_WIDTH = 260;
	/**
	 * View ids that RelativeLayout rules such as BELOW, RIGHT_OF and ALIGN_TOP point at; they must
	 * stay distinct inside mContentRootLayout or a rule would anchor to the wrong view.
	 */
	private static final int ID_LAYOUT_TITLE = 10101;
	private static final int ID_LAYOUT_INPUT = 10102;
	private static final int ID_BTN_LOGIN = 10103;
	private static final int ID_CHECKBOX_PROTOCOL = 10104;
	private static final int ID_BTN_GOOGLE_LOGIN = 10105;
	private static final int ID_BTN_OTHER_LOGIN = 10106;
	
	/**
	 * Scratch layout-parameter holders. Each assignment creates a new object because the previous
	 * one stays attached to the view it was given to; the social button row is the one place where
	 * a single object is handed to several views.
	 */
	private RelativeLayout.LayoutParams mRelativeParams;
	private LinearLayout.LayoutParams mLinearParams;
	private FrameLayout.LayoutParams  mFrameParams;
	private LinearLayout mLayoutTitle;
	private StrokeTextView mTvTitleLogin;
	private StrokeTextView mTvTitleReg;
	private LinearLayout mLayoutInput;
	private LinearLayout mLlUserName;
	private TextView mTvUserName;
	private MultiEditText mEtUserName;
	private LinearLayout mLlPassword;
	private TextView mTvPassword;
	private MultiEditText mEtPassword;
	protected ImageView mBtnSubmit;
	private CheckBox mCbCheckbox;
	private CombinedTextView mTvProtocol;
	protected ImageView mBtnGSubmit;
	private LinearLayout mLayoutOtherSubmit;
	protected ImageView mBtnFbSubmit;
	protected ImageView mBtnGuest;
	protected ImageView mBtnVkSubmit;
	protected ImageView mBtnAppleSubmit;
	protected ImageView mBtnTwitterSubmit;//推特
	protected ImageView mBtnHwSubmit;
	/**
	 * Holds the content of the screen currently shown and is replaced by every show...Real method.
	 */
	private RelativeLayout mContentRootLayout;
	private ImageView mIvBack;//绑定注册界面的返回按钮
	
	public WzlrLoginView(Context context) {
		super(context);
	}
	
	@Override
	public void initView(Context context) {
		
		// Created here so that the first clearViews call, made before any screen exists, has a
		// layout to empty.
		mContentRootLayout = new RelativeLayout(mContext);
		//返回按钮
		mIvBack = new ImageView(context);
		mIvBack.setImageDrawable(DrawableLoader.getDrawable("login_ic_back.png"));
		// The arrow is placed only by showBindRegViewReal, so its back action can only be reached
		// from the bind-register screen.
		mIvBack.setOnClickListener(onClick);
		//头部切换标题登录/注册
		mLayoutTitle = new LinearLayout(context);
		mLayoutTitle.setId(ID_LAYOUT_TITLE);
		mTvTitleLogin = new StrokeTextView(context);
		ViewBackgrounds.applyFont(mContext, mTvTitleLogin, "AdobeHeitiStd-Regular.otf");
		mTvTitleLogin.setText(StringResources.getString("登入"));
		mTvTitleLogin.setGravity(Gravity.CENTER);
		// Both titles take weight 1 in the horizontal title row, so they split its width equally;
		// the height reuses the 32 dp Google-button size.
		mLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(context, LOGIN_GOOGLE_BTN_HEIGHT));
		mLinearParams.weight = 1.0f;
		mTvTitleLogin.setLayoutParams(mLinearParams);
		mTvTitleLogin.getPaint().setFakeBoldText(true);
		// The size is given in pixels converted from dp, so the text scales with screen density
		// but not with the system font-size setting.
		mTvTitleLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.dpToPx(context, 16));
		mTvTitleLogin.setTextColor(Color.parseColor("#FFFFFFFF"));
		mTvTitleLogin.setOnClickListener(onClick);
		mLayoutTitle.addView(mTvTitleLogin);
		mTvTitleReg = new StrokeTextView(context);
		mTvTitleReg.setText(StringResources.getString("註冊"));
		mTvTitleReg.setGravity(Gravity.CENTER);
		mLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(context, LOGIN_GOOGLE_BTN_HEIGHT));
		mLinearParams.weight = 1.0f;
		mTvTitleReg.setLayoutParams(mLinearParams);
		mTvTitleReg.getPaint().setFakeBoldText(true);
		mTvTitleReg.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.dpToPx(context, 16));
		mTvTitleReg.setTextColor(Color.parseColor("#FFFFFFFF"));
		mTvTitleReg.setOnClickListener(onClick);
		mLayoutTitle.addView(mTvTitleReg);
		
		//输入区域
		mLayoutInput = new LinearLayout(context);
		mLayoutInput.setId(ID_LAYOUT_INPUT);
		mLayoutInput.setOrientation(LinearLayout.VERTICAL);
		mLayoutInput.setGravity(Gravity.CENTER);
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				Color.TRANSPARENT, Color.TRANSPARENT
				});
		gd.setCornerRadius(DimenUtil.dpToPx(context, 3));
		gd.setStroke(DimenUtil.dpToPx(context, 1), InputField.HINT_COLOR);
		
		//用户名
		mLlUserName = new LinearLayout(context);
		mLlUserName.setOrientation(LinearLayout.HORIZONTAL);
		mLlUserName.setGravity(Gravity.CENTER_VERTICAL);
		mLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayoutInput.addView(mLlUserName, mLinearParams);
		mTvUserName = new StrokeTextView(context);
		mTvUserName.setText(StringResources.getString("帳號")+":");
		//日语单独字体大小
        if("jp".equalsIgnoreCase(LanguageHelper.getCurrentLanguage())){
        	mTvUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.dpToPx(context, 14));
        }else{
        	 mTvUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.dpToPx(context, 16));
        }
		
		mTvUserName.setTextColor(Color.parseColor("#FFFFD200"));
		// In Korean both labels get a fixed 70 dp width with right gravity, so their right edges
		// line up and both inputs start at the same x; other languages let each label wrap its own
		// text.
		if ("ko".equalsIgnoreCase(LanguageHelper.getCurrentLanguage())) {
			mTvUserName.setGravity(Gravity.RIGHT);
			mLinearParams = new LinearLayout.LayoutParams(dpToPx(70F), LinearLayout.LayoutParams.WRAP_CONTENT);
		} else {
			mLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		mLlUserName.addView(mTvUserName, mLinearParams);
		
		mEtUserName = new MultiEditText(context);
		mEtUserName.setBackground(DrawableLoader.getBackgroundDrawable("bg_text.png"));
		mEtUserName.setHintTextColor(Color.parseColor("#FFD7D7D7"));
		mEtUserName.setTextColor(Color.parseColor("#FFFFFFFF"));
		mEtUserName.setType(MultiEditText.InputType.TYPE_NORMAL_DROP_CLEANABLE);
		// Clearing the account name also clears the password, so a password filled from a saved
		// account is not left paired with a different name.
		mEtUserName.setCleanBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEtUserName.setText("");
				mEtPassword.setText("");
			}
		});
		// The drop-down starts from the email user list held by BaseLoginAdapterImpl;
		// AccountAdapter.notifyDataSetChanged re-reads that list whenever the adapter is notified.
		mEtUserName.setDropDownBoxListAdapter(new AccountAdapter(BaseLoginAdapterImpl.getInstance().getEmailUserList()));
		mEtUserName.addTextWatcher(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any change to the name cancels auto-login, so AccountItem's row click sets
				// mIsAutoLogin only after it has filled both fields.
				mIsAutoLogin = false;
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// 32 - 4 gives a 28 dp field height, with a 4 dp gap between the label and the field.
		mLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(LOGIN_GOOGLE_BTN_HEIGHT - 4));
		mLinearParams.leftMargin = dpToPx(4F);
		mLlUserName.addView(mEtUserName, mLinearParams);
		//密码
		mLlPassword = new LinearLayout(context);
		mLlPassword.setOrientation(LinearLayout.HORIZONTAL);
		mLlPassword.setGravity(Gravity.CENTER_VERTICAL);
		mLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mLinearParams.topMargin = dpToPx(4F);
		mLayoutInput.addView(mLlPassword, mLinearParams);
		mTvPassword = new StrokeTextView(context);
		mTvPassword.setText(StringResources.getString("密碼")+":");
		//日语单独字体大小
        if("jp".equalsIgnoreCase(LanguageHelper.getCurrentLanguage())){
        	mTvPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.dpToPx(context, 14));
        }else{
        	mTvPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.dpToPx(context, 16));
        }
		
		mTvPassword.setTextColor(Color.parseColor("#FFFFD200"));
		if ("ko".equalsIgnoreCase(LanguageHelper.getCurrentLanguage())) {
			mTvPassword.setGravity(Gravity.RIGHT);
			mLinearParams = new LinearLayout.LayoutParams(dpToPx(70F), LinearLayout.LayoutParams.WRAP_CONTENT);
		} else {
			mLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		mLlPassword.addView(mTvPassword, mLinearParams);
		mEtPassword = new MultiEditText(context);
		mEtPassword.setBackground(DrawableLoader.getBackgroundDrawable("bg_text.png"));
		mEtPassword.setHint(StringResources.getString("請輸入登入密碼"));
		mEtPassword.setHintTextColor(Color.parseColor("#FFD7D7D7"));
		mEtPassword.setTextColor(Color.parseColor("#FFFFFFFF"));
		mEtPassword.setType(MultiEditText.InputType.TYPE_PASSWORD_CLEAN_CHANGEABLE);
		mEtPassword.setCleanBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEtPassword.setText("");
			}
		});
		// Pressing Done on the password keyboard runs onEditorActionListener, which applies the
		// same checks as the submit button.
		mEtPassword.setOnEditorActionListener(onEditorActionListener);
		mEtPassword.addTextWatcher(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mIsAutoLogin = false;
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(LOGIN_GOOGLE_BTN_HEIGHT - 4));
		mLinearParams.leftMargin = dpToPx(4F);
		mLlPassword.addView(mEtPassword, mLinearParams);
		
		mBtnSubmit = new ImageView(context);
		mBtnSubmit.setId(ID_BTN_LOGIN);
		// setStateListAnimator was added in API 21, so older devices skip this call.
		if (Build.VERSION.SDK_INT >= 21) {
			// 去掉按压阴影
			mBtnSubmit.setStateListAnimator(null);
		}
		mBtnSubmit.setOnClickListener(onClick);
		
		// 协议复选框
		mCbCheckbox = new CheckBox(context);
		mCbCheckbox.setId(ID_CHECKBOX_PROTOCOL);
		// With the button drawable removed, the checked-state selector set as background is the
		// only thing that draws the box.
		mCbCheckbox.setButtonDrawable(null);
		mCbCheckbox.setBackground(ViewBackgrounds.createCheckedSelector(DrawableLoader.getDrawable("point.png"),
				DrawableLoader.getDrawable("off.png")));
		mCbCheckbox.setOnClickListener(onClick);
		// The value stored in sp_file_login_view decides the initial state; SdkConfig's default
		// applies when nothing has been stored yet.
		mCbCheckbox.setChecked(Ut.getBooleanParam(context, "sp_file_login_view", "sp_key_protocol_check", SdkConfig.getInstance().isProtocolCheckedByDefault()));
		// Attached after setChecked, so loading the saved state does not fire this listener and
		// write the same value back; from then on every toggle is saved.
		mCbCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				//记住这一选项的选择状态
				if (isChecked) {
					Ut.setBooleanParam(context, "sp_file_login_view", "sp_key_protocol_check", true);
				} else {
					Ut.setBooleanParam(context, "sp_file_login_view", "sp_key_protocol_check", false);
				}
			}
		});
		mTvProtocol = new CombinedTextView(context);
		mTvProtocol.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		mTvProtocol.setPadding(0, 0, 0, 0);
		mTvProtocol.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.dpToPx(context, 9));
		mTvProtocol.setTextColor(Color.parseColor("#FFFFFFFF"));
		//ko和jp的前缀文字放到协议之后
		if (!"ko".equals(LanguageHelper.getCurrentLanguage()) && !"jp".equals(LanguageHelper.getCurrentLanguage())) {
			// For languages other than ko and jp the order is lead-in, user agreement, "and",
			// privacy agreement. For ko and jp the lead-in is appended last, further down. These
			// comparisons are case-sensitive, unlike the label checks above.
			mTvProtocol.appendText(StringResources.getString("我已閱讀並接受所有")+" ");
		}
		// Both agreement links report straight to mViewListener and bypass the checkbox gate in
		// onClick, so they work while the box is unticked.
		mTvProtocol.appendClickableText(StringResources.getString("會員規章協議"), Color.parseColor("#FFFFD200"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewListener.onClick(LoginActions.loginView(), LoginActions.userProtocol(), false, null);
			}
		});
		mTvProtocol.appendText(" " + StringResources.getString("和") + " ");
		mTvProtocol.appendClickableText(StringResources.getString("隱私協議")+" ", Color.parseColor("#FFFFD200"), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewListener.onClick(LoginActions.loginView(), LoginActions.privacyProtocol(), false, null);
			}
		});
		//韩文和日文单独显示
		if ("ko".equals(LanguageHelper.getCurrentLanguage()) || "jp".equals(LanguageHelper.getCurrentLanguage()) ) {
			mTvProtocol.appendText(StringResources.getString("我已閱讀並接受所有")+" ");
		}
		if ("jp".equals(LanguageHelper.getCurrentLanguage())) {
			ViewBackgrounds.applyTypeface(mContext, mTvProtocol, "SawarabiGothic-Regular.ttf");
		}
		
		//google登录
		mBtnGSubmit = new ImageView(context);
		mBtnGSubmit.setId(ID_BTN_GOOGLE_LOGIN);
		mBtnGSubmit.setBackground(DrawableLoader.getDrawable("google.png"));
		mBtnGSubmit.setOnClickListener(onClick);
		
		//输入框下方的其他登录方式按钮
		mLayoutOtherSubmit = new LinearLayout(context);
		mLayoutOtherSubmit.setId(ID_BTN_OTHER_LOGIN);
		mLayoutOtherSubmit.setPadding(dpToPx(6F), 0, 0, 0);
		//fb/vk/apple/twitter/huawei/试玩
		mBtnFbSubmit = new ImageView(context);
		// One params object, 40 x 40 dp with a 4 dp left margin, is shared by all six buttons in
		// this row until Facebook is given its own params further down.
		mLinearParams = new LinearLayout.LayoutParams(DimenUtil.dpToPx(context, LOGIN_BTN_HEIGHT), DimenUtil.dpToPx(context, LOGIN_BTN_HEIGHT));
		mLinearParams.leftMargin = DimenUtil.dpToPx(context, 4);
		mBtnFbSubmit.setLayoutParams(mLinearParams);
		mBtnFbSubmit.setImageDrawable(DrawableLoader.getDrawable("fb_logo.png"));
		// Every third-party button starts hidden and only the guest button is visible;
		// showMainLoginViewReal later hands the third-party buttons to
		// AccountManager.setLoginButtons.
		mBtnFbSubmit.setVisibility(View.GONE);
		mBtnFbSubmit.setOnClickListener(onClick);
		
		mBtnVkSubmit = new ImageView(context);
		mBtnVkSubmit.setLayoutParams(mLinearParams);
		mBtnVkSubmit.setImageDrawable(DrawableLoader.getDrawable("vk_logo.png"));
		mBtnVkSubmit.setVisibility(View.GONE);
		mBtnVkSubmit.setOnClickListener(onClick);
		
		mBtnAppleSubmit = new ImageView(context);
		mBtnAppleSubmit.setLayoutParams(mLinearParams);
		mBtnAppleSubmit.setImageDrawable(DrawableLoader.getDrawable("apple_logo.png"));
		mBtnAppleSubmit.setVisibility(View.GONE);
		mBtnAppleSubmit.setOnClickListener(onClick);
		
		mBtnTwitterSubmit = new ImageView(context);//推特登录
		mBtnTwitterSubmit.setLayoutParams(mLinearParams);
		mBtnTwitterSubmit.setImageDrawable(DrawableLoader.getDrawable("twitter_logo.png"));
		mBtnTwitterSubmit.setVisibility(View.GONE);
		mBtnTwitterSubmit.setOnClickListener(onClick);
		
		mBtnHwSubmit = new ImageView(context);//华为登录
		mBtnHwSubmit.setLayoutParams(mLinearParams);
		mBtnHwSubmit.setImageDrawable(DrawableLoader.getDrawable("hw_logo.png"));//华为
		mBtnHwSubmit.setVisibility(View.GONE);
		mBtnHwSubmit.setOnClickListener(onClick);
		
		mBtnGuest = new ImageView(context);
		mBtnGuest.setLayoutParams(mLinearParams);
		mBtnGuest.setImageDrawable(DrawableLoader.getDrawable("try.png"));
		mBtnGuest.setOnClickListener(onClick);
		// Facebook gets fresh params without the 4 dp left margin. It is added first, so the row
		// begins at the container's 6 dp padding and only the gaps between buttons carry the
		// margin.
		mLinearParams = new LinearLayout.LayoutParams(DimenUtil.dpToPx(context, LOGIN_BTN_HEIGHT), DimenUtil.dpToPx(context, LOGIN_BTN_HEIGHT));
		mBtnFbSubmit.setLayoutParams(mLinearParams);
		mLayoutOtherSubmit.addView(mBtnFbSubmit);
		mLayoutOtherSubmit.addView(mBtnVkSubmit);
		mLayoutOtherSubmit.addView(mBtnAppleSubmit);
		mLayoutOtherSubmit.addView(mBtnTwitterSubmit);
		mLayoutOtherSubmit.addView(mBtnHwSubmit);
		mLayoutOtherSubmit.addView(mBtnGuest);
		
		// Setting a click listener on a view makes it clickable, so taps on either title are
		// consumed by that title. This layout-level listener only receives taps that no clickable
		// title takes, for example on the register title after showBindRegViewReal makes it
		// unclickable.
		mLayoutTitle.setOnClickListener(mOnClickListener);
	}
	
	/**
	 * Reports titleClick for taps that reach the title row itself; unlike onClick it does not
	 * check the protocol box.
	 */
	protected View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mViewListener == null) return;

			if (v == mLayoutTitle) {
				mViewListener.onClick(LoginActions.loginView(), LoginActions.titleClick(), false,
						null);
			}
		}
	};

	/**
	 * Serves the back arrow, both titles, the submit button, the checkbox and every social and
	 * guest button. It tells them apart by reference comparison, so it only works on those exact
	 * instances.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mViewListener == null) return;
			
			//绑定注册页的返回按钮
			if (v ==mIvBack) {
				// This check comes before the protocol gate, so the back arrow works while the box
				// is unticked.
				mViewListener.onClick(LoginActions.loginView(), LoginActions.back(), false, null);
				return;
				
			}
			
			//单击协议复选框时只更新UI，不做处理
			if (v != mCbCheckbox && !mCbCheckbox.isChecked()) {
				//单击其他处理事件时，如果有协议复选框且没有选中，提示
				Ut.toastCenterRoundRectMsg(getContext(),
						StringResources.getString("請先閱讀用戶協議和隱私協議，並將其選中"));
				return;
			}
			
			// A checkbox tap has passed the gate above and matches none of these branches, so it
			// only toggles the box.
			if (v == mTvTitleLogin) {
				showMainLoginView();
				mViewListener.onClick(LoginActions.loginView(), LoginActions.switchLogin(), false, null);
			} else if (v == mTvTitleReg) {
				showRegisterView();
				mViewListener.onClick(LoginActions.loginView(), LoginActions.switchRegister(), false, null);
			} else if (v == mBtnSubmit) {
				// On failure checkValid has already shown its toast and moved focus, so the click
				// simply ends.
				if (!checkValid()) return;
				// Stores the raw, untrimmed name in the static sCurrentUserName, while the login
				// and register calls below receive trimmed text.
				BaseLoginAdapterImpl.sCurrentUserName = mEtUserName.getInputText();
				// Type 1 goes to email login; any other value goes to email register with two
				// empty trailing arguments.
				if (getType() == 1) {
					doEmailLogin(mEtUserName.getInputText().trim(), mEtPassword.getInputText().trim());
				} else {
					
					doEmailRegister(mEtUserName.getInputText().trim(), mEtPassword.getInputText().trim(), "", "");
				}
			} else if(v == mBtnFbSubmit){
				doFBSubmit();
			} else if(v == mBtnVkSubmit){
				doVKSubmit();
			} else if (v == mBtnGSubmit) {
				doGSubmit();
			} else if(v == mBtnAppleSubmit){
				doAppleSubmit();
			} else if(v == mBtnTwitterSubmit){
				doTwitterSubmit();
			} else if(v == mBtnHwSubmit){
				doHuaWeiSubmit();
			} else if(v == mBtnGuest) {
				mViewListener.onClick(LoginActions.loginView(), LoginActions.guestLogin(), false, null);
			} 
		}
	};
	
	protected TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Mirrors the submit-button path: the same protocol check, validation and
			// login-or-register choice. Returning false on a failed check leaves the Done key to
			// its default handling, while returning true marks the action as consumed.
			if (actionId == EditorInfo.IME_ACTION_DONE) {//密码输入框Done事件
				if (!mCbCheckbox.isChecked()) {
					Ut.toastCenterRoundRectMsg(getContext(),
							StringResources.getString("請先閱讀用戶協議和隱私協議，並將其選中"));
					return false;
				}
				if (!checkValid()) return false;
				BaseLoginAdapterImpl.sCurrentUserName = mEtUserName.getInputText();
				if (getType() == 1) {
					doEmailLogin(mEtUserName.getInputText().trim(), mEtPassword.getInputText().trim());
				} else {
					doEmailRegister(mEtUserName.getInputText().trim(), mEtPassword.getInputText().trim(), "", "");
				}
				return true;
			}
			
			return false;
		}
	};

	/**
	 * Guards against a call made before initView has created the field.
	 */
	@Override
	public void clearPassword() {
		if (mEtPassword != null) {
			mEtPassword.setText("");
		}
	}

	/**
	 * Inside a 260 dp column centred in the 340 x 368 dp panel, top to bottom: the title row 80 dp
	 * down, the inputs, a 40 dp login button, the 18 dp checkbox with the agreement text to its
	 * right, the 32 dp Google button, and the other sign-in row 20 dp lower. Each child is
	 * anchored to the id of the one above, so removing a view means re-anchoring the next.
	 */
	@Override
	protected void showMainLoginViewReal() {
		// Detaches every widget from the previous screen first, because adding a view that still
		// has a parent throws IllegalStateException.
		clearViews();
		parentLayout.setBackground(DrawableLoader.getBackgroundDrawable("login_bg.png"));
		mFrameParams = new FrameLayout.LayoutParams(dpToPx(VIEW_LOGIN_BG_WIDTH), dpToPx(VIEW_LOGIN_BG_HEIGHT));
		parentLayout.setLayoutParams(mFrameParams);
		mContentRootLayout = new RelativeLayout(getContext());
		mContentRootLayout.setPadding(dpToPx(8F), 0, 0, 0);
		mRelativeParams = new RelativeLayout.LayoutParams(DimenUtil.dpToPx(mContext, LAYOUT_CONTENT_ROOT_WIDTH), RelativeLayout.LayoutParams.WRAP_CONTENT);
		mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		parentLayout.addView(mContentRootLayout,mRelativeParams);
		mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mRelativeParams.topMargin = DimenUtil.dpToPx(mContext, 80.0F);
		mContentRootLayout.addView(mLayoutTitle,mRelativeParams);
		mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mRelativeParams.addRule(RelativeLayout.BELOW, ID_LAYOUT_TITLE);
		mContentRootLayout.addView(mLayoutInput,mRelativeParams);
		mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(mContext, LOGIN_BTN_HEIGHT));
		mRelativeParams.addRule(RelativeLayout.BELOW, ID_LAYOUT_INPUT);
		mRelativeParams.topMargin = DimenUtil.dpToPx(mContext, 4.0F);
		mContentRootLayout.addView(mBtnSubmit,mRelativeParams);
		mBtnSubmit.setBackgroundDrawable(DrawableLoader.getDrawable(LOGIN_BTN_LOGIN));
		mRelativeParams = new RelativeLayout.LayoutParams(DimenUtil.dpToPx(mContext, 18.0F), DimenUtil.dpToPx(mContext, 18.0F));
		mRelativeParams.addRule(RelativeLayout.BELOW, ID_BTN_LOGIN);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mRelativeParams.topMargin = DimenUtil.dpToPx(mContext, 4F);
    	mContentRootLayout.addView(mCbCheckbox, mRelativeParams);
		mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mRelativeParams.addRule(RelativeLayout.RIGHT_OF, ID_CHECKBOX_PROTOCOL);
		mRelativeParams.addRule(RelativeLayout.BELOW, ID_BTN_LOGIN);
		// The agreement text runs from the login button's bottom to the Google button's top: 4 dp
		// checkbox margin + 18 dp checkbox + 8 dp Google margin = 30 dp of height for wrapped
		// lines.
		mRelativeParams.addRule(RelativeLayout.ABOVE, ID_BTN_GOOGLE_LOGIN);
        mRelativeParams.leftMargin = DimenUtil.dpToPx(mContext, 4.0F);
        mContentRootLayout.addView(mTvProtocol,mRelativeParams);
        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(mContext, LOGIN_GOOGLE_BTN_HEIGHT));
		mRelativeParams.addRule(RelativeLayout.BELOW, ID_CHECKBOX_PROTOCOL);
		mRelativeParams.leftMargin = DimenUtil.dpToPx(mContext, 2.0F);
		mRelativeParams.rightMargin = DimenUtil.dpToPx(mContext, 2.0F);
		mRelativeParams.topMargin = DimenUtil.dpToPx(mContext, 8.0F);
		mContentRootLayout.addView(mBtnGSubmit,mRelativeParams);
		mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mRelativeParams.addRule(RelativeLayout.BELOW, ID_BTN_GOOGLE_LOGIN);
		mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mRelativeParams.topMargin = DimenUtil.dpToPx(mContext, 20.0F);
		mContentRootLayout.addView(mLayoutOtherSubmit,mRelativeParams);
		mTvTitleLogin.setVisibility(View.VISIBLE);
		mTvTitleLogin.setTextColor(Color.parseColor("#FFFFD200"));
		mTvTitleReg.setTextColor(Color.parseColor("#FFFFFFFF"));
		mTvTitleReg.setClickable(true);

		Map<String, View> loginViewMap = new HashMap<String, View>();
		loginViewMap.put("google", mBtnGSubmit);
		loginViewMap.put("apple", mBtnAppleSubmit);
		// For "ru" the VK button takes Facebook's place, so the map always holds five keys:
		// google, apple, vk or facebook, twitter and huawei.
		if("ru".equalsIgnoreCase(LanguageHelper.getCurrentLanguage())){
			loginViewMap.put("vk", mBtnVkSubmit);
		}else{
			loginViewMap.put("facebook", mBtnFbSubmit);
		}
		loginViewMap.put("twitter", mBtnTwitterSubmit);
		loginViewMap.put("huawei", mBtnHwSubmit);

		// Of the buttons below the inputs, this method makes only the guest button visible itself;
		// the mapped third-party buttons are handed to AccountManager here.
		AccountManager.getInstance().setLoginButtons(loginViewMap);
		mEtUserName.setType(MultiEditText.InputType.TYPE_NORMAL_DROP_CLEANABLE);
		mEtUserName.setHint(StringResources.getString("請輸入手遊會員帳號"));
		mBtnGuest.setVisibility(View.VISIBLE);
		mTvTitleLogin.setVisibility(View.VISIBLE);
		mTvTitleReg.setVisibility(View.VISIBLE);
		mCbCheckbox.setVisibility(View.VISIBLE);
		mTvProtocol.setVisibility(View.VISIBLE);
		// Both fields are cleared on every switch, so text typed on one screen never carries into
		// another; refreshDropDown then runs on the saved-account list.
		mEtUserName.setText("");
		mEtPassword.setText("");
		mEtUserName.refreshDropDown();
	}

	@Override
	protected void showEmailLoginViewReal() {

	}

	/**
	 * Uses the same widgets as the main screen but in the 292 x 308 dp panel. The title row sits
	 * 88 dp down, the inputs 8 dp below it, and a 34 dp register button is inset 24 dp on each
	 * side. The agreement text is top-aligned with the checkbox, and neither the Google button nor
	 * the other-login row is attached.
	 */
	@Override
	protected void showRegisterViewReal() {
		clearViews();
		parentLayout.setBackground(DrawableLoader.getDrawable("login_bg3.png"));
		mFrameParams = new FrameLayout.LayoutParams(dpToPx(VIEW_LOGIN_BG2_WIDTH), dpToPx(VIEW_LOGIN_BG2_HEIGHT));
		parentLayout.setLayoutParams(mFrameParams);
		mContentRootLayout = new RelativeLayout(getContext());
		mContentRootLayout.setPadding(0, 0, dpToPx(12F), 0);
		mRelativeParams = new RelativeLayout.LayoutParams(DimenUtil.dpToPx(mContext, LAYOUT_CONTENT_ROOT_WIDTH), RelativeLayout.LayoutParams.WRAP_CONTENT);
		mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		parentLayout.addView(mContentRootLayout,mRelativeParams);
		mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mRelativeParams.topMargin = DimenUtil.dpToPx(mContext, 88.0F);
		mContentRootLayout.addView(mLayoutTitle,mRelativeParams);
		mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mRelativeParams.addRule(RelativeLayout.BELOW, ID_LAYOUT_TITLE);
		mRelativeParams.topMargin = DimenUtil.dpToPx(mContext, 8.0F);
		mContentRootLayout.addView(mLayoutInput,mRelativeParams);
		mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(mContext, LOGIN_BTN_HEIGHT2));
		mRelativeParams.addRule(RelativeLayout.BELOW, ID_LAYOUT_INPUT);
		mRelativeParams.topMargin = DimenUtil.dpToPx(mContext, 32.0F);
		mRelativeParams.leftMargin = DimenUtil.dpToPx(mContext, 24.0F);
		mRelativeParams.rightMargin = DimenUtil.dpToPx(mContext, 24.0F);
		mContentRootLayout.addView(mBtnSubmit,mRelativeParams);
    	mBtnSubmit.setBackgroundDrawable(DrawableLoader.getDrawable(LOGIN_BTN_REGISTER));
    	mRelativeParams = new RelativeLayout.LayoutParams(DimenUtil.dpToPx(mContext, 18.0F), DimenUtil.dpToPx(mContext, 18.0F));
		mRelativeParams.addRule(RelativeLayout.BELOW, ID_BTN_LOGIN);
		mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mRelativeParams.topMargin = DimenUtil.dpToPx(mContext, 4F);
        mRelativeParams.leftMargin = DimenUtil.dpToPx(mContext, 12F);
        mContentRootLayout.addView(mCbCheckbox, mRelativeParams);
        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mRelativeParams.addRule(RelativeLayout.RIGHT_OF, ID_CHECKBOX_PROTOCOL);
		mRelativeParams.addRule(RelativeLayout.ALIGN_TOP, ID_CHECKBOX_PROTOCOL);
        mRelativeParams.leftMargin = DimenUtil.dpToPx(mContext, 4.0F);
        mContentRootLayout.addView(mTvProtocol,mRelativeParams);
        mTvTitleLogin.setVisibility(View.VISIBLE);
		mTvTitleLogin.setTextColor(Color.parseColor("#FFFFFFFF"));
		mTvTitleReg.setTextColor(Color.parseColor("#FFFFD200"));
		mBtnSubmit.setVisibility(View.VISIBLE);
		// Every third-party and guest button is hidden here, and showMainLoginViewReal directly
		// re-shows only the guest button.
		mBtnGSubmit.setVisibility(View.GONE);
		mBtnFbSubmit.setVisibility(View.GONE);
		mBtnVkSubmit.setVisibility(View.GONE);
		mBtnAppleSubmit.setVisibility(View.GONE);
		mBtnTwitterSubmit.setVisibility(View.GONE);
		mBtnHwSubmit.setVisibility(View.GONE);
		mBtnGuest.setVisibility(View.GONE);
		mTvTitleLogin.setVisibility(View.VISIBLE);
		mTvTitleReg.setVisibility(View.VISIBLE);
		// The type without the drop-down means saved accounts are not offered while registering,
		// and the hint asks for an email address.
		mEtUserName.setType(MultiEditText.InputType.TYPE_NORMAL_CLEANABLE);
		mEtUserName.setHint(StringResources.getString("請輸入您常用的email信箱"));
		mCbCheckbox.setVisibility(View.VISIBLE);
		mTvProtocol.setVisibility(View.VISIBLE);
		mEtUserName.setText("");
		mEtPassword.setText("");
	}
	
	/**
	 * Like the register screen, plus a 16 dp back arrow placed 20 dp from the left and 96 dp from
	 * the top, near the title row that starts at 88 dp. The login title is hidden and the submit
	 * image changes to the bind-register one.
	 */
	@Override
	protected void showBindRegViewReal() {
		clearViews();
		parentLayout.setBackground(DrawableLoader.getDrawable("login_bg3.png"));
		mFrameParams = new FrameLayout.LayoutParams(dpToPx(VIEW_LOGIN_BG2_WIDTH), dpToPx(VIEW_LOGIN_BG2_HEIGHT));
		parentLayout.setLayoutParams(mFrameParams);
		mContentRootLayout = new RelativeLayout(getContext());
		mContentRootLayout.setPadding(0, 0, dpToPx(12F), 0);
		mRelativeParams = new RelativeLayout.LayoutParams(DimenUtil.dpToPx(mContext, LAYOUT_CONTENT_ROOT_WIDTH), RelativeLayout.LayoutParams.WRAP_CONTENT);
		mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		parentLayout.addView(mContentRootLayout,mRelativeParams);
		mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mRelativeParams.topMargin = DimenUtil.dpToPx(mContext, 88.0F);
		mContentRootLayout.addView(mLayoutTitle,mRelativeParams);
		//返回按钮
		mRelativeParams = new RelativeLayout.LayoutParams(DimenUtil.dpToPx(mContext, 16.0F), DimenUtil.dpToPx(mContext, 16.0F));
		mRelativeParams.leftMargin = DimenUtil.dpToPx(mContext, 20.0F);
		mRelativeParams.topMargin = DimenUtil.dpToPx(mContext, 96.0F);
		mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mContentRootLayout.addView(mIvBack, mRelativeParams);
		
		mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mRelativeParams.addRule(RelativeLayout.BELOW, ID_LAYOUT_TITLE);
		mRelativeParams.topMargin = DimenUtil.dpToPx(mContext, 8.0F);
		mContentRootLayout.addView(mLayoutInput,mRelativeParams);
		mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtil.dpToPx(mContext, LOGIN_BTN_HEIGHT2));
		mRelativeParams.addRule(RelativeLayout.BELOW, ID_LAYOUT_INPUT);
		mRelativeParams.topMargin = DimenUtil.dpToPx(mContext, 32.0F);
		mRelativeParams.leftMargin = DimenUtil.dpToPx(mContext, 24.0F);
		mRelativeParams.rightMargin = DimenUtil.dpToPx(mContext, 24.0F);
		mContentRootLayout.addView(mBtnSubmit,mRelativeParams);
    	mBtnSubmit.setBackgroundDrawable(DrawableLoader.getDrawable(LOGIN_BTN_BIND_REG));
    	mRelativeParams = new RelativeLayout.LayoutParams(DimenUtil.dpToPx(mContext, 18.0F), DimenUtil.dpToPx(mContext, 18.0F));
		mRelativeParams.addRule(RelativeLayout.BELOW, ID_BTN_LOGIN);
		mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mRelativeParams.topMargin = DimenUtil.dpToPx(mContext, 4F);
        mRelativeParams.leftMargin = DimenUtil.dpToPx(mContext, 12F);
        mContentRootLayout.addView(mCbCheckbox, mRelativeParams);
        mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mRelativeParams.addRule(RelativeLayout.RIGHT_OF, ID_CHECKBOX_PROTOCOL);
		mRelativeParams.addRule(RelativeLayout.ALIGN_TOP, ID_CHECKBOX_PROTOCOL);
        mRelativeParams.leftMargin = DimenUtil.dpToPx(mContext, 4.0F);
        mContentRootLayout.addView(mTvProtocol,mRelativeParams);
        mTvTitleLogin.setVisibility(View.GONE);
		mTvTitleReg.setTextColor(Color.parseColor("#FFFFD200"));
		// Making the register title unclickable lets its taps fall through to mLayoutTitle, so
		// they report titleClick instead of switching screens; showMainLoginViewReal turns
		// clicking back on.
		mTvTitleReg.setClickable(false);
		mBtnSubmit.setVisibility(View.VISIBLE);
		mBtnGSubmit.setVisibility(View.GONE);
		mBtnFbSubmit.setVisibility(View.GONE);
		mBtnVkSubmit.setVisibility(View.GONE);
		mBtnAppleSubmit.setVisibility(View.GONE);
		mBtnTwitterSubmit.setVisibility(View.GONE);
		mBtnHwSubmit.setVisibility(View.GONE);
		mBtnGuest.setVisibility(View.GONE);
		mTvTitleLogin.setVisibility(View.GONE);
		mTvTitleReg.setVisibility(View.VISIBLE);
		mCbCheckbox.setVisibility(View.VISIBLE);
		mTvProtocol.setVisibility(View.VISIBLE);
		mEtUserName.setType(MultiEditText.InputType.TYPE_NORMAL_CLEANABLE);
		mEtUserName.setHint(StringResources.getString("請輸入您常用的email信箱"));
		mEtUserName.setText("");
		mEtPassword.setText("");
	}
	
	/**
	 * Must run before widgets are re-added: it empties the old content column, which also detaches
	 * the back arrow if it was placed, and then parentLayout.
	 */
	private void clearViews() {
		mContentRootLayout.removeAllViews();
		parentLayout.removeAllViews();
	}

	/**
	 * Checks length only, with inclusive bounds: 5 characters fail, 6 and 32 pass, 33 fails.
	 */
	private boolean checkPsw(String psw) {
		return psw.length() >= 6 && psw.length() <= 32;
	}

	/**
	 * The checks stop at the first failure, show a toast and focus the offending field. For
	 * example, the password "  abc  " trims to "abc": it is not empty but has length 3, so the
	 * 6-32 message appears and focus moves to the password field.
	 */
	private boolean checkValid() {
		if (Ut.isStringEmpty(mEtUserName.getInputText().trim())) {
			Ut.toastCenterRoundRectMsg(mContext,
					StringResources.getString("請輸入用戶名或郵箱"));
			mEtUserName.requestFocus();
			return false;
		}
		if (Ut.isStringEmpty(mEtPassword.getInputText().trim())) {
			Ut.toastCenterRoundRectMsg(mContext, StringResources.getString("請輸入密碼"));
			mEtPassword.requestFocus();
			return false;
		}
		if (!checkPsw(mEtPassword.getInputText().trim())) {
			Ut.toastCenterRoundRectMsg(mContext,
					StringResources.getString("請輸入6-32位密碼"));
			mEtPassword.requestFocus();
			return false;
		}
		return true;
	}
	
	/**
	 * One drop-down row, stored as the row view's tag so a recycled view can find its holder. user
	 * is the account shown, or null for an empty row, in which case a tap only closes the
	 * drop-down.
	 */
	private class AccountItem {
		private static final int ID_IV_CLEAN = 10000;
		final RelativeLayout layoutItem;
		ImageView ivClean;
		TextView tvName;
		LoginUser user = null;
        private RelativeLayout.LayoutParams mLayoutParams;

		AccountItem(final Context context) {
			layoutItem = new RelativeLayout(context);
			layoutItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (user != null) {
						mEtUserName.setText(user.userName);
						// 有密码 自动登录
						if (!Ut.isStringEmpty(user.password)) {
							// PSW_MASK is written instead of the stored password. mIsAutoLogin is
							// set after both setText calls because the fields' text watchers reset
							// it on changes.
							mEtPassword.setText(PSW_MASK);
							mIsAutoLogin = true;
						} else {
							mEtPassword.setText("");
							mIsAutoLogin = false;
						}
					}
					mEtUserName.hideDropDown();//选中之后, 需要隐藏下拉框.
				}
			});
			layoutItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dpToPx(36)));

			ivClean = new ImageView(context);
			ivClean.setId(ID_IV_CLEAN);
			ivClean.setImageDrawable(DrawableLoader.getDrawable("btn_delete.png"));
			ivClean.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The context must be an Activity because of this cast. The dialog asks for
					// confirmation, and only its confirm button sends deleteUser with this row's
					// user to mViewListener.
					DialogUtil.createDialog(DialogUtil.DialogType.TYPE_ONE, (Activity) context,
					StringResources.getString("提示"),
					StringResources.getString("確定刪除用戶")+user.userName+"?", StringResources.getString("確定"),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mViewListener != null) {
								SsjjHaiWaiParams params = new SsjjHaiWaiParams();
								params.addObj("deleteUser", user);
								mViewListener.onClick(LoginActions.loginView(),
									LoginActions.deleteUser(), false, params);
							}
							// Runs after the deleteUser report, whether or not a listener was
							// present.
							mEtUserName.refreshDropDown();//刷新下拉框.
						}
					}, StringResources.getString("取消"), null).show();
				}
			});
			// The delete icon is 16 dp, sits at the right edge 12 dp in and is vertically centred.
			mLayoutParams = new RelativeLayout.LayoutParams(
				dpToPx(16), dpToPx(16));
			mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			mLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			mLayoutParams.rightMargin = dpToPx(12);
			layoutItem.addView(ivClean, mLayoutParams);

			tvName = new TextView(context);
			tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12));
			tvName.setTextColor(Color.parseColor("#FF333333"));
			tvName.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			// The 16 dp size has no effect: with both left and right edges and both top and bottom
			// edges anchored, RelativeLayout measures the name to fill exactly the space left of
			// the icon over the full 36 dp row height.
			mLayoutParams = new RelativeLayout.LayoutParams(
				dpToPx(16), dpToPx(16));
			mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			mLayoutParams.addRule(RelativeLayout.LEFT_OF, ID_IV_CLEAN);
			mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mLayoutParams.leftMargin = dpToPx(12);
			layoutItem.addView(tvName, mLayoutParams);
		}
	}
	/**
	 * Supplies AccountItem rows to the username drop-down from the list the base class keeps as
	 * mList.
	 */
	private class AccountAdapter extends MultiEditText.DropDownAdapter {

		public AccountAdapter(List<LoginUser> list) {
			super(list);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AccountItem accountItem = null;
			View view;
			// A new AccountItem is built only when no recycled row is offered; otherwise the
			// holder is taken back from the row's tag.
			if (convertView == null) {
				accountItem = new AccountItem(getContext());
				view = accountItem.layoutItem;
				view.setTag(accountItem);
			} else {
				view = convertView;
				accountItem = (AccountItem)view.getTag();
			}
			// Reset before binding so a recycled row never keeps an earlier account; an
			// out-of-range position or a null entry leaves it null.
			accountItem.user = null;
			if (mList != null && position < mList.size()) {
				LoginUser user = mList.get(position);
				if (user != null) {
					accountItem.user = user;
					accountItem.tvName.setText(user.userName);
				}
			}
			return view;
		}

		@Override
		public void notifyDataSetChanged() {
			// Re-reads the saved email users before the base class redraws, so additions and
			// deletions made through BaseLoginAdapterImpl show up in the list.
			mList = BaseLoginAdapterImpl.getInstance().getEmailUserList();
			super.notifyDataSetChanged();
		}
	}
}
