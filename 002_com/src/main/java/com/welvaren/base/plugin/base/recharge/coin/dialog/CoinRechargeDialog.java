/*
 * Builds a payment page for buying platform coins that slides up from below. It has a header with
 * a close icon and the product title, then an account line, a rate hint, a three-column grid of
 * fixed coin amounts and a confirm button, all created in code and placed with RelativeLayout
 * rules keyed on numeric ids. setItem creates the presenter that DialogClickListener calls.
 * CoinOptionClickListener updates selectedIndex, and DialogClickListener reads it to pick the
 * amount passed to the presenter's pay.
 */
package com.welvaren.base.plugin.base.recharge.coin.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.base.plugin.base.paychannel.payui.PayUiConfigLoader;
import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.base.plugin.base.pay.cache.PayDataManager;
import com.welvaren.base.plugin.base.pay.channel.ui.BaseContentPage;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.utils.ViewStyleUtils;
import com.welvaren.base.plugin.base.util.DensityUtils;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.utils.Ut;

import java.util.ArrayList;
import java.util.List;

public class CoinRechargeDialog extends BaseContentPage implements CoinRechargeView {
	/**
	 * The original trade is handed to the presenter, which copies its server id and sku into the
	 * coin purchase.
	 */
	final WelvarenTradeInfo tradeInfo;
	ImageView closeButton;
	private TextView titleView;
	private TextView accountView;
	private TextView hintView;
	private GridLayout amountGrid;

	Button confirmButton;

	/**
	 * Scratch layout params reused by every build step; each step assigns a fresh instance before
	 * adding rules, so no rule carries over to the next view.
	 */
	private RelativeLayout.LayoutParams layoutParams;
	private final View.OnClickListener clickListener = new DialogClickListener(this);
	private final ProductItem product;
	private final String currencyName;
	/**
	 * Null until setItem runs; both click paths in DialogClickListener go through it.
	 */
	CoinRechargePresenter presenter;
	/**
	 * Index into both coinAmounts and amountGrid's children; starts at 0 to match the box that
	 * addCoinOptions preselects.
	 */
	int selectedIndex = 0;

	/**
	 * Shared by every instance and filled once by the static initializer; its order sets the box
	 * order in the grid and the meaning of selectedIndex.
	 */
	final static List<String> coinAmounts = new ArrayList<>();

	public CoinRechargeDialog(Context context, WelvarenTradeInfo tradeInfo, ProductItem product, String currencyName) {
		super(context);
		this.tradeInfo = tradeInfo;
		this.product = product;
		this.currencyName = currencyName;
		buildHeader(context);
		initViews(context);
		buildBody(context);
		initAnimations(context);
	}

	@Override
	public void setItem(PayDialog payDialog) {
		super.setItem(payDialog);
		// Built after super.setItem so it receives the item field as that call leaves it.
		presenter = new CoinRechargePresenter(this, item);
	}

	@Override
	public void bindData() {
	}

