/*
 * Builds a forgot-password panel in code inside the base view's parent layout and switches it
 * between two states. initView creates the widgets: a top bar with a back button, a read-only
 * account row, a hidden hint text, a primary button and a hidden secondary button, all wired to
 * one click listener. showForgetPwdView sets up the send-mail state and fills the account from the
 * current user name; showForgetPwdRepeatView sets up the after-send state with the resend button
 * shown. Clicks become forgot-password page actions passed to the base view listener, with type 7
 * marking the initial screen.
 */
package com.welvaren.plugin.base.login.forgetpwd;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.init.resource.DrawableLoader;
import com.welvaren.base.plugin.base.init.resource.StringResources;
import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.ui.LoginButtonColors;
import com.welvaren.base.plugin.base.login.ui.action.LoginActions;
import com.welvaren.base.plugin.base.login.ui.input.AccountInputView;
import com.welvaren.base.plugin.base.login.ui.input.InputField;
import com.welvaren.base.plugin.base.login.view.forgetpwd.view.BaseForgetPwdView;
import com.welvaren.base.plugin.base.utils.DimenUtil;
import com.welvaren.base.plugin.base.utils.ViewBackgrounds;
import com.welvaren.net.SsjjHaiWaiParams;

public class ForgetPwdView extends BaseForgetPwdView {
	
	/**
	 * Vertical column that holds every control of the panel.
	 */
	private LinearLayout contentLayout;
	private AccountInputView accountView;//账号
	/**
	 * Points at the same TextView built as privacyText in initView; it stays hidden until a show
	 * method gives it a message.
	 */
	private TextView hintText;
	/**
	 * Its label changes with the state ("登入", then "送信", then "登錄信箱"), but a click always sends
	 * the sendMail action.
	 */
	private Button primaryButton;//登入/送信按钮
	/**
	 * Visible only in the after-send state, where it sends the resendMail action.
	 */
	private Button secondaryButton;//重发信件
	/**
	 * Leaves the page or returns to the initial screen, depending on the current type.
	 */
	private ImageButton backButton;

	public ForgetPwdView(Context ctx) {
		super(ctx);
	}

	/**
	 * The show methods and the click listener use the fields assigned here, so this has to run
	 * before either show method does.
	 */
	@Override
	public void initView(Context ctx) {
		//正文
		contentLayout = new LinearLayout(ctx);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Sum of the title top margin, title height and title bottom margin in dp, converted to
		// pixels, so the content starts below the title band.
		contentLayoutParams.topMargin = DimenUtil.dp2pxInt(ctx, LoginButtonColors.TITLE_TOP_MARGIN +LoginButtonColors.TITLE_HEIGHT + LoginButtonColors.TITLE_BOTTOM_MARGIN );
		contentLayout.setLayoutParams(contentLayoutParams);
		//左右内边距
		contentLayout.setPadding(DimenUtil.dp2pxInt(ctx, LoginButtonColors.PADDING_LEFT), 0, DimenUtil.dp2pxInt(ctx, LoginButtonColors.PADDING_RIGHT), 0);
		//居中的dialog
		RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(DimenUtil.dp2px(ctx, 340f),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centers the column in the parent at a fixed 340dp width and content height.
		dialogParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		parentLayout.addView(contentLayout, dialogParams);
		
		//背景颜色 白色
		ViewBackgrounds.setRoundBackground(parentLayout,
				"#FFFFFFFF", DimenUtil.dp2px(ctx, 4f));
		
		// A 50dp-high horizontal bar that holds only the back button.
		LinearLayout topbar = new LinearLayout(mContext);
		LinearLayout.LayoutParams topbarParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DimenUtil.dp2px(ctx, 50f));
		topbar.setOrientation(LinearLayout.HORIZONTAL);
		topbar.setLayoutParams(topbarParams);
		contentLayout.addView(topbar);
		
		// 左上返回键
		backButton = new ImageButton(ctx);
		Drawable backDrawable = DrawableLoader.loadSelector(
				"base_login_btn_back.png",
				"base_login_btn_back_pressed.png");
		backButton.setImageDrawable(backDrawable);
		// The 12dp padding on each side is why the size below adds 24dp and the margins subtract
		// 12dp: the icon itself stays in line with the content padding.
		int padding = DimenUtil.dp2pxInt(ctx, 12);
		backButton.setPadding(padding, padding, padding, padding);
		
		RelativeLayout.LayoutParams pParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		pParams.width = DimenUtil.dp2pxInt(ctx, LoginButtonColors.BACK_ICON_SIZE + 24 );
		pParams.height = DimenUtil.dp2pxInt(ctx, LoginButtonColors.BACK_ICON_SIZE + 24);
		
		pParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		pParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Centers the icon inside the title height: with a 40dp title and a 20dp icon it moves
		// (40-20)/2 = 10dp down from the title top, less the 12dp padding.
		pParams.topMargin = DimenUtil.dp2pxInt(ctx, LoginButtonColors.TITLE_TOP_MARGIN - 12 + (LoginButtonColors.TITLE_HEIGHT - LoginButtonColors.BACK_ICON_SIZE)/2);
		pParams.leftMargin = DimenUtil.dp2pxInt(ctx, LoginButtonColors.PADDING_LEFT -12);
		
		backButton.setLayoutParams(pParams);
		// Drops the default button background so only the selector image shows.
		backButton.setBackground(null);
		backButton.setScaleType(ImageView.ScaleType.FIT_XY);
		backButton.setOnClickListener(clickListener);
		topbar.addView(backButton);
		//第一行 输入框
		LinearLayout accountLayout = new LinearLayout(ctx);
		LinearLayout.LayoutParams accountLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A 1dp gap separates the account box from the top bar.
		accountLayoutParams.topMargin=DimenUtil.dp2px(ctx, 1f);
		accountLayout.setLayoutParams(accountLayoutParams);
		accountLayout.setOrientation(LinearLayout.VERTICAL);
		accountLayout.setGravity(Gravity.CENTER);
		// Both gradient colours are 0, so the fill is transparent and only the 1dp hint-colour
		// border with 3dp corners draws an outlined box.
		GradientDrawable accountDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {
				0, 0 });
		accountDrawable.setCornerRadius(DimenUtil.dp2px(ctx,3f));//半径
		//边框
		accountDrawable.setStroke(DimenUtil.dp2px(ctx, 1f), InputField.HINT_COLOR);
		accountLayout.setBackgroundDrawable(accountDrawable);
		contentLayout.addView(accountLayout);
		accountView = new AccountInputView(ctx);
		accountView.editText.setHint(
				StringResources.getString("請輸入手游會員帳號"));
		// The field takes no focus; it shows the account rather than taking input.
		accountView.editText.setFocusable(false);
		accountLayout.addView(accountView.container);
		
