/*
 * Builds an email login and registration panel in code: login and register tabs, account and
 * password inputs, a shared submit button, an agreement checkbox, social and guest buttons, and a
 * dropdown of saved email users. Most taps go through mainClickListener. It gates them on the
 * agreement flag, checks the password, then calls doEmailLogin or doEmailRegister depending on
 * getType(), or passes page actions to mViewListener. Picking a saved user fills the account field
 * and, when that user has a token, puts a masked placeholder in the password field and turns on
 * auto-login. The shared text interceptor undoes that state on the first real edit. Every view is
 * created in initView, so the show*Real methods, setAgreed and the dropdown helpers rely on
 * initView having run first.
 */
package com.welvaren.plugin.base.login.view.email;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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

import com.welvaren.base.plugin.base.account.AccountManager;
import com.welvaren.base.plugin.base.init.config.SdkConfig;
import com.welvaren.base.plugin.base.init.resource.DrawableLoader;
import com.welvaren.base.plugin.base.init.resource.StringResources;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.data.model.LoginUser;
import com.welvaren.base.plugin.base.login.ui.LoginButtonColors;
import com.welvaren.base.plugin.base.login.ui.action.LoginActions;
import com.welvaren.base.plugin.base.login.ui.input.AccountInputView;
import com.welvaren.base.plugin.base.login.ui.input.InputField;
import com.welvaren.base.plugin.base.login.ui.input.PasswordInputView;
import com.welvaren.base.plugin.base.login.view.common.base.BaseLoginView;
import com.welvaren.base.plugin.base.utils.DimenUtil;
import com.welvaren.base.plugin.base.utils.ViewBackgrounds;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.utils.Ut;

import java.util.HashMap;
import java.util.Map;

/**
 * The show*Real overrides switch one set of views between the login, register and bind-register
 * layouts, changing only texts, sizes, backgrounds and visibility rather than rebuilding anything.
 */
public class EmailLoginView extends BaseLoginView {

	/**
	 * Each input carries an edited flag. applySavedAccount clears both flags and
	 * inputChangeListener sets both, so together they record whether a saved account is still
	 * applied unchanged.
	 */
	public AccountInputView accountInput;
	public PasswordInputView passwordInput;
	/**
	 * The default true is replaced in the constructor by the value from SdkConfig, and after that
	 * only setAgreed changes it.
	 */
	private boolean agreed = true;
	/**
	 * Placeholder written into the password field when a saved user with a token is applied.
	 * inputChangeListener matches against it to tell the placeholder apart from typed text.
	 */
	private String maskedPassword = "*****************";
	protected Button loginButton;
	/**
	 * Both icons are loaded once in the constructor and shared by every dropdown row through a
	 * normal/pressed selector built in UserItemHolder.
	 */
	protected Drawable deleteIcon = null;
	protected Drawable deleteIconPressed = null;
	/**
	 * Full-size overlay holding the saved-user list. Its visibility is the only record of whether
	 * the dropdown is open, which is what isDropdownShown reads.
	 */
	protected RelativeLayout userListContainer;
	protected UserListAdapter userAdapter;
	protected ListView userListView;
	protected ImageView agreeCheckbox;
	protected View divider;
	protected TextView agreeText;
	protected TextView termsText;
	protected TextView loginTab;
	protected TextView registerTab;
	protected ImageView vkButton;
	protected ImageView facebookButton;
	protected ImageView googleButton;
	protected ImageView guestButton;
	protected TextView guestPlayText;
	protected ImageView appleButton;
	private TextView titleText;
	private LinearLayout tabLayout;
	private LinearLayout contentLayout;