	@Override
	protected RelativeLayout createContentView(Context context) {
		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setId(1005);
		// Fixed 340dp height; initAnimations slides by the same distance, so the page moves
		// exactly its own height.
		relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 340f)));
		// The first four radius values are 12dp and the last four are 0; in the usual x/y pair
		// order this rounds only the top corners.
		ViewStyleUtils.setCornerRadii(relativeLayout, "#FFFFFFFF", new float[]{DensityUtils.dpToPx(context, 12f), DensityUtils.dpToPx(context, 12f), DensityUtils.dpToPx(context, 12f), DensityUtils.dpToPx(context, 12f), 0f, 0f, 0f, 0f});
		return relativeLayout;
	}

	@Override
	protected void initViews(Context context) {
		// Zero height, combined with BELOW the header (id 10501) and ALIGN_PARENT_BOTTOM,
		// stretches the frame over whatever the 48dp header leaves of the page.
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		layoutParams.addRule(RelativeLayout.BELOW, 10501);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		frame.setLayoutParams(layoutParams);
		contentView.addView(frame);
	}

	private void buildHeader(Context context) {
		RelativeLayout rlHeadView = new RelativeLayout(context);
		rlHeadView.setId(10501);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 48f));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlHeadView.setLayoutParams(layoutParams);
		contentView.addView(rlHeadView);

		closeButton = new ImageView(context);
		closeButton.setOnClickListener(clickListener);
		closeButton.setImageDrawable(ResourceUtils.loadDrawable("ic_close.png"));
		layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(context, 12f), DensityUtils.dpToPx(context, 12f));
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.leftMargin = DensityUtils.dpToPx(context, 24f);
		closeButton.setLayoutParams(layoutParams);
		rlHeadView.addView(closeButton);

		titleView = new TextView(context);
		titleView.setTextSize(16);
		titleView.setTextColor(Color.BLACK);
		titleView.setText(product.getTitle());
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlHeadView.addView(titleView, layoutParams);
	}

	private void buildBody(Context context) {
		buildAccountInfo(context);
		buildHint(context);
		buildAmountGrid(context);
		buildConfirmButton(context);
	}

	private void buildAccountInfo(Context context) {
		accountView = new TextView(context);
		accountView.setId(10502);
		// The translated label has the signed-in username substituted into it; the line stays
		// single and ends in an ellipsis when it is too long.
		accountView.setText(String.format(LanguageUtils.translate("帳號資訊：%s"), SdkManager.getInstance().getUserInfo().username));
		accountView.setTextColor(Color.parseColor("#FF1A1A1A"));
		accountView.setTextSize(18);
		accountView.setEllipsize(TextUtils.TruncateAt.END);
		accountView.setSingleLine();
		// Zero width plus both parent-edge rules stretches the line across the page inside 32dp
		// side margins; the hint takes its position and width from id 10502.
		layoutParams = new RelativeLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.topMargin = DensityUtils.dpToPx(context, 24f);
		layoutParams.leftMargin = layoutParams.rightMargin = DensityUtils.dpToPx(context, 32f);
		accountView.setLayoutParams(layoutParams);
		container.addView(accountView);
	}

	private void buildHint(Context context) {
		hintView = new TextView(context);
		hintView.setId(10503);
		// With no game-currency rate only the prompt is shown. Otherwise a rate line is appended:
		// for example, currencyName "1", code "USD" and toCents 100 give "1USD = 100coins".
		if (Ut.isStringEmpty(PayDataManager.getInstance().getGameCurrencyRate())) {
			hintView.setText(LanguageUtils.translate("請選擇儲值平臺幣金額"));
		} else {
			hintView.setText(String.format(LanguageUtils.translate("請選擇儲值平臺幣金額，%s"), currencyName + PayDataManager.getInstance().getSelectedArea().getCurrencyCode() + " = " + PayDataManager.getInstance().toCents(tradeInfo) + "coins"));
		}
		hintView.setTextColor(Color.parseColor("#FFA3A3A3"));
		hintView.setTextSize(14);
		layoutParams = new RelativeLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, 10502);
		// Aligning to the account line's left and right edges gives the hint the same width and
		// side margins.
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 10502);
		layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 10502);
		layoutParams.topMargin = DensityUtils.dpToPx(context, 4f);
		hintView.setLayoutParams(layoutParams);
		container.addView(hintView);
	}

	private void buildAmountGrid(Context context) {
		amountGrid = new GridLayout(context);
		amountGrid.setId(10504);
		amountGrid.setOrientation(GridLayout.HORIZONTAL);
		// Three columns in horizontal order lay the six amounts out as two rows of three, in list
		// order.
		amountGrid.setColumnCount(3);
		layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.BELOW, 10503);
		layoutParams.topMargin = DensityUtils.dpToPx(context, 12f);
		amountGrid.setLayoutParams(layoutParams);
		container.addView(amountGrid);
		addCoinOptions(context, amountGrid);
	}

	private void addCoinOptions(Context context, GridLayout amountGrid) {
		// The screen width minus 64dp and 16dp is split over three columns. For example, on a
		// 1080px screen where those come to 192px and 48px, each box is (1080-192-48)/3 = 280px
		// wide.
		int boxWidth = (context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(context, 64f) - DensityUtils.dpToPx(context, 16f)) / 3;
		for (int i = 0; i < coinAmounts.size(); i++) {
			TextView box = new TextView(context);
			// Drawables and the colour list are built anew for each box, each pairing an orange
			// and a grey state through the selector helpers.
			Drawable unSelectedDrawable = ViewStyleUtils.createStrokedBackground("#FFFFFFFF", PayUiConfigLoader.COLOR_ORANGE, DensityUtils.dpToPx(context, 1f), DensityUtils.dpToPx(context, 12f));
			Drawable selectedDrawable = ViewStyleUtils.createStrokedBackground("#FFFFFFFF", "#FFB4B4B4", DensityUtils.dpToPx(context, 1f), DensityUtils.dpToPx(context, 12f));
			Drawable stateDrawable = ViewStyleUtils.createSelectedSelector(unSelectedDrawable, selectedDrawable);
			box.setBackground(stateDrawable);
			ColorStateList colorStateList = ViewStyleUtils.createTextColorStateList(PayUiConfigLoader.COLOR_ORANGE, "#FFB4B4B4");
			box.setTextColor(colorStateList);
			box.setGravity(Gravity.CENTER);
			box.setTextSize(16);
			box.setText(coinAmounts.get(i) + " coins");
			// The tag is the list index, autoboxed to Integer; CoinOptionClickListener casts it
			// back to int and uses it as both child index and selectedIndex.
			box.setTag(i);
			box.setOnClickListener(new CoinOptionClickListener(this, amountGrid));
			GridLayout.LayoutParams params = new GridLayout.LayoutParams(new FrameLayout.LayoutParams(boxWidth, DensityUtils.dpToPx(context, 48f)));
			params.setMargins(DensityUtils.dpToPx(context, 4f), DensityUtils.dpToPx(context, 4f), DensityUtils.dpToPx(context, 4f), DensityUtils.dpToPx(context, 4f));
			amountGrid.addView(box, params);
			// Preselecting the first box matches selectedIndex's starting value of 0.
			if (i == 0) {
				box.setSelected(true);
			}
		}
	}

	private void buildConfirmButton(Context context) {
		confirmButton = new Button(context);
		ViewStyleUtils.setGradientBackground(confirmButton, PayUiConfigLoader.COLOR_THEME, PayUiConfigLoader.COLOR_THEME2, DensityUtils.dpToPx(context, 24f));
		confirmButton.setTextSize(18);
		confirmButton.setText(LanguageUtils.translate("確定"));
		confirmButton.setTextColor(Color.parseColor(PayUiConfigLoader.COLOR_VIEW_BTN_POSITIVE));
		confirmButton.setOnClickListener(clickListener);
		// Zero width with both parent-edge rules spans the button between 48dp side margins, below
		// the grid (id 10504).
		layoutParams = new RelativeLayout.LayoutParams(0, DensityUtils.dpToPx(context, 44f));
		layoutParams.leftMargin = layoutParams.rightMargin = DensityUtils.dpToPx(context, 48f);
		layoutParams.topMargin = DensityUtils.dpToPx(context, 32f);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.addRule(RelativeLayout.BELOW, 10504);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		confirmButton.setLayoutParams(layoutParams);
		container.addView(confirmButton);
	}

	private void initAnimations(Context context) {
		// Show slides the page from 340dp below into place, and hide slides it 340dp down.
		// Fill-after keeps each end position once the 200ms run ends.
		showAnimation = new TranslateAnimation(0f, 0f, DensityUtils.dpToPx(context, 340f), 0f);
		showAnimation.setFillAfter(true);
		showAnimation.setRepeatCount(0);
		showAnimation.setDuration(200);
		hideAnimation = new TranslateAnimation(0f, 0f, 0f, DensityUtils.dpToPx(this.context, 340f));
		hideAnimation.setFillAfter(true);
		hideAnimation.setRepeatCount(0);
		hideAnimation.setDuration(200);
	}

	static {
		// Six whole-number strings; the presenter parses the chosen one as a double and divides it
		// by 100.
		coinAmounts.add("100");
		coinAmounts.add("500");
		coinAmounts.add("1000");
		coinAmounts.add("5000");
		coinAmounts.add("10000");
		coinAmounts.add("20000");
	}

}