		LinearLayout hintLayout = new LinearLayout(ctx);
		hintLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		hintLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView privacyText = new TextView(ctx);
		LinearLayout.LayoutParams privacyTextParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				DimenUtil.dp2px(ctx, 45f));
		// A fixed 45dp height with 10dp above and 25dp below keeps the space below the account box
		// the same size for every message.
		privacyTextParams.topMargin= DimenUtil.dp2px(ctx, 10f);
		privacyTextParams.bottomMargin = DimenUtil.dp2px(ctx, 25f);
		privacyText.setLayoutParams(privacyTextParams);
		privacyText.setPadding(0, 0, 0, 0);
		// Text sizes are set in pixels after dp conversion, so they follow screen density but not
		// the system font scale.
		privacyText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimenUtil.dp2px(ctx, 12f));
		privacyText
				.setTextColor(0xFFFFA5A5);
		privacyText
				.setText(
						StringResources.getString("會員規章協議"));
		// Hidden at first with placeholder text; both show methods replace its text and size and
		// make it visible.
		privacyText.setVisibility(View.GONE);
		hintText = privacyText;
		hintLayout.addView(privacyText);
		
		contentLayout.addView(hintLayout);
		// 第三行 登陆按钮
		LinearLayout accountLayout2 = new LinearLayout(ctx);
		LinearLayout.LayoutParams accountLayoutParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// No extra gap above the button row; the hint row's 25dp bottom margin already gives the
		// spacing.
		accountLayoutParams2.topMargin = 0;//从0开始
		accountLayout2.setLayoutParams(accountLayoutParams2);
		accountLayout2.setOrientation(LinearLayout.VERTICAL);
		
		Button button = new Button(ctx);
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DimenUtil.dp2px(ctx, 40f));
		btnParams.topMargin = DimenUtil.dp2px(ctx, 10f);
		button.setLayoutParams(btnParams);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimenUtil.dp2px(ctx, 20f));
		button.setTextColor(Color.WHITE);
		button.setText(StringResources.getString("登入"));
		button.setPadding(0, 0, 0, 0);
		// Flat normal and pressed colours with 3dp corners, joined into a state selector below so
		// the button darkens or lightens on touch.
		GradientDrawable normalSmallDrawable = new GradientDrawable(
				Orientation.TOP_BOTTOM, new int[] { LoginButtonColors.BUTTON_COLOR_NORMAL,
						LoginButtonColors.BUTTON_COLOR_NORMAL });
		GradientDrawable pressedSmallDrawable = new GradientDrawable(
				Orientation.TOP_BOTTOM, new int[] { LoginButtonColors.BUTTON_COLOR_PRESSED,
						LoginButtonColors.BUTTON_COLOR_PRESSED });
		normalSmallDrawable.setCornerRadius(DimenUtil.dp2px(ctx, 3f));
		pressedSmallDrawable.setCornerRadius(DimenUtil.dp2px(ctx, 3f));
		
		button.setBackgroundDrawable(DrawableLoader.createSelector(
				normalSmallDrawable, pressedSmallDrawable));
		primaryButton = button;
		// Shares the listener with the other buttons; the listener tells them apart by reference.
		primaryButton.setOnClickListener(clickListener);
		accountLayout2.addView(primaryButton);
		contentLayout.addView(accountLayout2);
		
		// Starts hidden; only the after-send state shows it.
		Button button2 = new Button(ctx);
		LinearLayout.LayoutParams btnParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DimenUtil.dp2px(ctx, 40f));
		btnParams2.topMargin = DimenUtil.dp2px(ctx, 10f);
		btnParams2.bottomMargin = DimenUtil.dp2px(ctx, 10f);
		button2.setLayoutParams(btnParams2);
		button2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimenUtil.dp2px(ctx, 20f));
		button2.setTextColor(Color.WHITE);
		button2.setText(StringResources.getString("重發信件"));
		button2.setPadding(0, 0, 0, 0);
		button2.setVisibility(View.GONE);
		GradientDrawable normalSmallDrawable2 = new GradientDrawable(
				Orientation.TOP_BOTTOM, new int[] { LoginButtonColors.BUTTON_COLOR_NORMAL,
						LoginButtonColors.BUTTON_COLOR_NORMAL });
		GradientDrawable pressedSmallDrawable2 = new GradientDrawable(
				Orientation.TOP_BOTTOM, new int[] { LoginButtonColors.BUTTON_COLOR_PRESSED,
						LoginButtonColors.BUTTON_COLOR_PRESSED });
		normalSmallDrawable2.setCornerRadius(DimenUtil.dp2px(ctx, 3f));
		// A 0.5dp grey border on both states sets this button apart from the primary one.
		normalSmallDrawable2.setStroke(DimenUtil.dp2px(ctx, 0.5f), 0xFF8D8D8D);
		pressedSmallDrawable2.setCornerRadius(DimenUtil.dp2px(ctx, 3f));
		pressedSmallDrawable2.setStroke(DimenUtil.dp2px(ctx, 0.5f), 0xFF8D8D8D);
		button2.setBackgroundDrawable(DrawableLoader.createSelector(
				normalSmallDrawable2, pressedSmallDrawable2));
		secondaryButton = button2;
		
		secondaryButton.setOnClickListener(clickListener);
		// Added straight to the column with no wrapper row, unlike the primary button.
		contentLayout.addView(secondaryButton);
	}
	
	/**
	 * Shared by all three buttons and matches the clicked view by reference; with no view listener
	 * set, every click is ignored.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(mViewListener == null) return;
			// On the initial screen (type 7) back leaves the page with a back action; on any other
			// type it only switches back to type 7.
			if(v == backButton){
				// 7为忘记密码的初始界面
				if(getType()==7){
					mViewListener.onClick(LoginActions.forgetPwdPage(), LoginActions.back(), false, null);
				}else{
					setType(7);
				}
			}else if(v== primaryButton){  //email忘记密码，发邮件，警告信息开始的页面
				// Both mail buttons send the trimmed account text and the current mType, so "
				// user01 " is sent as "user01"; they differ only in the action, sendMail or
				// resendMail.
				SsjjHaiWaiParams params = new SsjjHaiWaiParams();
				params.add("userName", accountView.editText.getText().toString().trim());
				params.addObj("loginType", mType);
				mViewListener.onClick(LoginActions.forgetPwdPage(), LoginActions.sendMail(), false, params);
			}else if(v== secondaryButton){  //email忘记密码，再次发送邮件的页面，警告信息在此页面更新
				SsjjHaiWaiParams params = new SsjjHaiWaiParams();
				params.add("userName", accountView.editText.getText().toString().trim());
				params.addObj("loginType", mType);
				mViewListener.onClick(LoginActions.forgetPwdPage(), LoginActions.resendMail(), false, params);
			}
		}
	};

	@Override
	protected void showForgetPwdView() {
		// Fresh params on each call give the 40dp primary button 15dp above and below, replacing
		// the 10dp top margin from initView.
		LinearLayout.LayoutParams btnPP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DimenUtil.dp2px(mContext, 40f));
		btnPP.topMargin = DimenUtil.dp2px(mContext, 15f);
		btnPP.bottomMargin = DimenUtil.dp2px(mContext, 15f);
		primaryButton.setLayoutParams(btnPP);

		// Normal colour at rest and pressed colour on touch; the after-send state swaps the two.
		GradientDrawable normalSmallDrawable = new GradientDrawable(
				Orientation.TOP_BOTTOM, new int[] { LoginButtonColors.BUTTON_COLOR_NORMAL,
						LoginButtonColors.BUTTON_COLOR_NORMAL });
		GradientDrawable pressedSmallDrawable = new GradientDrawable(
				Orientation.TOP_BOTTOM, new int[] { LoginButtonColors.BUTTON_COLOR_PRESSED,
						LoginButtonColors.BUTTON_COLOR_PRESSED });

		normalSmallDrawable.setCornerRadius(DimenUtil.dp2px(mContext, 3f));
		pressedSmallDrawable.setCornerRadius(DimenUtil.dp2px(mContext, 3f));
		primaryButton.setBackgroundDrawable(DrawableLoader.createSelector(
				normalSmallDrawable, pressedSmallDrawable));

		// Relabels the button for sending while its click still maps to sendMail.
		primaryButton.setText(StringResources.getString("送信"));

		hintText.setVisibility(View.VISIBLE);
		hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimenUtil.dp2px(mContext, 18f));
		hintText.setText(
				StringResources.getString("將向您註冊填寫的email信箱中發送信件"));
		hintText.setFocusable(false);
		// The clear button is hidden because the field is not editable here.
		accountView.clearButtonEnabled.setVisibility(View.GONE);
		accountView.editText.setHint(
				StringResources.getString("請輸入手游會員帳號"));
		// Fills the field with the base adapter's static current user name, so the mail request
		// names that account.
		accountView.editText.setText(BaseLoginAdapterImpl.sCurrentUserName);
		accountView.setEditable(false);
		accountView.container.setVisibility(View.VISIBLE);
		// Hides the resend button again if the after-send state showed it earlier.
		secondaryButton.setVisibility(View.GONE);
	}

	@Override
	protected void showForgetPwdRepeatView() {
		// Only a 25dp top margin and no bottom margin, unlike the 15dp above and below in the send
		// state.
		LinearLayout.LayoutParams btnPP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DimenUtil.dp2px(mContext, 40f));
		btnPP.topMargin = DimenUtil.dp2px(mContext, 25f);
		primaryButton.setLayoutParams(btnPP);

		// Colours are swapped from the send state: the button rests in the pressed colour and
		// shows the normal colour when touched.
		GradientDrawable normalSmallDrawable = new GradientDrawable(
				Orientation.TOP_BOTTOM, new int[] { LoginButtonColors.BUTTON_COLOR_PRESSED,
						LoginButtonColors.BUTTON_COLOR_PRESSED });
		GradientDrawable pressedSmallDrawable = new GradientDrawable(
				Orientation.TOP_BOTTOM, new int[] { LoginButtonColors.BUTTON_COLOR_NORMAL,
						LoginButtonColors.BUTTON_COLOR_NORMAL });

		normalSmallDrawable.setCornerRadius(DimenUtil.dp2px(mContext, 3f));
		pressedSmallDrawable.setCornerRadius(DimenUtil.dp2px(mContext, 3f));
		primaryButton.setBackgroundDrawable(DrawableLoader.createSelector(
				normalSmallDrawable, pressedSmallDrawable));
		// A new label only; a click on this button still sends the sendMail action, because the
		// listener matches the button itself.
		primaryButton.setText(StringResources.getString("登錄信箱"));
		hintText.setVisibility(View.VISIBLE);
		hintText.setText(StringResources.getString("信件已寄至您的email信箱，請按照信件內的提示重置密碼"));
		hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimenUtil.dp2px(mContext, 18f));
		hintText.setFocusable(false);
		// This hides the whole account row. showForgetPwdView makes it visible again.
		accountView.container.setVisibility(View.GONE);

		// Shows the resend button, which initView and showForgetPwdView keep hidden.
		secondaryButton.setVisibility(View.VISIBLE);
	}
}
