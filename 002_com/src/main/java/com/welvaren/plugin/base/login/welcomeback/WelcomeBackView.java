/*
 * Builds the welcome-back panel in code and rearranges the same view objects into one of three
 * layouts. initView creates every child once but attaches only the root column to parentLayout, so
 * a show method must run afterwards to fill it. Each show method first detaches views from their
 * current parents, because an Android view may have only one parent. The two temp layouts put the
 * avatar, greeting and switch controls in a header row above a list of bind options; the normal
 * layout stacks them in a centred column. Clicks go to two listener objects that read this view's
 * package fields and report to mViewListener.
 */
package com.welvaren.plugin.base.login.welcomeback;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.login.BaseLoginAdapterImpl;
import com.welvaren.base.plugin.base.login.ui.LoginSizedView;
import com.welvaren.base.plugin.base.login.ui.style.UiColors;
import com.welvaren.base.plugin.base.login.panel.welcome.base.ProtocolPageView;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.thirdparty.ThirdPluginManager;
import com.welvaren.base.plugin.base.thirdparty.plugin.base.PluginToggle;
import com.welvaren.base.plugin.base.utils.DimenUtils;
import com.welvaren.base.plugin.base.utils.ViewStyleUtils;
import com.welvaren.plugin.base.init.config.WelvarenPlatLocalConfig;

import java.util.ArrayList;
import java.util.List;

public class WelcomeBackView extends ProtocolPageView {

	private LinearLayout rootLayout,headerLayout;
	private View dividerTop,dividerBottom;
	private ImageView avatarView;
	private TextView welcomeText;
	/**
	 * Package-visible so WelcomeBackClickListener can compare a clicked view against them by
	 * identity; switchAccountText and continueButton are visible for the same reason.
	 */
	ImageView switchAccountButton,switchIcon;
	private TextView bindTipText;
	TextView switchAccountText;
	Button continueButton;
	private LinearLayout switchAccountLayout;
	private ListView accountList;

	/**
	 * Static, so they are shared by every instance, and rebuilt on each getView call. Row
	 * positions index them, with row 0 always the fixed 4399 or email row. They stay null until
	 * the first getView, which changes how getCount counts.
	 */
	private static ArrayList<String> iconNames = null;
	private static ArrayList<String> labels = null;
	private static ArrayList<String> arrowIcons = null;

	
	/**
	 * Created in field initializers, so both listeners exist before initView and BindItemHolder
	 * attach them to views.
	 */
	private  View.OnClickListener bindClickListener = new BindItemClickListener(WelcomeBackView.this);
	/**
	 * Points at the root of the most recently created list row; BindItemHolder uses it only while
	 * building that row.
	 */
	private RelativeLayout itemLayout;
	private  View.OnClickListener mainClickListener = new WelcomeBackClickListener(WelcomeBackView.this);
	
	
	public WelcomeBackView(Context context) {
		super(context);
	}

	/**
	 * Creates every panel view with the sizes the normal layout uses, but attaches only
	 * rootLayout. Sizes are dp converted to pixels, and text sizes are given in pixels, so they do
	 * not follow the system font scale.
	 */
	@Override
	public void initView(Context context) {
		//最外层LinearLayout
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		// Fixed 350 dp wide column; its height follows whichever children a show method adds.
		LinearLayout.LayoutParams rootLayoutParam = new LinearLayout.LayoutParams(DimenUtils.dpToPx(
				mContext, 350), LinearLayout.LayoutParams.WRAP_CONTENT);
		rootLayout.setLayoutParams(rootLayoutParam);
		parentLayout.addView(rootLayout);

		//设置背景样式
		ViewStyleUtils.setRoundedBackground(parentLayout, "#FFFFFFFF", DimenUtils.dpToPx(
				context, 4));

		//头像
		avatarView=new ImageView(context);
		LinearLayout.LayoutParams avatarParam=new LinearLayout.LayoutParams(DimenUtils.dpToPx(mContext, 80), DimenUtils.dpToPx(mContext, 80));
		avatarParam.gravity=Gravity.CENTER_HORIZONTAL;		
		avatarParam.topMargin=DimenUtils.dpToPx(mContext, 15);
		avatarView.setLayoutParams(avatarParam);
		String imgUser="base_login_user.png";
		Drawable imgUserDrawable=ResourceUtils.loadDrawable(imgUser);
		avatarView.setImageDrawable(imgUserDrawable);



		//欢迎文字
		welcomeText = new TextView(context);
		LinearLayout.LayoutParams welcomeTextLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		welcomeTextLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		welcomeTextLayoutParams.topMargin = DimenUtils.dpToPx(mContext, 15);
		welcomeText.setLayoutParams(welcomeTextLayoutParams);
		// Placeholder; each show method replaces it with the greeting and the stored username.
		welcomeText.setText("UserName");
		welcomeText.setTextColor(0xFF747474);
		welcomeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,DimenUtils.dpToPx(mContext, 16));

