/*
 * Builds and switches the account screens of a login dialog: a main login screen, a register
 * screen and a bind-register screen. All of them reuse one set of child views created once in
 * initView. Each show method empties the content root and parentLayout, rebuilds a RelativeLayout
 * in which the views are chained by fixed ids, and then sets which controls are visible. Clicks go
 * through one shared listener, which handles screen changes first and lets any other action go on
 * only while the protocol checkbox is checked. Typing in either field clears the inherited
 * auto-login flag, and picking a saved account from the username dropdown sets it again.
 */
package com.welvaren.customui.wzlr.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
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
import android.widget.Toast;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.accountdb.UserInfo;
import com.welvaren.base.plugin.base.login.ui.code.UiCodes;
import com.welvaren.base.plugin.base.login.ui.style.UiColors;
import com.welvaren.base.plugin.base.login.view.AbstractLoginView;
import com.welvaren.base.plugin.base.thirdparty.ThirdPluginManager;
import com.welvaren.base.plugin.base.utils.DimenUtils;
import com.welvaren.base.plugin.base.utils.ViewStyleUtils;
import com.welvaren.base.plugin.base.utils.ui.component.InputField;
import com.welvaren.base.plugin.base.utils.ui.component.LinkTextView;
import com.welvaren.base.plugin.base.utils.ui.component.StrokedTextView;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.utils.Ut;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WzlrLoginView extends AbstractLoginView {

    /**
     * Fixed view ids used as anchors for the RelativeLayout BELOW, RIGHT_OF and ALIGN rules in the
     * show methods. Each id must stay unique inside the content root, or a rule would anchor to
     * the wrong view.
     */
    private static final int ID_LAYOUT_TITLE = 10101;
    private static final int ID_LAYOUT_INPUT = 10102;
    private static final int ID_BTN_LOGIN = 10103;
    private static final int ID_CHECKBOX_PROTOCOL = 10104;
    private static final int ID_BTN_GOOGLE_LOGIN = 10105;
    private static final int ID_BTN_OTHER_LOGIN = 10106;

    /**
     * Background panel sizes in dp, converted with dpToPx. The first pair is for the main login
     * screen and the second pair is for both register screens.
     */
    private static final int VIEW_LOGIN_BG_WIDTH = 340;
    private static final int VIEW_LOGIN_BG_HEIGHT = 356;
    private static final int VIEW_LOGIN_BG2_WIDTH = 292;
    private static final int VIEW_LOGIN_BG2_HEIGHT = 296;

    /**
     * Content column width and button heights in dp. The main screen's submit button is 40 high
     * and the register screens' button is 34; the round third-party buttons are 44 by 40.
     */
    private static final int LAYOUT_CONTENT_ROOT_WIDTH = 260;
    private static final int LOGIN_GOOGLE_BTN_HEIGHT = 32;
    private static final int LOGIN_BTN_HEIGHT = 40;
    private static final int LOGIN_BTN_HEIGHT2 = 34;
    private static final int ROUND_LOGIN_BTN_WIDTH = 44;


    /**
     * Asset names swapped onto the single submit button, so one view acts as the login, register
     * or bind-register button depending on the screen shown.
     */
    private static final String LOGIN_BTN_LOGIN = "login_btn_login.png";
    private static final String LOGIN_BTN_REGISTER = "login_btn_register.png";
    private static final String LOGIN_BTN_BIND_REG = "login_btn_bind_reg.png";

    /**
     * Created once in initView and moved between screens, so each view can have only one parent at
     * a time; clearViews detaches them before every rebuild.
     */
    protected ImageView mBtnSubmit; // 登录按钮
    CheckBox mCbCheckbox; //协议checkbox
    InputField mEtUserName; // 用户名输入框
    InputField mEtPassword; // 密码输入框
    StrokedTextView mTvTitleLogin; // 登入title
    StrokedTextView mTvTitleReg; // 注册title

    //帐号密码title与输入框
    private LinearLayout mLlUserName;
    private LinearLayout mLlPassword;
    private TextView mTvUserName;
    private TextView mTvPassword;

    protected ImageView mBtnGSubmit; // 谷歌登录按钮
    protected ImageView mBtnFbSubmit; // FaceBook登录按钮
    protected ImageView mBtnAppleSubmit; // Apple登录按钮
    protected ImageView mBtnGuest; // 游客进入游戏
    protected ImageView mBtnVkSubmit; // VK登录
    protected ImageView mBtnTwitterSubmit; // 推特登录
    protected ImageView mBtnHwSubmit; // 华为登录
    private LinearLayout mLayoutOtherSubmit; // 其他登录按钮布局

    /**
     * Protocol text built from plain segments and two clickable links, each of which forwards its
     * own code to mViewListener.
     */
    private LinkTextView mTvProtocol; //协议
    private RelativeLayout mContentRootLayout; // 内容层根布局

    //title与输入框布局
    LinearLayout mLayoutTitle;
    private LinearLayout mLayoutInput;

    //返回按钮
    ImageView mIvBack;

    /**
     * Scratch layout params, reassigned before every addView; none of them keeps a meaning between
     * calls.
     */
    private LinearLayout.LayoutParams mLinearParams;
    private RelativeLayout.LayoutParams mRelativeParams;
    private FrameLayout.LayoutParams mFrameParams;

    // 拦截标题栏空白处的点击
    protected View.OnClickListener mOnClickListener = new View.OnClickListener() {
        // Setting any listener makes mLayoutTitle clickable, so this empty handler consumes taps
        // on the title row's blank space instead of letting them fall through to the views behind.
        @Override
        public void onClick(View v) {
        }
    };

    // 标题与返回按钮切换界面
    private View.OnClickListener onClick = new View.OnClickListener() {
        // The two titles and the back button switch screens. Submit, the third-party buttons and
        // guest need the protocol checkbox checked and go to mViewListener.
        @Override
        public void onClick(View v) {
            // Screen switches are checked before the listener and checkbox checks, so the titles
            // and back button work even with no listener and with the protocol unchecked.
            if (v == mTvTitleLogin || v == mIvBack) {
                showMainLoginView();
                return;
            } else if (v == mTvTitleReg) {
                showRegisterView();
                return;
            }
            // Taps on the checkbox itself end here, so toggling it never triggers the "please
            // accept the protocol" toast or a submit.
            if (mViewListener == null || v == mCbCheckbox) return;

            // Every remaining action, including guest entry and all third-party buttons, is
            // blocked until the protocol box is checked.
            if (!mCbCheckbox.isChecked()) {
                Ut.toastCenterRoundRectMsg(getContext(),
                        LanguageUtils.translate("請先閱讀用戶協議和隱私協議，並將其選中"));
                return;
            }

            // checkValid shows its own toast and moves focus, so this branch only has to stop on a
            // false result.
            if (v == mBtnSubmit) {
                if (!checkValid()) return;
                // The shared user name is stored untrimmed, while the values passed to the login
                // and register calls below are trimmed.
                BaseLoginAdapterImpl.sCurrentUserName = mEtUserName.getText();
                // Type 1 (and 3 for a saved account) logs in; the register screens register with
                // the same two fields.
                if (getType() == 1 || getType() == 3) {
                    doEmailLogin(mEtUserName.getText().trim(), mEtPassword.getText().trim());
                } else {
                    doEmailRegister(mEtUserName.getText().trim(), mEtPassword.getText().trim(), "", "");
                }
            } else if (v == mBtnFbSubmit) {
                doFBSubmit();
            } else if (v == mBtnVkSubmit) {
                doVKSubmit();
            } else if (v == mBtnGSubmit) {
                doGSubmit();
            } else if (v == mBtnAppleSubmit) {
                doAppleSubmit();
            } else if (v == mBtnTwitterSubmit) {
                doTwitterSubmit();
            } else if (v == mBtnHwSubmit) {
                doHuaWeiSubmit();
            } else if (v == mBtnGuest) {
                // Guest entry goes straight to the listener with code 0 and code 200 and no
                // params; unlike the submit button, it does no input validation.
                mViewListener.onClick(UiCodes.code0(), UiCodes.code200(), false, null);
            }
        }
    };

    // 密码输入框按完成键时提交
    protected TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The Done key reuses the submit button's click path, so the protocol check and field
            // validation apply here too; returning true consumes the action so the keyboard does
            // not treat it again.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mBtnSubmit.performClick();
                return true;
            }
            return false;
        }
    };

    /**
     * Only stores the context through the superclass. The child views are built later in initView,
     * which must run before any show method because clearViews uses mContentRootLayout.
     */
    public WzlrLoginView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context){
        // A placeholder root so that the first clearViews call has something to empty; each show
        // method then replaces it with a fresh RelativeLayout.
        mContentRootLayout = new RelativeLayout(mContext);
        //返回按钮
        mIvBack = new ImageView(context);
        // The back button is placed only by the bind-register screen; its click goes back to the
        // main login screen.
        mIvBack.setImageDrawable(ResourceUtils.loadDrawable("login_ic_back.png"));
        mIvBack.setOnClickListener(onClick);
        //title布局
        mLayoutTitle = new LinearLayout(context);
        // The title row keeps LinearLayout's default horizontal orientation, so the two titles sit
        // side by side.
        mLayoutTitle.setId(ID_LAYOUT_TITLE);
        //登入标题
        mTvTitleLogin = new StrokedTextView(context);
        ViewStyleUtils.setFont(mContext, mTvTitleLogin, "AdobeHeitiStd-Regular.otf");
        mTvTitleLogin.setText(LanguageUtils.translate("登入"));
        mTvTitleLogin.setGravity(Gravity.CENTER);
        // With a MATCH_PARENT width and an equal weight of 1 on both titles, the horizontal row
        // gives each title exactly half of its width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.toPx(context, 32));
        layoutParams.weight = 1.0f;
        mTvTitleLogin.setLayoutParams(layoutParams);
        mTvTitleLogin.getPaint().setFakeBoldText(true);
        // Sizes are converted from dp to pixels and applied as PX, so the text follows screen
        // density but not the user's font scale.
        mTvTitleLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.toPx(context, 16));
        mTvTitleLogin.setTextColor(Color.parseColor("#FFFFFFFF"));
        mTvTitleLogin.setOnClickListener(onClick);
        mLayoutTitle.addView(mTvTitleLogin);
        //注册标题
        mTvTitleReg = new StrokedTextView(context);
        mTvTitleReg.setText(LanguageUtils.translate("會員註冊"));
        mTvTitleReg.setGravity(Gravity.CENTER);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.toPx(context, 32));
        layoutParams.weight = 1.0f;
        mTvTitleReg.setLayoutParams(layoutParams);
        mTvTitleReg.getPaint().setFakeBoldText(true);
        mTvTitleReg.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.toPx(context,16));
        mTvTitleReg.setTextColor(Color.parseColor("#FFFFFFFF"));
        mTvTitleReg.setOnClickListener(onClick);
        mLayoutTitle.addView(mTvTitleReg);
        //输入框布局
        mLayoutInput = new LinearLayout(context);
        // The input block stacks the username row above the password row; its id anchors the
        // submit button below it.
        mLayoutInput.setId(ID_LAYOUT_INPUT);
        mLayoutInput.setOrientation(LinearLayout.VERTICAL);
        mLayoutInput.setGravity(Gravity.CENTER);
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, 0});
        gd.setCornerRadius(DimenUtils.toPx(context, 3));
        gd.setStroke(DimenUtils.toPx(context, 1), UiColors.borderColor);

        //用户名布局
        mLlUserName = new LinearLayout(context);
        mLlUserName.setOrientation(LinearLayout.HORIZONTAL);
        mLlUserName.setGravity(Gravity.CENTER_VERTICAL);
        // Each input row is a horizontal pair: a fixed label followed by a field 28 dp high with a
        // 4 dp left margin.
        mLinearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutInput.addView(mLlUserName, mLinearParams);
        //用户名标签
        mTvUserName = new StrokedTextView(context);
        mTvUserName.setText(LanguageUtils.translate("帳號") + ":");
        mTvUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.toPx(context, 16));
        mTvUserName.setTextColor(Color.parseColor("#FFFFD200"));
        mLinearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLlUserName.addView(mTvUserName, mLinearParams);
        //用户名输入框
        mEtUserName = new InputField(context);
        mEtUserName.setBackground(ResourceUtils.loadDrawableUncached("bg_text.png"));
        mEtUserName.setHint(LanguageUtils.translate("請輸入4399手遊會員帳號"));
        mEtUserName.setHintTextColor(Color.parseColor("#FFD7D7D7"));
        mEtUserName.setTextColor(Color.parseColor("#FFFFFFFF"));
        // The main screen uses the drop-down variant, and the register screens switch to the plain
        // cleanable one. The dropdown adapter set just after this lists the stored email accounts
        // through AccountAdapter.
        mEtUserName.setInputType(InputField.InputType.TYPE_NORMAL_DROP_CLEANABLE);
        mEtUserName.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Any edit to the username invalidates a previously chosen saved account, so the
                // next submit sends the typed password rather than the saved auto-login data.
                mIsAutoLogin = false;
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        // 设置下拉适配器
        mEtUserName.setDropdownAdapter(new AccountAdapter(BaseLoginAdapterImpl.getInstance().getEmailUserList()));
        // 输入内容不符合邮箱格式时提示
        mEtUserName.addTextWatcher(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                String email = editable.toString().toLowerCase();
                if (!TextUtils.isEmpty(email)) {//非空
                    // Local part of letters, digits, '_', '-' or '.', then '@', then one or more
                    // labels each followed by a dot, ending in 2 to 4 letters or digits.
                    String regex = "^([a-zA-Z0-9_-]|\\.)+@(([a-zA-Z0-9_-])+\\.)+([a-zA-Z0-9]{2,4})+$";// 邮箱验证正则表达式
                    if (!email.matches(regex)) { //不符合邮箱规则
                        Toast.makeText(mContext, LanguageUtils.translate("用户名必须为英文字母和数字的组合！"), Toast.LENGTH_LONG).show();
                    }
                }
            }
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {
            }
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
            }
        });
        //用户名输入框统一属性
        mLinearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(28));
        mLinearParams.leftMargin = dpToPx(4);
        mLlUserName.addView(mEtUserName, mLinearParams);

        //密码布局
        mLlPassword = new LinearLayout(context);
        mLlPassword.setOrientation(LinearLayout.HORIZONTAL);
        mLlPassword.setGravity(Gravity.CENTER_VERTICAL);
        mLinearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLinearParams.topMargin = dpToPx(4);
        mLayoutInput.addView(mLlPassword, mLinearParams);
        //密码标签
        mTvPassword = new StrokedTextView(context);
        mTvPassword.setText(LanguageUtils.translate("密碼") + ":");
        mTvPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.toPx(context, 16));
        mTvPassword.setTextColor(Color.parseColor("#FFFFD200"));
        mLinearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLlPassword.addView(mTvPassword, mLinearParams);
        //密码输入框
        mEtPassword = new InputField(context);
        mEtPassword.setBackground(ResourceUtils.loadDrawableUncached("bg_text.png"));
        mEtPassword.setHint(LanguageUtils.translate("請輸入登入密碼"));
        mEtPassword.setHintTextColor(Color.parseColor("#FFD7D7D7"));
        mEtPassword.setTextColor(Color.parseColor("#FFFFFFFF"));
        // Password input type with a clear control and a switchable visibility toggle, as the
        // InputField type names it.
        mEtPassword.setInputType(InputField.InputType.TYPE_PASSWORD_CLEAN_CHANGEABLE);

        // Same rule as the username watcher: typing a password drops auto-login, so the mask text
        // cannot be submitted by accident as a real password.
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
        // Only the password field carries the Done-key action; the username field has no editor
        // action set here.
        mEtPassword.setOnEditorActionListener(onEditorActionListener);
        mEtPassword.addTextWatcher(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }
        });
        //密码输入框统一属性
        mLinearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(28));
        mLinearParams.leftMargin = dpToPx(4);
        mLlPassword.addView(mEtPassword, mLinearParams);

        //登录按钮
        mBtnSubmit = new ImageView(context);
        mBtnSubmit.setId(ID_BTN_LOGIN);
        // State list animators exist only from API 21, hence the version check before clearing any
        // press animation on the submit button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBtnSubmit.setStateListAnimator(null);
        }
        // The submit button's id is used as an anchor by the checkbox placement on every screen.
        mBtnSubmit.setOnClickListener(onClick);
        //协议checkbox
        mCbCheckbox = new CheckBox(context);
        // The checkbox id anchors both the protocol text beside it and, on the main screen, the
        // wide third-party button below it.
        mCbCheckbox.setId(ID_CHECKBOX_PROTOCOL);
        // The default check mark is removed, and the background selector built from the two images
        // draws the checked state instead.
        mCbCheckbox.setButtonDrawable(null);
        mCbCheckbox.setBackground(
                ViewStyleUtils.createCheckedSelector(ResourceUtils.loadDrawable("point.png"),
                        ResourceUtils.loadDrawable("off.png")));
        mCbCheckbox.setOnClickListener(onClick);

        //获取上次勾选状态
        mCbCheckbox.setChecked(Ut.getBooleanParam(context, "sp_file_login_view", "sp_key_protocol_check", true));
        // The listener is attached after the saved state is restored, so restoring it does not
        // write the value back. From then on each toggle is saved at once, with true as the
        // default when nothing has been stored yet.
        mCbCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Ut.setBooleanParam(context, "sp_file_login_view", "sp_key_protocol_check", b);
            }
        });

        //协议
        mTvProtocol = new LinkTextView(context);
        // Padding is zeroed so the 9 dp text lines up with the 18 dp checkbox it sits beside.
        mTvProtocol.setGravity(Gravity.CENTER);
        mTvProtocol.setPadding(0, 0, 0, 0);
        mTvProtocol.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.toPx(context,9));
        mTvProtocol.setTextColor(Color.parseColor("#FFFFFFFF"));
        mTvProtocol.appendText(LanguageUtils.translate("我已閱讀並接受所有") + " ");
        // Both links send their own code (300 or 301) to mViewListener even while the checkbox is
        // unchecked, so the terms can be read before accepting them.
        mTvProtocol.appendLink(LanguageUtils.translate("會員規章"), Color.parseColor("#FFFFD200"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mViewListener != null) {
                    mViewListener.onClick(UiCodes.code0(), UiCodes.code300(), false, null);
                }
            }
        });

        mTvProtocol.appendText(" "+LanguageUtils.translate("和") + " ");
        mTvProtocol.appendLink(LanguageUtils.translate("隱私協議"), Color.parseColor("#FFFFD200"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mViewListener != null) {
                    mViewListener.onClick(UiCodes.code0(), UiCodes.code301(), false, null);
                }
            }
        });
        ViewStyleUtils.setFont(mContext, mTvProtocol, "AdobeHeitiStd-Regular.otf");

        //google登录
        mBtnGSubmit = new ImageView(context);
        // The wide third-party button gets its own id because the row of round buttons is anchored
        // below it.
        mBtnGSubmit.setId(ID_BTN_GOOGLE_LOGIN);
        mBtnGSubmit.setBackground(ResourceUtils.loadDrawable("google.png"));
        mBtnGSubmit.setOnClickListener(onClick);
        // Horizontal row holding the round provider buttons and the guest button, in insertion
        // order.
        mLayoutOtherSubmit = new LinearLayout(context);
        mLayoutOtherSubmit.setId(ID_BTN_OTHER_LOGIN);
        //FaceBook登录
        mBtnFbSubmit = new ImageView(context);
        // This one LayoutParams object is shared by the round buttons that follow, so any change
        // to it resizes all of them together.
        layoutParams = new LinearLayout.LayoutParams(DimenUtils.toPx(context,ROUND_LOGIN_BTN_WIDTH), DimenUtils.toPx(context,LOGIN_BTN_HEIGHT));
        layoutParams.leftMargin = DimenUtils.toPx(context,4);
        mBtnFbSubmit.setLayoutParams(layoutParams);
        mBtnFbSubmit.setImageDrawable(ResourceUtils.loadDrawable("fb_logo.png"));
        mBtnFbSubmit.setOnClickListener(onClick);
        //Apple登录
        mBtnAppleSubmit = new ImageView(context);
        // The Apple, VK, Twitter and Huawei buttons start hidden; only the facebook and guest
        // buttons are visible after init.
        mBtnAppleSubmit.setLayoutParams(layoutParams);
        mBtnAppleSubmit.setImageDrawable(ResourceUtils.loadDrawable("apple_logo.png"));
        mBtnAppleSubmit.setVisibility(View.GONE);
        mBtnAppleSubmit.setOnClickListener(onClick);
        mBtnVkSubmit = new ImageView(context);
        mBtnVkSubmit.setLayoutParams(layoutParams);
        mBtnVkSubmit.setImageDrawable(ResourceUtils.loadDrawable("vk_logo.png"));
        mBtnVkSubmit.setVisibility(View.GONE);
        mBtnVkSubmit.setOnClickListener(onClick);
        mBtnTwitterSubmit = new ImageView(context);
        mBtnTwitterSubmit.setLayoutParams(layoutParams);
        mBtnTwitterSubmit.setImageDrawable(ResourceUtils.loadDrawable("twitter_logo.png"));
        mBtnTwitterSubmit.setVisibility(View.GONE);
        mBtnTwitterSubmit.setOnClickListener(onClick);
        mBtnHwSubmit = new ImageView(context);
        mBtnHwSubmit.setLayoutParams(layoutParams);
        mBtnHwSubmit.setImageDrawable(ResourceUtils.loadDrawable("hw_logo.png"));
        mBtnHwSubmit.setVisibility(View.GONE);
        mBtnHwSubmit.setOnClickListener(onClick);
        //游客模式
        mBtnGuest = new ImageView(context);
        mBtnGuest.setLayoutParams(layoutParams);
        mBtnGuest.setImageDrawable(ResourceUtils.loadDrawable("try.png"));
        mBtnGuest.setOnClickListener(onClick);
        //其他登录布局
        layoutParams = new LinearLayout.LayoutParams(DimenUtils.toPx(context,44), DimenUtils.toPx(context,LOGIN_BTN_HEIGHT));
        // The facebook button gets a fresh 44 by 40 params without the 4 dp left margin. As the
        // first item in the row it sits flush left, and every following button keeps the shared 4
        // dp gap.
        mBtnFbSubmit.setLayoutParams(layoutParams);
        mLayoutOtherSubmit.addView(mBtnFbSubmit);
        mLayoutOtherSubmit.addView(mBtnVkSubmit);
        mLayoutOtherSubmit.addView(mBtnAppleSubmit);
        mLayoutOtherSubmit.addView(mBtnTwitterSubmit);
        mLayoutOtherSubmit.addView(mBtnHwSubmit);
        mLayoutOtherSubmit.addView(mBtnGuest);
        // The title row is given the swallowing listener only at the end of init; its two child
        // titles still get their own clicks.
        mLayoutTitle.setOnClickListener(mOnClickListener);
    }

    /**
     * Main login screen: a 340 by 356 dp panel holding title, inputs, submit, protocol, the wide
     * third-party button and the round button row, chained top to bottom.
     */
    @Override
    protected void showMainLoginViewReal() {//直接登录
        // Must come first: the shared child views still belong to the previous root, and adding a
        // view that already has a parent throws.
        clearViews();

        // An uncached load is used for this background, while the register screens load theirs
        // through the cached loadDrawable.
        parentLayout.setBackground(ResourceUtils.loadDrawableUncached("login_bg.png"));
        // Resizes the panel to match this screen's background art; the register screens switch it
        // to 292 by 296 dp.
        mFrameParams = new FrameLayout.LayoutParams(dpToPx(VIEW_LOGIN_BG_WIDTH),dpToPx(VIEW_LOGIN_BG_HEIGHT));
        parentLayout.setLayoutParams(mFrameParams);


        // 1. 初始化内容rootLayout
        mContentRootLayout = new RelativeLayout(getContext());
        // The 8 dp left padding shifts the whole 260 dp column slightly right inside the panel.
        mContentRootLayout.setPadding(dpToPx(8), 0, 0, 0);

        // The new content root is 260 dp wide, pinned to the top and centred, so all children
        // share that column width.
        mRelativeParams = new RelativeLayout.LayoutParams(DimenUtils.toPx(mContext, LAYOUT_CONTENT_ROOT_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        parentLayout.addView(mContentRootLayout, mRelativeParams);

        // The title sits 80 dp from the top here, against 88 dp on the register screens, to clear
        // the different background art.
        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = DimenUtils.toPx(mContext, 80);
        mContentRootLayout.addView(mLayoutTitle, mRelativeParams);

        //输入框布局
        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // BELOW rules resolve through ids, so the input block follows the title row only because
        // the title row was given ID_LAYOUT_TITLE in initView.
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_LAYOUT_TITLE);
        mContentRootLayout.addView(mLayoutInput, mRelativeParams);

        //登录按钮
        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.toPx(mContext, LOGIN_BTN_HEIGHT));
        // Submit sits 4 dp under the inputs and spans the full column at 40 dp high.
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_LAYOUT_INPUT);
        mRelativeParams.topMargin = DimenUtils.toPx(mContext, 4);
        mContentRootLayout.addView(mBtnSubmit, mRelativeParams);
        // The background is set after addView on each screen because the same button view carries
        // a different image per screen.
        mBtnSubmit.setBackgroundDrawable(ResourceUtils.loadDrawable(LOGIN_BTN_LOGIN));

        //协议
        mRelativeParams = new RelativeLayout.LayoutParams(DimenUtils.toPx(mContext, 18), DimenUtils.toPx(mContext, 18));
        // An 18 dp square checkbox under the submit button, aligned to the column's left edge.
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_BTN_LOGIN);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mRelativeParams.topMargin = DimenUtils.toPx(mContext, 2);
        mContentRootLayout.addView(mCbCheckbox, mRelativeParams);
        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The protocol text is placed right of the checkbox and aligned to its top with an extra 2
        // dp, which lines the text up with the box.
        mRelativeParams.addRule(RelativeLayout.RIGHT_OF, ID_CHECKBOX_PROTOCOL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_TOP, ID_CHECKBOX_PROTOCOL);
        mRelativeParams.leftMargin = DimenUtils.toPx(mContext, 4);
        mRelativeParams.topMargin = DimenUtils.toPx(mContext, 2);
        mContentRootLayout.addView(mTvProtocol, mRelativeParams);

        //google登录按钮
        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.toPx(mContext, LOGIN_GOOGLE_BTN_HEIGHT));
        // The wide third-party button is anchored under the checkbox, not the text, so a wrapped
        // protocol line could overlap it.
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_CHECKBOX_PROTOCOL);
        mRelativeParams.leftMargin = DimenUtils.toPx(mContext, 2);
        mRelativeParams.rightMargin = DimenUtils.toPx(mContext, 2);
        mRelativeParams.topMargin = DimenUtils.toPx(mContext, 4);
        mContentRootLayout.addView(mBtnGSubmit, mRelativeParams);

        //其他登录按钮
        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The round button row is centred and placed 20 dp under the wide button.
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_BTN_GOOGLE_LOGIN);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRelativeParams.topMargin = DimenUtils.toPx(mContext, 20);
        mContentRootLayout.addView(mLayoutOtherSubmit, mRelativeParams);

        //显示登入
        mTvTitleLogin.setVisibility(View.VISIBLE);
        // The active title is highlighted in yellow and the other in white; the register screens
        // swap these colours.
        mTvTitleLogin.setTextColor(Color.parseColor("#FFFFD200"));
        mTvTitleReg.setTextColor(Color.parseColor("#FFFFFFFF"));
        mTvTitleReg.setClickable(true);

        // Provider buttons are handed over keyed by provider name so the plugin manager can act on
        // them. On this screen only the guest button is set visible here directly, while the
        // provider buttons hidden by the register screens are not.
        Map<String, View> views = new HashMap<>();
        views.put("google", mBtnGSubmit);
        views.put("apple", mBtnAppleSubmit);
        views.put("facebook", mBtnFbSubmit);
        views.put("vk", mBtnVkSubmit);
        views.put("twitter", mBtnTwitterSubmit);
        views.put("huawei", mBtnHwSubmit);
        ThirdPluginManager.getInstance().updateLoginButtons(views);

        // Restores the dropdown input type that the register screen replaces.
        mEtUserName.setInputType(InputField.InputType.TYPE_NORMAL_DROP_CLEANABLE);

        // Undoes the hiding done by the register screens; mTvTitleReg is also made clickable again
        // above, after bind-register disabled it.
        mBtnGuest.setVisibility(View.VISIBLE);
        mTvTitleLogin.setVisibility(View.VISIBLE);
        mTvTitleReg.setVisibility(View.VISIBLE);

        mCbCheckbox.setVisibility(View.VISIBLE);
        mTvProtocol.setVisibility(View.VISIBLE);
    }

    /**
     * Empty: the email login path needs no separate layout here.
     */
    @Override
    protected void showEmailLoginViewReal() {

    }

    /**
     * Register screen: the same fields without dropdown or third-party buttons, a register image
     * on the submit button, and both titles left visible so the user can switch back.
     */
    @Override
    protected void showRegisterViewReal() {
        // Detaches the shared views before rebuilding, for the same single-parent reason as on the
        // main screen.
        clearViews();

        // Loaded through the cached loader, unlike the main screen's uncached background.
        parentLayout.setBackground(ResourceUtils.loadDrawable("login_bg3.png"));
        mFrameParams = new FrameLayout.LayoutParams(dpToPx(VIEW_LOGIN_BG2_WIDTH),dpToPx(VIEW_LOGIN_BG2_HEIGHT));
        parentLayout.setLayoutParams(mFrameParams);

        // 1. 初始化内容rootLayout
        mContentRootLayout = new RelativeLayout(getContext());
        // The 12 dp right padding mirrors the main screen's left padding, for the narrower 292 dp
        // art.
        mContentRootLayout.setPadding(0, 0, dpToPx(12), 0);

        mRelativeParams = new RelativeLayout.LayoutParams(DimenUtils.toPx(mContext, LAYOUT_CONTENT_ROOT_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        parentLayout.addView(mContentRootLayout, mRelativeParams);

        // The title is 88 dp from the top and the inputs add an 8 dp gap below it.
        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = DimenUtils.toPx(mContext, 88);
        mContentRootLayout.addView(mLayoutTitle, mRelativeParams);

        //输入框布局
        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_LAYOUT_TITLE);
        mRelativeParams.topMargin = DimenUtils.toPx(mContext, 8);
        mContentRootLayout.addView(mLayoutInput, mRelativeParams);

        //注册按钮
        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.toPx(mContext, LOGIN_BTN_HEIGHT2));
        // Submit is 34 dp high, 32 dp under the inputs and inset 24 dp on each side. The checkbox
        // below still finds it through ID_BTN_LOGIN.
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_LAYOUT_INPUT);
        mRelativeParams.topMargin = DimenUtils.toPx(mContext, 32);
        mRelativeParams.leftMargin = DimenUtils.toPx(mContext, 24);
        mRelativeParams.rightMargin = DimenUtils.toPx(mContext, 24);
        mContentRootLayout.addView(mBtnSubmit, mRelativeParams);
        // Same button view as on the login screen; only its image changes, and the click handler
        // picks login or register from getType().
        mBtnSubmit.setBackgroundDrawable(ResourceUtils.loadDrawable(LOGIN_BTN_REGISTER));

        //协议
        mRelativeParams = new RelativeLayout.LayoutParams(DimenUtils.toPx(mContext, 18), DimenUtils.toPx(mContext, 18));
        // Checkbox is inset 20 dp from the left to match the inset button above it.
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_BTN_LOGIN);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mRelativeParams.topMargin = DimenUtils.toPx(mContext, 4);
        mRelativeParams.leftMargin = DimenUtils.toPx(mContext, 20);
        mContentRootLayout.addView(mCbCheckbox, mRelativeParams);
        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The protocol text is aligned to both the top and the bottom of the checkbox, which
        // centres one line of text against the 18 dp box.
        mRelativeParams.addRule(RelativeLayout.RIGHT_OF, ID_CHECKBOX_PROTOCOL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_TOP, ID_CHECKBOX_PROTOCOL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_BOTTOM, ID_CHECKBOX_PROTOCOL);
        mRelativeParams.leftMargin = DimenUtils.toPx(mContext, 4);
        mContentRootLayout.addView(mTvProtocol, mRelativeParams);

        //突出注册，隐藏第三方登录
        mTvTitleLogin.setVisibility(View.VISIBLE);
        // Colours flip so the register title is the highlighted one.
        mTvTitleLogin.setTextColor(Color.parseColor("#FFFFFFFF"));
        mTvTitleReg.setTextColor(Color.parseColor("#FFFFD200"));
        mBtnSubmit.setVisibility(View.VISIBLE);
        // Every third-party button and the guest button is hidden, because this screen only offers
        // account registration.
        mBtnGSubmit.setVisibility(View.GONE);
        mBtnFbSubmit.setVisibility(View.GONE);
        mBtnAppleSubmit.setVisibility(View.GONE);
        mBtnVkSubmit.setVisibility(View.GONE);
        mBtnTwitterSubmit.setVisibility(View.GONE);
        mBtnHwSubmit.setVisibility(View.GONE);
        mBtnGuest.setVisibility(View.GONE);

        mTvTitleLogin.setVisibility(View.VISIBLE);
        mTvTitleReg.setVisibility(View.VISIBLE);
        // Register uses the plain cleanable type, so saved accounts are not offered while creating
        // a new one.
        mEtUserName.setInputType(InputField.InputType.TYPE_NORMAL_CLEANABLE);

        mCbCheckbox.setVisibility(View.VISIBLE);
        mTvProtocol.setVisibility(View.VISIBLE);

        // Both fields are cleared so that credentials typed or picked on the login screen are not
        // carried into registration.
        mEtUserName.setText("");
        mEtPassword.setText("");
    }

    /**
     * Bind-register screen: laid out like the register screen but with the login title hidden, the
     * register title unclickable and a back button as the only way out.
     */
    @Override
    protected void showBindRegViewReal() {
        // Detaches the shared views before rebuilding, as the other screens do.
        clearViews();

        parentLayout.setBackground(ResourceUtils.loadDrawable("login_bg3.png"));
        mFrameParams = new FrameLayout.LayoutParams(dpToPx(VIEW_LOGIN_BG2_WIDTH), dpToPx(VIEW_LOGIN_BG2_HEIGHT));
        parentLayout.setLayoutParams(mFrameParams);

        mContentRootLayout = new RelativeLayout(getContext());
        mContentRootLayout.setPadding(0, 0, dpToPx(12), 0);

        mRelativeParams = new RelativeLayout.LayoutParams(DimenUtils.toPx(mContext, LAYOUT_CONTENT_ROOT_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        parentLayout.addView(mContentRootLayout, mRelativeParams);

        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRelativeParams.topMargin = DimenUtils.toPx(mContext, 88);
        mContentRootLayout.addView(mLayoutTitle, mRelativeParams);

        // The back button is 16 dp square, 20 dp from the left and 96 dp from the top, which
        // places it beside the title row that starts at 88 dp.
        mRelativeParams = new RelativeLayout.LayoutParams(DimenUtils.toPx(mContext, 16), DimenUtils.toPx(mContext, 16));
        mRelativeParams.leftMargin = DimenUtils.toPx(mContext, 20);
        mRelativeParams.topMargin = DimenUtils.toPx(mContext, 96);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // mIvBack is added only on this screen, so clearViews removes it again on the next screen
        // change.
        mContentRootLayout.addView(mIvBack, mRelativeParams);

        //输入框布局
        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_LAYOUT_TITLE);
        mRelativeParams.topMargin = DimenUtils.toPx(mContext, 8);
        mContentRootLayout.addView(mLayoutInput, mRelativeParams);

        //绑定注册按钮
        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.toPx(mContext, LOGIN_BTN_HEIGHT2));
        // Same submit geometry as the register screen, with the bind-register image.
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_LAYOUT_INPUT);
        mRelativeParams.topMargin = DimenUtils.toPx(mContext, 32);
        mRelativeParams.leftMargin = DimenUtils.toPx(mContext, 24);
        mRelativeParams.rightMargin = DimenUtils.toPx(mContext, 24);
        mContentRootLayout.addView(mBtnSubmit, mRelativeParams);
        // getType() decides in the click handler whether this press logs in or registers; with a
        // type other than 1 or 3 it calls doEmailRegister with the same two fields.
        mBtnSubmit.setBackgroundDrawable(ResourceUtils.loadDrawable(LOGIN_BTN_BIND_REG));

        //协议
        mRelativeParams = new RelativeLayout.LayoutParams(DimenUtils.toPx(mContext, 18), DimenUtils.toPx(mContext, 18));
        mRelativeParams.addRule(RelativeLayout.BELOW, ID_BTN_LOGIN);
        mRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mRelativeParams.topMargin = DimenUtils.toPx(mContext, 4);
        mRelativeParams.leftMargin = DimenUtils.toPx(mContext, 20);
        mContentRootLayout.addView(mCbCheckbox, mRelativeParams);
        mRelativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeParams.addRule(RelativeLayout.RIGHT_OF, ID_CHECKBOX_PROTOCOL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_TOP, ID_CHECKBOX_PROTOCOL);
        mRelativeParams.addRule(RelativeLayout.ALIGN_BOTTOM, ID_CHECKBOX_PROTOCOL);
        mRelativeParams.leftMargin = DimenUtils.toPx(mContext, 4);
        mContentRootLayout.addView(mTvProtocol, mRelativeParams);

        //隐藏登入
        mTvTitleLogin.setVisibility(View.GONE);
        // The register title is highlighted but made unclickable so it cannot switch to the plain
        // register screen; the main screen makes it clickable again.
        mTvTitleReg.setTextColor(Color.parseColor("#FFFFD200"));
        mTvTitleReg.setClickable(false);
        mBtnSubmit.setVisibility(View.VISIBLE);
        mBtnGSubmit.setVisibility(View.GONE);
        mBtnFbSubmit.setVisibility(View.GONE);
        mBtnAppleSubmit.setVisibility(View.GONE);
        mBtnVkSubmit.setVisibility(View.GONE);
        mBtnTwitterSubmit.setVisibility(View.GONE);
        mBtnHwSubmit.setVisibility(View.GONE);
        mBtnGuest.setVisibility(View.GONE);

        mTvTitleLogin.setVisibility(View.GONE);
        mTvTitleReg.setVisibility(View.VISIBLE);

        mCbCheckbox.setVisibility(View.VISIBLE);
        mTvProtocol.setVisibility(View.VISIBLE);
        // Inputs are cleared on entering this screen, just as on the register screen.
        mEtUserName.setText("");
        mEtPassword.setText("");
    }

    /**
     * Clears only the password and leaves the username. The null check lets this run before
     * initView has created the field.
     */
    @Override
    public void clearPassword() {
        if (mEtPassword != null)
            mEtPassword.setText("");
    }

    /**
     * The content root is emptied first so that the shared child views lose their parent, then
     * parentLayout drops the old root. Both steps are needed before those views can be re-added.
     */
    private void clearViews(){
        mContentRootLayout.removeAllViews();
        parentLayout.removeAllViews();
    }
    /**
     * Checks run in a fixed order: username present, password present, then password length. Only
     * the first failure is reported, and focus moves to the field that failed.
     */
    private boolean checkValid() {
        // A value made only of spaces counts as empty, because the text is trimmed before the
        // check.
        if (Ut.isStringEmpty(mEtUserName.getText().trim())) {
            Ut.toastCenterRoundRectMsg(mContext, LanguageUtils.translate("請輸入用戶名或郵箱"));
            mEtUserName.requestFocus();
            return false;
        }
        if (Ut.isStringEmpty(mEtPassword.getText().trim())) {
            Ut.toastCenterRoundRectMsg(mContext, LanguageUtils.translate("請輸入密碼"));
            mEtPassword.requestFocus();
            return false;
        }
        // Length is measured after trimming, so "  abc12  " is 5 characters and fails, while
        // "abc123" with 6 passes.
        if (!checkPsw(mEtPassword.getText().trim())) {
            Ut.toastCenterRoundRectMsg(mContext, LanguageUtils.translate("請輸入6-32位密碼"));
            mEtPassword.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * The bounds are inclusive: lengths 6 through 32 pass, and 5 or 33 fail.
     */
    private boolean checkPsw(String con) {
        int length = con.length();
        if (length >= 6 && length <= 32) {
            return true;
        } else {
            return false;
        }
    }

    // 下拉列表中的帐号项
    class AccountItem {
        /**
         * One dropdown row: a name label on the left and a delete icon pinned right, with the
         * account it shows held in user. The id only needs to be unique inside the row, where the
         * label is laid out left of the icon.
         */
        private final static int ID_IV_CLEAN = 10000;
        final RelativeLayout layoutItem;
        ImageView ivClean;
        TextView tvName;
        /**
         * Null means the row is not bound to an account, and both click handlers then do nothing
         * but close the dropdown.
         */
        UserInfo user = null;
        private RelativeLayout.LayoutParams mLayoutParams;

        AccountItem(final Context context) {
            // Tapping a row fills the username field with the stored name, not the masked form
            // shown in the list.
            layoutItem = new RelativeLayout(context);
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user != null) {
                        mEtUserName.setText(user.username);
                        // A saved account with an auto-login string logs in without a password:
                        // the mask is shown and the flag set after both fields are filled, since
                        // the watchers clear it on every change.
                        if (!Ut.isStringEmpty(user.autoStr)) {
                            mEtPassword.setText(PSW_MASK);
                            mIsAutoLogin = true;
                        } else {
                            mEtPassword.setText("");
                            mIsAutoLogin = false;
                        }
                        mEtUserName.dismissDropdown();
                        // The cursor is moved to the end of the filled name, and the dropdown is
                        // closed just before that so the list does not stay open over the fields.
                        mEtUserName.setSelection(user.username.length());
                    }
                }
            });
            // ListView的item view的LayoutParams比较特殊，要用AbsListView.LayoutParams，
            // layoutItem创建后没有设置LayoutParams的时候，高度永远是0
            layoutItem.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    dpToPx(36)));

            // Delete icon, 16 dp square, pinned right and vertically centred with a 12 dp right
            // margin.
            ivClean = new ImageView(context);
            ivClean.setId(ID_IV_CLEAN);
            ivClean.setImageDrawable(ResourceUtils.loadDrawable("btn_delete.png"));
            // Deleting a row asks the listener to remove the account with code 102, passing the
            // account in params under "deleteUser", and then updates the local state.
            ivClean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user != null) {
                        if (mViewListener != null) {
                            SsjjHaiWaiParams params = new SsjjHaiWaiParams();
                            params.addObj("deleteUser", user);
                            mViewListener.onClick(UiCodes.code0(), UiCodes.code102(), false, params);
                        }
                        // For a regular account only the dropdown is refreshed; the fields are
                        // left as they are, even if they show that account.
                        if (!user.isTempAccount()) {//如果是真实帐号，从列表中删除
                            mEtUserName.refreshDropdown();
                        } else { //游客帐号，从列表中删除账号
                            // For a temporary account the fields are cleared only when they show
                            // the deleted name. If the text has an '@', only the part before it is
                            // compared, so "guest1@x" matches username "guest1".
                            String str = mEtUserName.getText();
                            String str_sub = null;
                            if (str.indexOf("@") != -1) {
                                str_sub = str.substring(0, str.indexOf("@"));
                                if (user.username.equals(str_sub)) {
                                    mEtUserName.setText("");
                                    mEtPassword.setText("");
                                    mEtUserName.refreshDropdown();
                                }
                            } else {
                                if (user.username.equals(str)) {
                                    mEtUserName.setText("");
                                    mEtPassword.setText("");
                                    mEtUserName.refreshDropdown();
                                }
                            }
                        }
                    }
                    // The dropdown is closed in every case, including when the row had no account
                    // bound.
                    mEtUserName.dismissDropdown();
                }
            });
            mLayoutParams = new RelativeLayout.LayoutParams(dpToPx(16),
                    dpToPx(16));
            mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            mLayoutParams.rightMargin = dpToPx(12);
            layoutItem.addView(ivClean,
                    mLayoutParams);

            // Name label with 12 dp text, dark grey, left-aligned and vertically centred in the
            // row.
            tvName = new TextView(context);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(12));
            tvName.setTextColor(Color.parseColor("#FF333333"));
            tvName.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            // The label is pinned between the row's left edge and the delete icon, and stretched
            // from top to bottom, so those rules set its final size.
            mLayoutParams = new RelativeLayout.LayoutParams(dpToPx(16),
                    dpToPx(16));
            mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mLayoutParams.addRule(RelativeLayout.LEFT_OF, ID_IV_CLEAN);
            mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mLayoutParams.leftMargin = dpToPx(12);
            layoutItem.addView(tvName,
                    mLayoutParams);
        }

    }

    // 下拉列表适配器
    private class AccountAdapter extends InputField.ListDataAdapter {

        /**
         * Starts from the list given at construction; notifyDataSetChanged later replaces it with
         * a fresh read from the store.
         */
        public AccountAdapter(List<UserInfo> dataList) {
            super(dataList);
        }

        /**
         * Rows are recycled through the view tag: a new AccountItem is built only when convertView
         * is null, and otherwise the one stored in the tag is reused.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AccountItem item;
            View view = convertView;
            if (view == null) {
                item = new AccountItem(WzlrLoginView.this.getContext());
                view = item.layoutItem;
                view.setTag(item);
            } else {
                item = (AccountItem) view.getTag();
            }
            {// refresh view
                // The old account is cleared before rebinding so that a recycled row whose
                // position falls outside the list does not keep acting on a stale account.
                item.user = null;
                // Positions past the end of the list leave the row unbound rather than throwing.
                if (mList != null && position < mList.size()) {
                    UserInfo user = (UserInfo) mList.get(position);
                    if (user != null) {
                        item.user = user;
                        // The list shows the masked username, while a tap on the row writes the
                        // full user.username into the field.
                        item.tvName.setText(user.getMaskedUsername());
                    }
                }
            }
            return view;
        }

        /**
         * Each refresh reloads the email account list before the superclass notifies observers, so
         * rows added or removed in the store appear at the next redraw.
         */
        @Override
        public void notifyDataSetChanged() {
            mList = BaseLoginAdapterImpl.getInstance().getEmailUserList();
            super.notifyDataSetChanged();
        }
    }

}