	/**
	 * Does nothing until mViewListener is set. It forwards only taps on titleText, which initView
	 * creates with visibility GONE.
	 */
	protected View.OnClickListener titleClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (mViewListener == null) {
				return;
			}
			if (v == titleText) {
				mViewListener.onClick(LoginActions.emailLoginPage(), LoginActions.titleAction(), false, null);
			}
		}
	};

	/**
	 * Toggles the saved-user dropdown from its current visibility. initView wires it to the
	 * account input's dropdown arrow.
	 */
	protected View.OnClickListener dropdownToggleListener = new View.OnClickListener() {

		public void onClick(View v) {
			if (isDropdownShown()) {
				hideDropdown();
			} else {
				showDropdown();
			}
		}
	};

	/**
	 * Attached to several views in initView, but only the dropdown arrow triggers showUserList. It
	 * returns true every time, so long presses on the other views are consumed and do nothing.
	 */
	protected View.OnLongClickListener userListLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View view) {
			if (view == accountInput.dropdownArrow) {
				showUserList();
			}
			return true;
		}
	};

	/**
	 * Shared by both inputs. Once both edited flags are set it returns false straight away, so the
	 * reset below runs at most once after each saved account is applied.
	 */
	protected InputField.TextInterceptor inputChangeListener = new InputField.TextInterceptor() {

		public boolean intercept(InputField input, CharSequence sequence) {
			if (accountInput.edited && passwordInput.edited) {
				return false;
			}
			// Password text equal to the placeholder returns true before any reset, so the
			// placeholder that applySavedAccount writes does not cancel auto-login.
			if ((input == passwordInput) && (maskedPassword.equals(sequence.toString()))) {
				return true;
			}
			// First other change after a saved account: auto-login is turned off and both fields
			// are marked edited. The masked password is wiped so the placeholder is never
			// submitted as a real password.
			mIsAutoLogin = false;

			accountInput.edited = true;
			passwordInput.edited = true;

			passwordInput.editText.setText("");
			passwordInput.clearButton.setVisibility(View.GONE);

			// Password edits report true and account edits report false, even though both have
			// just gone through the same reset.
			if (input == passwordInput) {
				return true;
			}
			return false;
		}
	};

	/**
	 * Handles the keyboard's Done action on the password field, which initView wires in. Other
	 * actions return false and are left to the default handling.
	 */
	protected TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

		public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				// The untrimmed account text is stored globally before the trimmed values are
				// passed on to login or register.
				BaseLoginAdapterImpl.sCurrentUserName = EmailLoginView.this.accountInput.editText
						.getText().toString();

				// A type of 1 selects login. Any other value registers, passing empty strings for
				// the last two arguments.
				if (getType() == 1) {
					doEmailLogin(EmailLoginView.this.accountInput.editText.getText().toString()
							.trim(), EmailLoginView.this.passwordInput.editText.getText()
							.toString().trim());
				} else {
					doEmailRegister(EmailLoginView.this.accountInput.editText.getText()
							.toString().trim(), EmailLoginView.this.passwordInput.editText
							.getText().toString().trim(), "", "");
				}
				return true;
			}
			return false;
		}
	};

	/**
	 * Checks run in this order: agreement toggle, terms link, tab switches, closing an open
	 * dropdown, then the agreement gate in front of submit, social and guest actions. Nothing
	 * happens at all while mViewListener is null.
	 */
	protected View.OnClickListener mainClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			if (mViewListener == null) {
				return;
			}
			// Toggling the checkbox returns early, so it is never blocked by the agreement gate
			// below.
			if (v == agreeCheckbox) {
				setAgreed(!agreed);
				return;
			}
			if (v == termsText) {
				mViewListener.onClick(LoginActions.emailLoginPage(), LoginActions.termsAction(),
						false, null);
			} else if (v == loginTab) {
				// Switching back to the login tab re-evaluates the dropdown arrow, because the
				// register layout hides it.
				showMainLoginView();
				updateUserListVisibility();
				mViewListener.onClick(LoginActions.emailLoginPage(),
						LoginActions.loginTabAction(), false, null);
			} else if (v == registerTab) {
				showRegisterView();
				mViewListener.onClick(LoginActions.emailLoginPage(),
						LoginActions.registerTabAction(), false, null);
			} else if ((v != dropdownToggleListener) && (userListContainer != null)&&(userListContainer.getVisibility() == View.VISIBLE)) {
				hideDropdown();
			} else {
				// A single gate covers the submit button, the social buttons and guest play: with
				// agreement unticked, a centred toast asks the user to read and tick the
				// agreements, and the method returns.
				if (!agreed) {
					Ut.toastCenterRoundRectMsg(
							getContext(),
							StringResources.getString("請先閱讀用戶協議和隱私協議，"
									+ "並將其選中"));
					return;
				}
				if (v == loginButton) {
					// An empty password stops submission with a prompt and moves focus to the
					// password field. The emptiness check uses the untrimmed text.
					if ((passwordInput != null)
							&& (Ut.isStringEmpty(passwordInput.editText
									.getText().toString()))) {
						Ut.toastCenterRoundRectMsg(mContext,
								StringResources.getString("請輸入密碼"));
						passwordInput.editText.requestFocus();
						return;
					}

					// The length rule is checked on the untrimmed text, but trimmed text is what
					// gets submitted. For example, "  abcd  " passes with length 8 and is then
					// sent as the 4-character "abcd".
					if (passwordInput != null && !isPasswordLengthValid(passwordInput.editText.getText().toString())) {
						Ut.toastCenterRoundRectMsg(mContext, StringResources.getString("請輸入6-32位密碼"));
						passwordInput.editText.requestFocus();
						return;
					}
					
					BaseLoginAdapterImpl.sCurrentUserName = EmailLoginView.this.accountInput.editText
                            .getText().toString();

					// Uses the same getType() branch as the Done key handler, so the button and
					// the keyboard submit the same way.
					if (getType() == 1) {
					    doEmailLogin(EmailLoginView.this.accountInput.editText.getText().toString().trim(), EmailLoginView.this.passwordInput.editText.getText().toString().trim());
                    } else {
                        doEmailRegister(EmailLoginView.this.accountInput.editText.getText().toString().trim(), EmailLoginView.this.passwordInput.editText.getText().toString().trim(), "", "");
                    }
				} else if (v == facebookButton) {
					doFBSubmit();
				} else if (v == googleButton) {
					doGSubmit();
				} else if (v == vkButton) {
					doVKSubmit();
				} else if ((v == guestButton) || (v == guestPlayText)) {
					mViewListener.onClick(LoginActions.emailLoginPage(),
							LoginActions.guestAction(), false, null);
				} else if (v == appleButton) {
					doAppleSubmit();
				}
			}
		}
	};
	/**
	 * Dereferences userListContainer without a null check, so it is only valid after initView has
	 * created the overlay.
	 */
	protected boolean isDropdownShown() {
        return userListContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Accepts 6 to 32 characters inclusive, counted as Java chars. For example, length 5 gives
     * false, 6 and 32 give true, and 33 gives false.
     */
    private boolean isPasswordLengthValid(String password) {
        return password.length() < 6 || password.length() > 32 ? false : true;
    }

    /**
     * Asks for confirmation before deleting a saved user. The clicked delete button's tag is the
     * row's UserItemHolder, so holder.user identifies the row's account.
     */
    private View.OnClickListener deleteUserClickListener = new View.OnClickListener() {

		public void onClick(final View view) {
			final EmailLoginView.UserItemHolder holder = (EmailLoginView.UserItemHolder) view.getTag();
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(
					EmailLoginView.this.getContext());
			localBuilder.setMessage(StringResources.getString("確定刪除用戶") + holder.user.userName + "?");
			localBuilder.setPositiveButton(StringResources.getString("確定"),
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// The deletion itself is delegated to mViewListener through a
							// deleteUser parameter. If the account field still shows the deleted
							// name, the field is cleared so that name is not submitted.
							if (mViewListener != null) {
								SsjjHaiWaiParams localSsjjHaiWaiParams = new SsjjHaiWaiParams();
								localSsjjHaiWaiParams.addObj("deleteUser",
										holder.user);
								mViewListener.onClick(
                                        LoginActions
												.emailLoginPage(),
                                        LoginActions
												.deleteUserAction(), false,
										localSsjjHaiWaiParams);
								String str = accountInput.editText.getText().toString();
								if ((str + "").equals(holder.user.userName)) {
									accountInput.editText.setText("");
								}
							}
							// Runs whether or not a listener exists. It reloads the list,
							// re-evaluates the arrow (closing the dropdown if the list is now
							// empty) and tells the adapter to redraw from the new list.
							loadEmailUserList();
							updateUserListVisibility();
							((BaseAdapter) userListView.getAdapter())
									.notifyDataSetChanged();
						}
					});
			// Cancel only closes the dialog and leaves the list unchanged.
			localBuilder.setNegativeButton(StringResources.getString("取消"),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			localBuilder.show();
		}
	};

	/**
	 * A row tap always closes the dropdown. A row with no bound user (holder.user null) changes
	 * nothing else.
	 */
	private View.OnClickListener userItemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			EmailLoginView.UserItemHolder holder = (EmailLoginView.UserItemHolder)view.getTag();
			hideDropdown();
			if (holder != null) {
				applySavedAccount(holder.user);
			}
		}
	};

	/**
	 * Loads the delete icons and reads the stored agreement state. Views are not created here but
	 * in initView.
	 */
	public EmailLoginView(Context context) {
		super(context);

		if (deleteIcon == null) {
			deleteIcon = DrawableLoader.load("base_login_btn_del.png");
			deleteIconPressed = DrawableLoader
					.load("base_login_btn_del_pressed.png");
		}
		agreed = SdkConfig.getInstance().isAgreementChecked();
	}	
	
    @Override
    public void initView(Context context) {
        // Adds children to parentLayout in this order: tab row, content column, hidden title, then
        // the dropdown overlay last so it draws above the rest. Later listeners compare clicked
        // views against the fields assigned here.
        ViewBackgrounds.setRoundRectBackground(parentLayout, "#FFFFFFFF", DimenUtil.dip2px(context, 4.0F));
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabLayout.setLayoutParams(localLayoutParams1);
        tabLayout.setId(LoginButtonColors.TAB_LAYOUT_ID);
        parentLayout.addView(tabLayout);
        // 创建内容布局
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 50dp top margin places the content column below the 45dp tabs. The dropdown's top
        // offset later adds this margin.
        localLayoutParams.topMargin = DimenUtil.dip2px(context, 50.0F);
        contentLayout.setLayoutParams(localLayoutParams);
        contentLayout.setId(LoginButtonColors.CONTENT_LAYOUT_ID);
        contentLayout.setPadding(DimenUtil.dip2px(context, 16.0F), 0, DimenUtil.dip2px(context, 16.0F), 0);

        parentLayout.addView(contentLayout);

        titleText = new TextView(context);
        titleText.setText("");
        titleText.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        localLayoutParams2.height = DimenUtil.dip2px(context, LoginButtonColors.TITLE_HEIGHT);
        localLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        localLayoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        localLayoutParams2.topMargin = DimenUtil
                .dip2px(context,
                        LoginButtonColors.TITLE_MARGIN_TOP
                                + LoginButtonColors.TITLE_MARGIN_OFFSET);
        titleText.setLayoutParams(localLayoutParams2);
        titleText.getPaint().setFakeBoldText(true);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimenUtil.dip2px(context, 20.0F));
        titleText.setTextColor(Color.WHITE);
        parentLayout.addView(titleText);
        titleText.setVisibility(View.GONE);
        loginTab = new TextView(context);
        loginTab.setText(StringResources.getString("會員登入"));
        loginTab.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dip2px(context, 45.0F));
        // Both tabs use MATCH_PARENT width with weight 1, so they split the tab row equally.
        localLayoutParams3.weight = 1;
        loginTab.setLayoutParams(localLayoutParams3);
        loginTab.getPaint().setFakeBoldText(true);
        loginTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimenUtil.dip2px(context, 20.0F));
        loginTab.setTextColor(-37888);
        loginTab.setBackgroundDrawable(DrawableLoader
                .load("base_login_title_check.png"));
        loginTab.setOnClickListener(mainClickListener);
        loginTab.setOnLongClickListener(userListLongClickListener);
        tabLayout.addView(loginTab);

        registerTab = new TextView(context);
        registerTab.setText(StringResources.getString("會員註冊"));
        registerTab.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dip2px(context, 45.0F));
        localLayoutParams4.weight = 1;
        registerTab.setLayoutParams(localLayoutParams4);
        registerTab.getPaint().setFakeBoldText(true);
        registerTab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimenUtil.dip2px(context, 20.0F));
        registerTab.setTextColor(-4934476);
        registerTab.setBackgroundDrawable(DrawableLoader
                .load("base_login_title_uncheck.png"));
        registerTab.setOnClickListener(mainClickListener);
        tabLayout.addView(registerTab);


        // Vertical stack with the account input, a separator, the password input and another
        // separator.
        LinearLayout accountLayout = new LinearLayout(context);
        LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        accountLayout.setLayoutParams(localLayoutParams5);
        accountLayout.setOrientation(LinearLayout.VERTICAL);
        accountLayout.setGravity(Gravity.CENTER);

        GradientDrawable startBackground = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, 0});
        startBackground.setCornerRadius(DimenUtil.dip2px(context, 3.0F));
        startBackground.setStroke(DimenUtil.dip2px(context, 1.0F), InputField.HINT_COLOR);

        contentLayout.addView(accountLayout);
        accountInput = new AccountInputView(context);
        accountInput.editText.setHint(StringResources.getString("請輸入Demo手遊會員帳號"));
        // Both inputs share one interceptor so that an edit to either field resets the
        // saved-account state in both.
        accountInput.dropdownArrow.setOnClickListener(dropdownToggleListener);
        accountInput.setInterceptor(inputChangeListener);
        accountLayout.addView(accountInput.container);
        divider = new View(context);
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dip2px(context, 1.0F)));
        divider.setBackgroundColor(InputField.HINT_COLOR);

        ImageView topSeparator = new ImageView(context);
        LinearLayout.LayoutParams seperatorLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dip2px(context, 6.0F));
        topSeparator.setLayoutParams(seperatorLayoutParams);
        topSeparator.setBackgroundDrawable(DrawableLoader.load("bottom.png"));
        accountLayout.addView(topSeparator);

        passwordInput = new PasswordInputView(context);
        passwordInput.editText
                .setHint(StringResources.getString("請輸入登入密碼"));
        passwordInput.editText.setOnEditorActionListener(editorActionListener);
        passwordInput.setInterceptor(inputChangeListener);
        accountLayout.addView(passwordInput.container);

        ImageView bottomSeparator = new ImageView(context);
        bottomSeparator.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dip2px(context, 6.0F)));
        bottomSeparator.setBackgroundDrawable(DrawableLoader.load("bottom.png"));
        accountLayout.addView(bottomSeparator);

        LinearLayout buttonLayout = new LinearLayout(context);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.topMargin = 0;
        buttonLayout.setLayoutParams(buttonLayoutParams);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        // One button serves login, register and bind-register. showMainLoginViewReal,
        // showRegisterViewReal and showBindRegViewReal only change its text, and mainClickListener
        // decides what it does through getType().
        Button buttonLH = new Button(context);
        LinearLayout.LayoutParams buttonLayoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DimenUtil.dip2px(context, 40.0F));
        buttonLayoutParams2.topMargin = DimenUtil.dip2px(context, 10.0F);
        buttonLH.setLayoutParams(buttonLayoutParams2);
        buttonLH.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimenUtil.dip2px(context, 20.0F));
        buttonLH.setTextColor(Color.WHITE);
        buttonLH.setText(StringResources.getString("登入"));
        buttonLH.setPadding(0, 0, 0, 0);

        GradientDrawable loginSelectedGradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                LoginButtonColors.LOGIN_BUTTON_COLOR_START,
                LoginButtonColors.LOGIN_BUTTON_COLOR_START});
        GradientDrawable loginGradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                LoginButtonColors.LOGIN_BUTTON_COLOR_END,
                LoginButtonColors.LOGIN_BUTTON_COLOR_END});

        loginSelectedGradient.setCornerRadius(DimenUtil.dip2px(context, 3.0F));
        loginGradient.setCornerRadius(DimenUtil.dip2px(context, 3.0F));

        // The selector pairs the START-colour gradient with the END-colour gradient, each with 3dp
        // corners, for the button's selected and normal states.
        buttonLH.setBackgroundDrawable(DrawableLoader.selector(loginSelectedGradient,
                loginGradient));
        loginButton = buttonLH;
        buttonLH.setOnClickListener(mainClickListener);
        buttonLayout.addView(loginButton);
        contentLayout.addView(buttonLayout);

        LinearLayout agreeLayout = new LinearLayout(context);
        LinearLayout.LayoutParams agreeLayoutParams = new LinearLayout.LayoutParams(
               ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        agreeLayoutParams.topMargin = DimenUtil.dip2px(context, 5.0F);
        agreeLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        agreeLayout.setLayoutParams(agreeLayoutParams);
        agreeLayout.setOrientation(LinearLayout.HORIZONTAL);

        ImageView checkBox = new ImageView(context);
        LinearLayout.LayoutParams agreeCheckboxLayoutParams = new LinearLayout.LayoutParams(
                DimenUtil.dip2px(context, 25.0F), DimenUtil.dip2px(context, 25.0F));
        agreeCheckboxLayoutParams.topMargin = DimenUtil.dip2px(context, 5.0F);
        checkBox.setLayoutParams(agreeCheckboxLayoutParams);
        // The checkbox image follows agreed here at creation. After that setAgreed keeps the image
        // and the flag in sync.
        if (agreed) {
            checkBox.setBackground(DrawableLoader.load("point.png"));
        } else {
            checkBox.setBackground(DrawableLoader.load("off.png"));
        }
        checkBox.setOnClickListener(mainClickListener);
        agreeCheckbox = checkBox;
        agreeLayout.addView(agreeCheckbox);

        TextView agree = new TextView(context);
        LinearLayout.LayoutParams agreeLayoutParam3 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtil.dip2px(context, 33.0F));
        agreeLayoutParam3.topMargin = DimenUtil.dip2px(context, 7.0F);
        agreeLayoutParam3.leftMargin = DimenUtil.dip2px(context, 5.0F);
        agree.setLayoutParams(agreeLayoutParam3);
        agree.setPadding(0, 0, 0, 0);
        agree.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimenUtil.dip2px(context, 12.0F));
        agree.setTextColor(-5921371);
        agree.setText(StringResources.getString("我已閱讀並接受所有"));
        // The agreement text and the terms link start hidden. All three show*Real methods make
        // them visible.
        agree.setVisibility(View.GONE);
        agreeText = agree;
        agreeLayout.addView(agreeText);


        TextView terms = new TextView(context);
        LinearLayout.LayoutParams agreeLayoutParam4 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DimenUtil.dip2px(context, 33.0F));
        agreeLayoutParam4.topMargin = DimenUtil.dip2px(context, 7.0F);
        terms.setLayoutParams(agreeLayoutParam4);
        terms.setPadding(0, 0, 0, 0);
        terms.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimenUtil.dip2px(context, 12.0F));
        terms.setTextColor(-13330444);
        terms.setText(StringResources.getString("會員規章和隱私協議"));
        terms.setVisibility(View.GONE);
        terms.setOnClickListener(mainClickListener);
        termsText = terms;
        agreeLayout.addView(termsText);
        contentLayout.addView(agreeLayout);

        LinearLayout socialLayout = new LinearLayout(context);
        LinearLayout.LayoutParams socialLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        socialLayoutParams.topMargin = 0;
        socialLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        socialLayout.setLayoutParams(socialLayoutParams);

        contentLayout.addView(socialLayout);
        ImageView ImageView = new ImageView(context);
        LinearLayout.LayoutParams fbLayoutParams = new LinearLayout.LayoutParams(
                DimenUtil.dip2px(context, 40.0F), DimenUtil.dip2px(context, 40.0F));
        // Landscape uses a 12dp left margin, otherwise 10dp. The same rule repeats for each social
        // button.
        fbLayoutParams.leftMargin = mIsLandscape ? DimenUtil.dip2px(context, 12.0F)
                : DimenUtil.dip2px(context, 10.0F);
        ImageView.setLayoutParams(fbLayoutParams);
        GradientDrawable fbSelectedGradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                LoginButtonColors.FACEBOOK_COLOR_START,
                LoginButtonColors.FACEBOOK_COLOR_START});
        GradientDrawable fbGradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                LoginButtonColors.FACEBOOK_COLOR_END,
                LoginButtonColors.FACEBOOK_COLOR_END});

        fbSelectedGradient.setCornerRadius(DimenUtil.dip2px(context, 3.0F));
        fbGradient.setCornerRadius(DimenUtil.dip2px(context, 3.0F));

        ImageView.setBackgroundDrawable(DrawableLoader.load("facebook.png"));

        facebookButton = ImageView;
        facebookButton.setOnClickListener(mainClickListener);

        ImageView googleButton = new ImageView(context);
        googleButton.setBackgroundDrawable(DrawableLoader.load("google.png"));
        // Shares the fbLayoutParams object with the first social button until its own 160x40dp
        // params are set further down.
        googleButton.setLayoutParams(fbLayoutParams);
        GradientDrawable gSelectedGradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-2735818,
                -2735818});
        GradientDrawable gGradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-2735818,
                -2735818});

        gSelectedGradient.setCornerRadius(DimenUtil.dip2px(context, 3.0F));
        gGradient.setCornerRadius(DimenUtil.dip2px(context, 3.0F));

        EmailLoginView.this.googleButton = googleButton;
        EmailLoginView.this.googleButton.setOnClickListener(mainClickListener);

        ImageView vkButton = new ImageView(context);
        LinearLayout.LayoutParams vkLayoutParams = new LinearLayout.LayoutParams(
                DimenUtil.dip2px(context, 40.0F), DimenUtil.dip2px(context, 40.0F));
        vkLayoutParams.leftMargin = mIsLandscape ? DimenUtil.dip2px(context, 12.0F)
                : DimenUtil.dip2px(context, 10.0F);
        vkButton.setLayoutParams(vkLayoutParams);
        GradientDrawable vSelectedGradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-2735818,
                -2735818});
        GradientDrawable vGradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-2735818,
                -2735818});

        vSelectedGradient.setCornerRadius(DimenUtil.dip2px(context, 3.0F));
        vGradient.setCornerRadius(DimenUtil.dip2px(context, 3.0F));

        vkButton.setBackgroundDrawable(DrawableLoader.load("vk.png"));

        this.vkButton = vkButton;
        this.vkButton.setOnClickListener(mainClickListener);


        ImageView guestButton = new ImageView(context);
        LinearLayout.LayoutParams vkLayoutParams2 = new LinearLayout.LayoutParams(
                DimenUtil.dip2px(context, 40.0F), DimenUtil.dip2px(context, 40.0F));
        vkLayoutParams2.leftMargin = mIsLandscape ? DimenUtil.dip2px(context, 12.0F)
                : DimenUtil.dip2px(context, 10.0F);
        guestButton.setLayoutParams(vkLayoutParams2);


        GradientDrawable gu1 = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-2735818,
                -2735818});
        GradientDrawable gu2 = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-2735818,
                -2735818});

        gu1.setCornerRadius(DimenUtil.dip2px(context, 3.0F));
        gu2.setCornerRadius(DimenUtil.dip2px(context, 3.0F));

        // Tapping the guest icon or the guest text sends the same guest action to mViewListener.
        guestButton.setBackgroundDrawable(DrawableLoader.load("try.png"));

        EmailLoginView.this.guestButton = guestButton;
        EmailLoginView.this.guestButton.setOnClickListener(mainClickListener);

        ImageView appleButton = new ImageView(context);
        appleButton.setLayoutParams(vkLayoutParams2);
        appleButton.setBackgroundDrawable(DrawableLoader
                .load("apple_logo.png"));

        EmailLoginView.this.appleButton = appleButton;
        // The last social button starts hidden and still has a click listener, so it only takes
        // part if something makes it visible.
        EmailLoginView.this.appleButton.setVisibility(View.GONE);
        EmailLoginView.this.appleButton.setOnClickListener(mainClickListener);

        TextView guestTry = new TextView(context);
        LinearLayout.LayoutParams guestTryParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DimenUtil.dip2px(context, 40.0F));
        guestTryParams.leftMargin = DimenUtil.dip2px(context, 20.0F);
        guestTry.setGravity(Gravity.CENTER);
        guestTry.setLayoutParams(guestTryParams);
        guestTry.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimenUtil.dip2px(context, 14.0F));
        guestTry.setTextColor(-13330444);
        guestTry.setText(StringResources.getString("遊客試玩"));
        guestPlayText = guestTry;
        guestPlayText.setOnClickListener(mainClickListener);

        LinearLayout.LayoutParams vkLayoutParams3 = new LinearLayout.LayoutParams(
                DimenUtil.dip2px(context, 40.0F), DimenUtil.dip2px(context, 40.0F));
        // Gets its own params here, so it no longer shares vkLayoutParams2 with the guest button.
        appleButton.setLayoutParams(vkLayoutParams3);
        // Social row order, left to right: the initially hidden button, the first social button,
        // the guest icon, then the wide 160dp button.
        socialLayout.addView(appleButton);
        socialLayout.addView(facebookButton);
        socialLayout.addView(guestButton);
        LinearLayout.LayoutParams gLayoutParams = new LinearLayout.LayoutParams(
                DimenUtil.dip2px(context, 160.0F), DimenUtil.dip2px(context, 40.0F));
        gLayoutParams.leftMargin=  mIsLandscape ? DimenUtil.dip2px(context, 12.0F)
                : DimenUtil.dip2px(context, 10.0F);
        EmailLoginView.this.googleButton.setLayoutParams(gLayoutParams);
        socialLayout.addView(EmailLoginView.this.googleButton);

        // Covers the whole parent, so a tap anywhere outside the list closes the dropdown.
        userListContainer = new RelativeLayout(context);
        userListContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        userListContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDropdown();
            }
        });
        RelativeLayout dropdownContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams userListLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The list box starts (MIN_WIDTH - 5)dp below the content column's top, on top of the 50dp
        // content margin already held in pixels. For example, at density 2 with MIN_WIDTH 45 that
        // is 80px + 100px = 180px.
        int margin = DimenUtil.dip2px(context, InputField.MIN_WIDTH - 5);
        userListLayoutParams.topMargin = margin
                + ((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).topMargin;
        // Fixed 138dp height. Lists longer than that scroll inside the ListView.
        userListLayoutParams.height = dpToPx(138.0F);
        userListLayoutParams.leftMargin = DimenUtil.dip2px(context, 15.0F);
        userListLayoutParams.rightMargin = DimenUtil.dip2px(context, 15.0F);
        dropdownContainer.setLayoutParams(userListLayoutParams);
        GradientDrawable dropdownBorder = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1,
                -1});


        dropdownBorder.setStroke(DimenUtil.dip2px(context, 1.0F), InputField.HINT_COLOR);
        dropdownContainer.setBackgroundDrawable(dropdownBorder);
        // The 1dp padding keeps the ListView from covering the 1dp border stroke drawn by
        // dropdownBorder.
        int padding = dpToPx(1.0F);
        dropdownContainer.setPadding(padding, padding, padding, padding);
        userListContainer.addView(dropdownContainer);
        parentLayout.addView(userListContainer);
        userListContainer.setVisibility(View.GONE);
        ListView localListView = new ListView(context);
        localListView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The adapter reads mEmailUserList directly each time it binds, so refreshing the list
        // only needs a reload and notifyDataSetChanged.
        localListView.setAdapter(userAdapter = new UserListAdapter());
        localListView.setDivider(new ColorDrawable(-2434342));
        localListView.setDividerHeight(DimenUtil.dip2px(context, 1.0F));
        localListView.setCacheColorHint(0);
        localListView.setFadingEdgeLength(0);
        localListView.setScrollingCacheEnabled(false);
        localListView.setFooterDividersEnabled(false);
        localListView.setScrollbarFadingEnabled(false);
        dropdownContainer.addView(localListView);
        userListView = localListView;
        // The title, the login button and both input labels get the shared long-click listener,
        // but it only acts for the dropdown arrow.
        titleText.setOnClickListener(titleClickListener);
        titleText.setOnLongClickListener(userListLongClickListener);
        loginButton.setOnLongClickListener(userListLongClickListener);
        accountInput.label.setOnLongClickListener(userListLongClickListener);
        accountInput.dropdownArrow.setOnLongClickListener(userListLongClickListener);
        passwordInput.label.setOnLongClickListener(userListLongClickListener);
    }

	@Override
	protected void showEmailLoginViewReal(){}

	@Override
	protected void showMainLoginViewReal() {
	    ViewGroup.LayoutParams localLayoutParams = this.parentLayout.getLayoutParams();
	    localLayoutParams.width = DimenUtil.dip2px(this.mContext, 350.0F);
	    localLayoutParams.height = DimenUtil.dip2px(this.mContext, 300.0F);
	    this.parentLayout.setLayoutParams(localLayoutParams);
	    this.loginTab.setBackgroundDrawable(DrawableLoader.load("base_login_title_check.png"));
	    this.registerTab.setBackgroundDrawable(DrawableLoader.load("base_login_title_uncheck.png"));
	    this.loginTab.setTextColor(LoginButtonColors.ACTIVE_TAB_TEXT_COLOR);
	    this.registerTab.setTextColor(LoginButtonColors.INACTIVE_TAB_TEXT_COLOR);
	    this.loginButton.setText(StringResources.getString("登入"));
	    this.loginButton.setVisibility(View.VISIBLE);
	    Map<String, View> localHashMap = new HashMap<>();
	    localHashMap.put("google", this.googleButton);
	    localHashMap.put("facebook", this.facebookButton);
	    localHashMap.put("vk", this.vkButton);
	    localHashMap.put("apple", this.appleButton);
	    AccountManager.getInstance().setLoginButtons(localHashMap);
	    // Unlike the register layouts, the guest icon and text are made visible again here.
	    this.guestButton.setVisibility(View.VISIBLE);
	    this.guestPlayText.setVisibility(View.VISIBLE);
	    this.loginTab.setVisibility(View.VISIBLE);
	    this.registerTab.setVisibility(View.VISIBLE);
	    this.accountInput.editText.setText("");
	    this.passwordInput.editText.setText("");
	    this.passwordInput.showPasswordCheckBox.setChecked(false);
	    this.agreeCheckbox.setVisibility(View.VISIBLE);
	    this.agreeText.setVisibility(View.VISIBLE);
	    this.termsText.setVisibility(View.VISIBLE);
	    // The arrow is made visible here, but updateUserListVisibility at the end hides it again
	    // when there are no saved users.
	    this.accountInput.dropdownArrow.setVisibility(View.VISIBLE);
	    this.accountInput.editText.setHint(StringResources.getString("請輸入Demo手遊會員帳號"));
	    this.passwordInput.editText.setHint(StringResources.getString("請輸入登入密碼"));
	    updateUserListVisibility();
	}

	@Override
	protected void showRegisterViewReal() {
        ViewGroup.LayoutParams localLayoutParams = this.parentLayout.getLayoutParams();
        localLayoutParams.width=DimenUtil.dip2px(this.mContext,350.0F);
        localLayoutParams.height=DimenUtil.dip2px(this.mContext,260.0F);
        this.parentLayout.setLayoutParams(localLayoutParams);
        // Each tab image is wrapped in a new BitmapDrawable from ViewBackgrounds.toBitmap, rather
        // than set directly as in showMainLoginViewReal.
        BitmapDrawable localBitmapDrawable1 = new BitmapDrawable(ViewBackgrounds.toBitmap(DrawableLoader.load("base_login_title_uncheck.png")));
        this.loginTab.setBackgroundDrawable(localBitmapDrawable1);
        localBitmapDrawable1 = new BitmapDrawable(ViewBackgrounds.toBitmap(DrawableLoader.load("base_login_title_check.png")));
        this.registerTab.setBackgroundDrawable(localBitmapDrawable1);
        this.loginTab.setTextColor(LoginButtonColors.INACTIVE_TAB_TEXT_COLOR);
        this.registerTab.setTextColor(LoginButtonColors.ACTIVE_TAB_TEXT_COLOR);
        this.loginButton.setText(StringResources.getString("確認註冊"));
        this.loginButton.setVisibility(View.VISIBLE);
        this.googleButton.setVisibility(View.GONE);
        this.vkButton.setVisibility(View.GONE);
        this.facebookButton.setVisibility(View.GONE);
        this.appleButton.setVisibility(View.GONE);
        this.guestButton.setVisibility(View.GONE);
        this.guestPlayText.setVisibility(View.GONE);
        this.loginTab.setVisibility(View.VISIBLE);
        this.registerTab.setVisibility(View.VISIBLE);
        this.agreeCheckbox.setVisibility(View.VISIBLE);
        this.agreeText.setVisibility(View.VISIBLE);
        this.termsText.setVisibility(View.VISIBLE);
        this.accountInput.dropdownArrow.setVisibility(View.GONE);
        this.accountInput.editText.setText("");
        this.passwordInput.editText.setText("");
        this.accountInput.editText.setHint(StringResources.getString("請輸入您常用的email信箱"));
        this.passwordInput.editText.setHint(StringResources.getString("請輸入登入密碼"));
        // Ticks the password checkbox, where showMainLoginViewReal unticks it.
        this.passwordInput.showPasswordCheckBox.setChecked(true);
	}

    @Override
    protected void showBindRegViewReal() {
        ViewGroup.LayoutParams localLayoutParams = this.parentLayout.getLayoutParams();
        localLayoutParams.width=DimenUtil.dip2px(this.mContext,350.0F);
        localLayoutParams.height=DimenUtil.dip2px(this.mContext,260.0F);
        this.parentLayout.setLayoutParams(localLayoutParams);
        BitmapDrawable localBitmapDrawable1 = new BitmapDrawable(ViewBackgrounds.toBitmap(DrawableLoader.load("base_login_title_uncheck.png")));
        this.loginTab.setBackgroundDrawable(localBitmapDrawable1);
        localBitmapDrawable1 = new BitmapDrawable(ViewBackgrounds.toBitmap(DrawableLoader.load("base_login_title_check.png")));
        this.registerTab.setBackgroundDrawable(localBitmapDrawable1);
        this.loginTab.setTextColor(LoginButtonColors.INACTIVE_TAB_TEXT_COLOR);
        this.registerTab.setTextColor(LoginButtonColors.ACTIVE_TAB_TEXT_COLOR);
        this.loginButton.setText(StringResources.getString("註冊並綁定"));
        this.facebookButton.setVisibility(View.GONE);
        this.googleButton.setVisibility(View.GONE);
        this.vkButton.setVisibility(View.GONE);
        this.guestButton.setVisibility(View.GONE);
        this.guestPlayText.setVisibility(View.GONE);
        this.appleButton.setVisibility(View.GONE);
        this.agreeCheckbox.setVisibility(View.VISIBLE);
        this.agreeText.setVisibility(View.VISIBLE);
        this.termsText.setVisibility(View.VISIBLE);
        this.accountInput.dropdownArrow.setVisibility(View.GONE);
        this.accountInput.editText.setText("");
        this.passwordInput.editText.setText("");
        this.accountInput.editText.setHint(StringResources.getString("請輸入您常用的email信箱"));
        this.passwordInput.editText.setHint(StringResources.getString("請輸入登入密碼"));
        this.passwordInput.showPasswordCheckBox.setChecked(true);
    }


    /**
     * An empty override: nothing is cleared when the base class asks.
     */
    @Override
    public void clearPassword() {
    }

    /**
     * Reloads the list before the null check, so it can be called before initView. Once views
     * exist, an empty or missing list hides the arrow and closes any open dropdown, and a
     * non-empty list shows the arrow.
     */
    public void updateUserListVisibility() {
        loadEmailUserList();
        if ((accountInput == null)) {
            return;
        }
        if ((this.mEmailUserList == null) || (this.mEmailUserList.size() == 0)) {
            accountInput.dropdownArrow.setVisibility(View.GONE);
            if (isDropdownShown()) {
                hideDropdown();
            }
        } else {
            accountInput.dropdownArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads the list before showing it, so the overlay reflects current data. It also swaps the
     * arrow to its open image and hides the soft keyboard.
     */
    private void showDropdown() {
        loadEmailUserList();
        if ((userListContainer == null) || (accountInput == null)) {
            return;
        }
        userListContainer.setVisibility(View.VISIBLE);
        accountInput.dropdownArrow.setImageDrawable(accountInput.dropdownOpenDrawable);
        hideImm(accountInput.editText);
    }

    /**
     * Safe to call before initView: it returns early while the views are null.
     */
    public void hideDropdown() {
        if ((userListContainer == null) || (accountInput == null)) {
            return;
        }
        userListContainer.setVisibility(View.GONE);
        accountInput.dropdownArrow.setImageDrawable(accountInput.dropdownClosedDrawable);
    }

    /**
     * Needs initView to have run, because it sets the checkbox image as well as the flag that
     * gates submission.
     */
    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
        if (agreed) {
            this.agreeCheckbox.setBackground(DrawableLoader
                    .load("point.png"));
        } else {
            this.agreeCheckbox.setBackground(DrawableLoader.load("off.png"));
        }
    }

    /**
     * Binds the dropdown ListView to mEmailUserList. Items are identified only by position.
     */
    public class UserListAdapter extends BaseAdapter {

        public int getCount() {
            // When the list is null the adapter still reports 8 rows, and getView leaves those
            // rows without a user.
            return mEmailUserList == null ? 8 : mEmailUserList.size();
        }

        public Object getItem(int position) {
            return Integer.valueOf(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses rows through the holder stored in each row's tag. holder.user is reset on every
         * bind, so a row only keeps a user when its position is inside the list.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            EmailLoginView.UserItemHolder localUserItemHolder;
            if (convertView == null) {
                localUserItemHolder = new EmailLoginView.UserItemHolder(userListView.getContext());
                convertView = localUserItemHolder.rowContainer;
                convertView.setTag(localUserItemHolder);
            } else {
                localUserItemHolder = (EmailLoginView.UserItemHolder) convertView.getTag();
            }
            LoginUser localLoginUser;
            localUserItemHolder.user = null;
            if (mEmailUserList != null && position < mEmailUserList.size()) {
                localLoginUser = (LoginUser) mEmailUserList.get(position);
                localUserItemHolder.nameText.setText(localLoginUser.userName);
                localUserItemHolder.user = localLoginUser;
            }
            return convertView;
        }
    }

    /**
     * One dropdown row: a FrameLayout with the name on the left and a delete button on the right.
     * Both the row and the button carry the holder as their tag, so the click listeners can find
     * the bound user.
     */
    private class UserItemHolder {
        final ImageButton deleteButton;
        final TextView nameText;
        LoginUser user = null;
        final FrameLayout rowContainer;

        UserItemHolder(Context context) {
            this.rowContainer = new FrameLayout(context);
            this.rowContainer
                    .setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil
                            .dip2px(context, InputField.MIN_WIDTH)));
            // The selector gives the row a transparent normal state and a solid colour in its
            // other state.
            this.rowContainer.setBackgroundDrawable(DrawableLoader.selector(new ColorDrawable(Color.TRANSPARENT),
                    new ColorDrawable(-1118482)));
            TextView localTextView = new TextView(context);
            FrameLayout.LayoutParams localFrameLayout =new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            localFrameLayout.gravity = Gravity.LEFT|Gravity.CENTER_VERTICAL;
            localFrameLayout.leftMargin = DimenUtil.dip2px(context, 15.0F);
            localTextView.setLayoutParams(localFrameLayout);
            localTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    DimenUtil.dip2px(context, 16.0F));
            localTextView.setTextColor(-14737633);
            localTextView.setText("UserName");
            this.nameText = localTextView;
            this.rowContainer.addView(this.nameText);
            this.rowContainer.setOnClickListener(EmailLoginView.this.userItemClickListener);
            this.rowContainer.setTag(this);
            // The button is 2*15dp + 10dp square, with 15dp padding on every side, which leaves a
            // 10dp icon. The right margin is 23dp - 15dp. At density 2 that is an 80px box, a 20px
            // icon and a 16px margin.
            int padding = DimenUtil.dip2px(context, 15.0F);
            int x23 = DimenUtil.dip2px(context, 23.0F);
            ImageButton localImageButton = new ImageButton(context);
            FrameLayout.LayoutParams layerLayoutParams = new FrameLayout.LayoutParams(padding * 2
                    + DimenUtil.dip2px(context, 10.0F), padding * 2
                    + DimenUtil.dip2px(context, 10.0F));
            layerLayoutParams.rightMargin = (x23 - padding);
            layerLayoutParams.gravity = (Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            localImageButton.setLayoutParams(layerLayoutParams);
            localImageButton.setBackgroundDrawable(null);
            localImageButton.setScaleType(ImageView.ScaleType.FIT_XY);
            // The normal and pressed icons were loaded once in the constructor and are shared by
            // every row.
            localImageButton.setImageDrawable(DrawableLoader
                    .selector(EmailLoginView.this.deleteIcon, EmailLoginView.this.deleteIconPressed));
            localImageButton.setPadding(padding, padding, padding, padding);
            this.deleteButton = localImageButton;
            this.deleteButton.setTag(this);
            this.rowContainer.addView(this.deleteButton);
            this.deleteButton.setOnClickListener(EmailLoginView.this.deleteUserClickListener);
        }
    }

    /**
     * Does nothing if the password input does not exist yet. A null user only clears the password
     * and leaves the account text untouched.
     */
    protected void applySavedAccount(LoginUser loginUser) {
        if ((passwordInput == null)) {
            return;
        }
        if (loginUser == null) {
            passwordInput.editText.setText("");
        } else {
            accountInput.editText.setText(loginUser.userName);
            // A user with a token gets the placeholder password and auto-login. Clearing both
            // edited flags arms inputChangeListener to undo all of this on the next real edit.
            if (Ut.isStringValue(loginUser.token)) {
                mIsAutoLogin = true;
                passwordInput.editText.setText(maskedPassword);
                accountInput.edited = false;
                passwordInput.edited = false;
            } else {
                // Without a token the user must type a password, so auto-login is turned off and
                // the password field is emptied.
                mIsAutoLogin = false;
                passwordInput.editText.setText("");
            }
        }
    }
}