		//切换登录按钮
		switchAccountButton = new ImageView(context);
		LinearLayout.LayoutParams readAndAgreeLayoutParams=new LinearLayout.LayoutParams(
				DimenUtils.dpToPx(mContext, 160), DimenUtils.dpToPx(mContext, 40));
		readAndAgreeLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		readAndAgreeLayoutParams.topMargin = DimenUtils.dpToPx(mContext, 15);
		switchAccountButton.setLayoutParams(readAndAgreeLayoutParams);
		// Selector image that switches to the pressed file while the view is touched.
		switchAccountButton.setImageDrawable(ResourceUtils.loadPressedSelector("base_login_switch_account.png","base_login_switch_account_pressed.png"));
		switchAccountButton.setOnClickListener(mainClickListener);
		
		dividerTop = new View(context);
		LinearLayout.LayoutParams dividerTopParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(mContext, 1));
		dividerTopParams.topMargin = DimenUtils.dpToPx(mContext, 5);
		dividerTop.setLayoutParams(dividerTopParams);
		dividerTop.setBackgroundColor(UiColors.dividerColor);

		headerLayout = new LinearLayout(context);
		headerLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams bottomBannerLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		bottomBannerLayoutParams.topMargin = DimenUtils.dpToPx(mContext, 20);
		headerLayout.setLayoutParams(bottomBannerLayoutParams);

		//切换登录按钮和切换账号字体
		switchAccountLayout = new LinearLayout(context);
		LinearLayout.LayoutParams switchAccountLayoutParam;
		// Landscape puts the text and a 20 dp icon side by side, with the icon 5 dp right of the
		// text. Portrait stacks them, with a 15 dp icon and 10 dp right padding. In the temp
		// layouts these params are replaced with a 90 by 40 dp box.
		if(mIsLandscape)
		{
			switchAccountLayoutParam=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);//横屏
			switchAccountLayout.setOrientation(LinearLayout.HORIZONTAL);
			switchAccountLayoutParam.gravity = Gravity.CENTER_VERTICAL;
		}
		else
		{
			switchAccountLayoutParam=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);//竖屏
			switchAccountLayout.setOrientation(LinearLayout.VERTICAL);
			switchAccountLayoutParam.gravity = Gravity.CENTER;
			switchAccountLayout.setPadding(0, 0, DimenUtils.dpToPx(mContext, 10), 0);
		}
		switchAccountLayout.setLayoutParams(switchAccountLayoutParam);

	
		switchAccountText = new TextView(context);
		LinearLayout.LayoutParams switchAccountTextLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		if (mIsLandscape) {
			switchAccountTextLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			switchAccountText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					DimenUtils.dpToPx(mContext, 16));
		} else {
			switchAccountTextLayoutParams.gravity = Gravity.CENTER;
			switchAccountText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					DimenUtils.dpToPx(mContext, 15));
		}
		switchAccountText.setText(LanguageUtils.translate("切換帳號"));
		switchAccountText.setTextColor(0xFF747474);
		
		switchAccountText.setLayoutParams(switchAccountTextLayoutParams);
		switchAccountText.setOnClickListener(mainClickListener);
		
		switchIcon = new ImageView(context);
		LinearLayout.LayoutParams switchIconLayoutParams;
		if (mIsLandscape) { 
			switchIconLayoutParams = new LinearLayout.LayoutParams(
					DimenUtils.dpToPx(mContext, 20), DimenUtils.dpToPx(mContext, 20));
			switchIconLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			switchIconLayoutParams.leftMargin = DimenUtils.dpToPx(mContext, 5);
		} else {
			switchIconLayoutParams = new LinearLayout.LayoutParams(DimenUtils.dpToPx(mContext, 15), DimenUtils.dpToPx(mContext, 15));
			switchIconLayoutParams.gravity = Gravity.CENTER;
		}
		switchIcon.setLayoutParams(switchIconLayoutParams);
		switchIcon.setImageDrawable(ResourceUtils.loadDrawable("icon_switch.png"));

		switchIcon.setOnClickListener(mainClickListener);
		switchAccountLayout.addView(switchAccountText);
		switchAccountLayout.addView(switchIcon);
		
		accountList = new ListView (context);
		LinearLayout.LayoutParams accountListLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(mContext, 120));
		accountList.setLayoutParams(accountListLayoutParams);


		AccountAdapter accountAdapter = new AccountAdapter();
		accountList.setAdapter(accountAdapter);
		accountList.setDivider(new ColorDrawable(0xFFDADADA));
		accountList.setDividerHeight(DimenUtils.dpToPx(mContext, 1));
		accountList.setCacheColorHint(Color.TRANSPARENT);
		// No fading edge, and a scrollbar that does not fade, so the fixed-height list visibly
		// signals that it can scroll.
		accountList.setFadingEdgeLength(0);
		accountList.setScrollbarFadingEnabled(false);
		accountList.setVerticalScrollBarEnabled(true);
		
		dividerBottom = new View(context);
		LinearLayout.LayoutParams dividerBottomParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(mContext, 1));
		dividerBottomParams.topMargin = DimenUtils.dpToPx(mContext, 0);
		dividerBottom.setLayoutParams(dividerBottomParams);
		dividerBottom.setBackgroundColor(UiColors.dividerColor);
		
		bindTipText = new TextView(context);
		LinearLayout.LayoutParams bindTipTextLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		bindTipTextLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		bindTipTextLayoutParams.topMargin = DimenUtils.dpToPx(mContext, 5);
		bindTipText.setLayoutParams(bindTipTextLayoutParams);
		bindTipText.setText(LanguageUtils.translate("綁定帳號可以保護您的遊戲數據不會丟失"));
		bindTipText.setTextColor(0xFF747474);
		bindTipText.setTextSize(TypedValue.COMPLEX_UNIT_PX,DimenUtils.dpToPx(mContext, 16));
		
		continueButton = new Button(context);
		LinearLayout.LayoutParams continueButtonLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(mContext, 40));
		continueButtonLayoutParams.topMargin = DimenUtils.dpToPx(mContext, 15);
		continueButtonLayoutParams.leftMargin = DimenUtils.dpToPx(mContext, 20);
		continueButtonLayoutParams.rightMargin = DimenUtils.dpToPx(mContext, 20);
		continueButtonLayoutParams.bottomMargin = DimenUtils.dpToPx(mContext, 15);
		continueButton.setLayoutParams(continueButtonLayoutParams);
		continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimenUtils.dpToPx(mContext, 20));
		continueButton.setTextColor(0xFFFFFFFF);
		continueButton.setText(LanguageUtils.translate("繼續遊戲"));

		continueButton.setPadding(0, 0, 0, 0);
		// 新建默认背景Drawable
		GradientDrawable defaultUcm = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[]{LoginSizedView.colorOrangeButton,LoginSizedView.colorOrangeButton});
		
		// 新建按下时Drawable
		GradientDrawable pressedUcm = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new  int[]{LoginSizedView.colorDarkOverlay,LoginSizedView.colorDarkOverlay});
		
		// Both states share a 3 dp radius, so the shape does not change when pressed. Each
		// drawable has the same colour at both gradient ends, which gives a flat fill; the
		// selector shows the dark one while pressed.
		defaultUcm.setCornerRadius(DimenUtils.dpToPx(mContext, 3));
		pressedUcm.setCornerRadius(DimenUtils.dpToPx(mContext, 3));

		// 添加背景并设置
		continueButton.setBackgroundDrawable(ResourceUtils.createPressedSelector(
				defaultUcm, pressedUcm));
		continueButton.setOnClickListener(mainClickListener);
	
	}
	
	/**
	 * Header-row layout with the switch controls visible. rootLayout is cleared before
	 * headerLayout takes avatarView because, after the normal layout, avatarView and welcomeText
	 * are children of rootLayout. Adding a view that still has a parent throws
	 * IllegalStateException. The username is read from BaseLoginAdapterImpl's user info on each
	 * call.
	 */
	@Override
	protected void showTempWelBackViewReal() {
		
		if (headerLayout != null) {
			headerLayout.removeAllViews();
			if (rootLayout != null) {
				rootLayout.removeAllViews();
			}
			// Header row from left to right: 20 dp margin, 40 dp avatar, 10 dp gap, 190 dp
			// greeting, 90 dp switch box, 20 dp right margin.
			LinearLayout.LayoutParams headLayoutParmas = new LinearLayout.LayoutParams(
					DimenUtils.dpToPx(mContext, 40), DimenUtils.dpToPx(mContext, 40));
			headLayoutParmas.leftMargin = DimenUtils.dpToPx(mContext, 20);
			avatarView.setLayoutParams(headLayoutParmas);
			headerLayout.addView(avatarView);
			
			LinearLayout.LayoutParams welcomeTextLayoutParams = new LinearLayout.LayoutParams(
					DimenUtils.dpToPx(mContext, 190), DimenUtils.dpToPx(mContext, 40));
			welcomeTextLayoutParams.leftMargin = DimenUtils.dpToPx(mContext, 10);
			welcomeText.setLayoutParams(welcomeTextLayoutParams);
			// Greeting and username on two lines, joined by a full-width comma. The normal layout
			// omits the comma and centres the text.
			welcomeText.setText(LanguageUtils.translate("歡迎回來")+"，\n"
			+ BaseLoginAdapterImpl.getInstance().getUserInfo().username);
			headerLayout.addView(welcomeText);
			welcomeText.setGravity(Gravity.LEFT);
			
			LinearLayout.LayoutParams switchAccountLayoutParams = new LinearLayout.LayoutParams(
					DimenUtils.dpToPx(mContext, 90), DimenUtils.dpToPx(mContext, 40));
			switchAccountLayoutParams.rightMargin = DimenUtils.dpToPx(mContext, 20);
					
			switchAccountLayout.setLayoutParams(switchAccountLayoutParams);
			headerLayout.addView(switchAccountLayout);
			
		}
		// The order of addView calls here is the top-to-bottom order on screen. In this layout
		// dividerTop gets a 15 dp top margin, against 5 dp in the normal one.
		if (rootLayout != null) {
			LinearLayout.LayoutParams dividerTopParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(mContext, 1));
			dividerTopParams.topMargin = DimenUtils.dpToPx(mContext, 15);
			dividerTop.setLayoutParams(dividerTopParams);
			
			// Cleared again so that this block on its own leaves rootLayout holding exactly these
			// six children.
			rootLayout.removeAllViews();
			rootLayout.addView(headerLayout);
			rootLayout.addView(dividerTop);
			rootLayout.addView(accountList);
			rootLayout.addView(dividerBottom);
			rootLayout.addView(bindTipText);
			rootLayout.addView(continueButton);
		}
		// The switch controls show here, while showTempBindWelBackViewReal builds the same tree
		// and hides them. This line is not null-guarded, so initView must have run.
		switchAccountLayout.setVisibility(View.VISIBLE);
	
	}
	
	/**
	 * Builds exactly the same tree as showTempWelBackViewReal, detaching views in the same order
	 * for the same reason; only the final visibility of the switch controls differs.
	 */
	@Override
	protected void showTempBindWelBackViewReal() {
		
		if (headerLayout != null) {
			headerLayout.removeAllViews();
			if (rootLayout != null) {
				rootLayout.removeAllViews();
			}
			LinearLayout.LayoutParams headLayoutParmas = new LinearLayout.LayoutParams(
					DimenUtils.dpToPx(mContext, 40), DimenUtils.dpToPx(mContext, 40));
			headLayoutParmas.leftMargin = DimenUtils.dpToPx(mContext, 20);
			avatarView.setLayoutParams(headLayoutParmas);
			headerLayout.addView(avatarView);
			
			LinearLayout.LayoutParams welcomeTextLayoutParams = new LinearLayout.LayoutParams(
					DimenUtils.dpToPx(mContext, 190), DimenUtils.dpToPx(mContext, 40));
			welcomeTextLayoutParams.leftMargin = DimenUtils.dpToPx(mContext, 10);
			welcomeText.setLayoutParams(welcomeTextLayoutParams);
			welcomeText.setText(LanguageUtils.translate("歡迎回來")+"，\n"
					+ BaseLoginAdapterImpl.getInstance().getUserInfo().username);
			headerLayout.addView(welcomeText);
			welcomeText.setGravity(Gravity.LEFT);
			
			LinearLayout.LayoutParams switchAccountLayoutParams = new LinearLayout.LayoutParams(
					DimenUtils.dpToPx(mContext, 90), DimenUtils.dpToPx(mContext, 40));
			switchAccountLayoutParams.rightMargin = DimenUtils.dpToPx(mContext, 20);

			switchAccountLayout.setLayoutParams(switchAccountLayoutParams);
			headerLayout.addView(switchAccountLayout);
			
		}
		if (rootLayout != null) {
			LinearLayout.LayoutParams dividerTopParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(mContext, 1));
			dividerTopParams.topMargin = DimenUtils.dpToPx(mContext, 15);
			dividerTop.setLayoutParams(dividerTopParams);
			
			rootLayout.removeAllViews();
			rootLayout.addView(headerLayout);
			rootLayout.addView(dividerTop);
			rootLayout.addView(accountList);
			rootLayout.addView(dividerBottom);
			rootLayout.addView(bindTipText);
			rootLayout.addView(continueButton);
		}
		// GONE rather than INVISIBLE, so the 90 dp switch box takes no room in the header row.
		switchAccountLayout.setVisibility(View.GONE);
	
	}
	
	/**
	 * Centred column without the bind list: an 80 dp avatar, the greeting, the switch-account
	 * image, a divider and the continue button. It restores the params initView gave these views,
	 * which the temp layouts replaced. headerLayout is emptied first so avatarView and welcomeText
	 * can move into rootLayout; switchAccountLayout is left detached.
	 */
	@Override
	protected void showNormalWelBackViewReal() {
		

		if (headerLayout != null) {
			headerLayout.removeAllViews();
			
		}

		if (rootLayout != null) {
			
			
			LinearLayout.LayoutParams dividerTopParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(mContext, 1));
			dividerTopParams.topMargin = DimenUtils.dpToPx(mContext, 5);
			dividerTop.setLayoutParams(dividerTopParams);
			
			LinearLayout.LayoutParams avatarParam=new LinearLayout.LayoutParams(DimenUtils.dpToPx(mContext, 80), DimenUtils.dpToPx(mContext, 80));
			avatarParam.gravity=Gravity.CENTER_HORIZONTAL;
			avatarParam.topMargin=DimenUtils.dpToPx(mContext, 15);
			avatarView.setLayoutParams(avatarParam);
			
			LinearLayout.LayoutParams welcomeTextLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			welcomeTextLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			welcomeTextLayoutParams.topMargin = DimenUtils.dpToPx(mContext, 15);
			welcomeText.setLayoutParams(welcomeTextLayoutParams);
			// Centres both lines; the temp layouts left-align them.
			welcomeText.setGravity(Gravity.CENTER);
			welcomeText.setText(LanguageUtils.translate("歡迎回來")+"\n"
					+ BaseLoginAdapterImpl.getInstance().getUserInfo().username);
			
			rootLayout.removeAllViews();
			rootLayout.addView(avatarView);
			rootLayout.addView(welcomeText);
			rootLayout.addView(switchAccountButton);
			rootLayout.addView(dividerTop);
			rootLayout.addView(continueButton);
		
		}
		
	

	}
	/**
	 * Supplies the bind-option rows: one fixed first row, then one row per qualifying plugin, in
	 * getEnabledPlugins order. Items and ids are simply the position.
	 */
	private class AccountAdapter extends BaseAdapter{
		 @Override
		 public int getCount(){
			 ThirdPluginManager thirdPluginManager=ThirdPluginManager.getInstance();
			 // Until a getView call has filled iconNames, the count is one fixed row plus one per
			 // enabled google, facebook or apple plugin, as getView counts them. After that it is
			 // the size of the last built list.
			 int count= 1;
			 for( PluginToggle thirdPlugin : thirdPluginManager.getEnabledPlugins() )
			 {
				 String name = thirdPlugin.getPlatformName();
				 if("google".equals(name) || "facebook".equals(name) || "apple".equals(name))
				 {
					 count++;
				 }
			 }
			 if(iconNames != null)
			 {
				 count = iconNames.size();
			 }
			 return count;
		 };

		 @Override
		 public Object getItem(int position)
		 {
			 return position;
		 }

		
		 @Override
		 public long getItemId(int position)
		 {
			 return position;
		 }

		
		 /**
		  * Reuses the holder stored as the row root's tag when the list recycles a row. On every
		  * call it rebuilds the three static lists from the config and the plugin list, then fills
		  * the row at this position with its label, icon image, arrow image, and the icon file
		  * name as the icon's tag.
		  */
		 @Override
		 public View getView(int position, View convertView, ViewGroup parent)
		 {
			 BindItemHolder holder;
			 if(convertView == null) {
				 holder = new BindItemHolder(accountList.getContext());
				 convertView = holder.itemRoot;
				 convertView.setTag(holder);
			 } else {
				 holder = (BindItemHolder) convertView.getTag();
			 }
			 
			 iconNames = new ArrayList<String>();
			 arrowIcons = new ArrayList<String>();
			 labels = new ArrayList<String>();
			 
			 // sIsHide4399 picks row 0: either an email-bind row with a translated label, or a
			 // 4399 row with a fixed English label. It also decides whether the third-party labels
			 // go through translation.
			 if(WelvarenPlatLocalConfig.sIsHide4399) {
				 iconNames.add("binding_without_4399.png");
				 labels.add(LanguageUtils.translate("Bind Email"));
			 } else {
				 iconNames.add("4399_binding.png");
				 labels.add("Bind 4399");
			 }
			 // Row 0 has its own arrow image, while third-party rows add icon_go_web_bind.png.
			 arrowIcons.add("icon_go_bing.png");
			 
				ThirdPluginManager thirdPluginManager=ThirdPluginManager.getInstance();
				List<PluginToggle> thirdPlugins = thirdPluginManager.getEnabledPlugins();
				// Only non-null plugins whose isEnabled() returns true are considered here. For
				// example, with google and then apple enabled, row 0 is 4399 or email, row 1 uses
				// google_binding.png and row 2 uses apple_binding.png.
				for( PluginToggle thirdPlugin : thirdPlugins )
				{
					if(thirdPlugin!=null)
					{
						if(thirdPlugin.isEnabled())
						{
							if("google".equals(thirdPlugin.getPlatformName()))
							{
								iconNames.add("google_binding.png");
								if(WelvarenPlatLocalConfig.sIsHide4399) {
									labels.add(LanguageUtils.translate("Bind GP"));
								} else {
								    labels.add("Bind GP");
								}
							}
							else if("facebook".equals(thirdPlugin.getPlatformName()))
							{
								iconNames.add("facebook_binding.png");
								if(WelvarenPlatLocalConfig.sIsHide4399) {
									labels.add(LanguageUtils.translate("Bind FB"));
								} else {
								    labels.add("Bind FB");
								}
							}
							else if("apple".equals(thirdPlugin.getPlatformName()))
							{
								iconNames.add("apple_binding.png");
								if(WelvarenPlatLocalConfig.sIsHide4399) {
									labels.add(LanguageUtils.translate("Bind Apple"));
								} else {
								   labels.add("Bind Apple");
								}
							}

							arrowIcons.add("icon_go_web_bind.png");
						}
					}
				}
			 
			 
			 if(iconNames != null)
			 {
				 // A position past the built list leaves the row's views as they were.
				 if(position < iconNames.size()) {
				 
				 String iconName = iconNames.get(position);
				 String arrowIcon = arrowIcons.get(position);
				 String label = labels.get(position);
				 
				 holder.nameText.setText(label);
				 // This replaces the holder that BindItemHolder set as the tag.
				 // BindItemClickListener reads the file name from this tag to choose the bind
				 // action.
				 holder.iconView.setTag(iconName);
				 holder.iconView.setImageDrawable(ResourceUtils.loadDrawable(iconName));
				 holder.arrowButton.setImageDrawable(ResourceUtils.loadDrawable(arrowIcon));
				}
			 }

	
		return convertView;
		 };

	}
	/**
	 * Builds one 40 dp list row in code: the label on the left, a 160 dp icon to its right, and a
	 * 45 by 40 dp arrow at the right edge. The arrow is tagged with this holder here, and getView
	 * tags the row root with it. Both use bindClickListener, so a tap on either one resolves to
	 * the same row.
	 */
	class BindItemHolder {
		final RelativeLayout itemRoot;
		RelativeLayout.LayoutParams itemParams;
		final TextView nameText;
		final ImageView iconView;
		final ImageButton arrowButton;

		BindItemHolder(Context context) {
			itemRoot = new RelativeLayout(context);
			// AbsListView.LayoutParams, the type a ListView expects on its item views.
			itemRoot.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
					DimenUtils.dpToPx(mContext, 40)));

			// Transparent normally and light grey while pressed.
			itemRoot.setBackgroundDrawable(ResourceUtils.createPressedSelector(new ColorDrawable(0x00000000), new ColorDrawable(0xffeeeeee)));
			itemRoot.setOnClickListener(bindClickListener);
			itemLayout = itemRoot;


			final TextView text = new TextView(context);
			// A fixed id so the icon can be placed with RIGHT_OF; the id only needs to be unique
			// within this row's RelativeLayout.
			text.setId(111111);
			// The itemParams field is reused for each child. Each child keeps the params object it
			// was given, so reassigning the field does not affect children added earlier.
			itemParams = new RelativeLayout.LayoutParams(
					DimenUtils.dpToPx(mContext, 85),
					LayoutParams.WRAP_CONTENT);
			itemParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			itemParams.addRule(RelativeLayout.CENTER_VERTICAL);
			itemParams.leftMargin = DimenUtils.dpToPx(mContext, 15);
			text.setLayoutParams(itemParams);
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(
					mContext, 16));
			text.setTextColor(0xFF1F1F1F);
			text.setGravity(Gravity.CENTER_VERTICAL);
			text.setText("UserName");
			nameText = text;
			itemLayout.addView(nameText,itemParams);

			ImageView icon = new ImageView(context);
			itemParams = new RelativeLayout.LayoutParams(
					DimenUtils.dpToPx(mContext, 160),
					LayoutParams.MATCH_PARENT);
			itemParams.leftMargin = DimenUtils.dpToPx(mContext, 8);
			itemParams.addRule(RelativeLayout.RIGHT_OF,text.getId());
			icon.setLayoutParams(itemParams);
			iconView = icon;
			// Provisional tag; getView overwrites it with the icon file name.
			icon.setTag(this);
			itemLayout.addView(iconView,itemParams);
			

			ImageButton arrow = new ImageButton(context);
			itemParams = new RelativeLayout.LayoutParams(DimenUtils.dpToPx(mContext, 45), DimenUtils.dpToPx(mContext, 40));
			itemParams.rightMargin = DimenUtils.dpToPx(mContext, 10);
			itemParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			arrow.setLayoutParams(itemParams);
			// No button background, so only the arrow image shows, stretched by FIT_XY to 45 by 40
			// dp.
			arrow.setBackgroundDrawable(null);
			arrow.setScaleType(ScaleType.FIT_XY);
			arrow.setOnClickListener(bindClickListener);
			arrowButton = arrow;
			arrowButton.setTag(this);
			itemLayout.addView(arrowButton);
		}
	}
}
