/*
 * Builds a payment page entirely in code: a title bar with a close icon, a title and an area
 * selector, then the product name, the currency code next to the converted amount, a divider, a
 * scrolling channel list and a confirm button, plus a popup that lists the areas. Area data comes
 * from the PayDataManager singleton, and a PaymentPresenter made in setItem with this page
 * receives the exchange, channel and payment requests. Calls must come in order: setItem before
 * setTradeInfo, setCallback or refresh, and setTradeInfo before setChannelItems, because the
 * presenter and the channel adapter are created in those methods.
 */
package com.welvaren.base.plugin.base.pay.ui.channel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.paychannel.payui.PayUiConfigLoader;
import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.base.plugin.base.listener.HaiWaiParamsListener;
import com.welvaren.base.plugin.base.pay.cache.PayDataManager;
import com.welvaren.base.plugin.base.pay.channel.ui.BaseContentPage;
import com.welvaren.base.plugin.base.pay.channel.ui.ChannelListAdapter;
import com.welvaren.base.plugin.base.pay.channel.ui.ItemListAdapter;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.region.CurrencyRegion;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.util.DensityUtils;
import com.welvaren.base.plugin.base.util.PlatMoneyChecker;
import com.welvaren.base.plugin.base.utils.ViewStyleUtils;
import com.welvaren.net.WelvarenTradeInfo;

import java.util.List;

/**
 * The fields without private are read by the listener classes in this package. DialogClickListener
 * compares taps against closeButton, confirmButton and channelSelector and opens popupWindow, and
 * ChannelItemClickListener reads and updates selectedIndex.
 */
public class PayChannelDialog extends BaseContentPage implements PaymentView {
  /**
   * Null until setTradeInfo runs; refresh reads tradeInfo.money, so refresh must not run before
   * then.
   */
  private WelvarenTradeInfo tradeInfo = null;
  private List<ProductItem> channelItems = null;
  /**
   * Field initializers run before the constructor body, so this shared listener already exists
   * when buildTitleBar and buildConfirmButton register it.
   */
  private final View.OnClickListener clickListener = new DialogClickListener(this);
  PopupWindow popupWindow;
  private ListView popupListView;
  private FrameLayout popupContent;
  ImageView closeButton;
  private TextView titleView;
  LinearLayout channelSelector;
  private TextView currentChannelNameView;
  private ImageView arrowView;
  private TextView productNameView;
  private TextView amountView;
  private TextView amountValueView;
  Button confirmButton;
  private ListView channelGridView;
  private ChannelListAdapter gridAdapter;
  private ItemListAdapter listAdapter;

  /**
   * Scratch layout params. Each builder allocates a new object before it sets rules and margins,
   * because a view keeps the object it was given, and reusing one object would carry rules and
   * margins over to the next view.
   */
  private LinearLayout.LayoutParams ll_lp;
  private RelativeLayout.LayoutParams rl_lp;
  /**
   * Index of the selected area in the PayDataManager area list; it stays at the default 0 when no
   * area is enabled.
   */
  int selectedIndex;
  /**
   * Null until setItem runs. bindData checks for null, but the other methods that use the
   * presenter do not.
   */
  PaymentPresenter presenter;

  /**
   * Builds every view first and then picks the starting area; no presenter or trade data exists
   * yet.
   */
  public PayChannelDialog(Context context) {
    super(context);
    buildTitleBar(context);
    initViews(context);
    buildViews(context);
    buildPopup(context);
    // remember which area is currently selected
    for (int i = 0; i < PayDataManager.getInstance().getAreas().size(); i++) {
      CurrencyRegion region = (CurrencyRegion)PayDataManager.getInstance().getAreas().get(i);
      // The first enabled region wins and the loop stops there. For regions disabled, enabled,
      // enabled, selectedIndex becomes 1.
      if (region.isEnabled()) {
        selectedIndex = i;
        break;
      }
    }
  }

  @Override
  protected RelativeLayout createContentView(Context context) {
    RelativeLayout layout = new RelativeLayout(context);
    layout.setId(1001);
    layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    layout.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

    return layout;
  }

  @Override
  protected void initViews(Context context) {
    this.rl_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
    this.rl_lp.addRule(RelativeLayout.BELOW, 10101);
    this.rl_lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    this.frame.setLayoutParams(this.rl_lp);
    this.contentView.addView(this.frame);
  }

  @Override
  public void setItem(PayDialog dialog)
  {
    super.setItem(dialog);
    presenter = new PaymentPresenter(this, dialog);
  }

  @Override
  public void refresh()
  {
    currentChannelNameView.setText(PayDataManager.getInstance().getSelectedArea().getCountryName());
    if ((!PayDataManager.getInstance().getAreas().isEmpty()) && (PayDataManager.getInstance().getAreas().size() == 1))
      channelSelector.setVisibility(View.GONE);
    else {
      channelSelector.setVisibility(View.VISIBLE);
    }
    amountView.setText(PayDataManager.getInstance().getSelectedArea().getCurrencyCode());
    presenter.requestExchange(tradeInfo.money);
    if ((popupWindow != null) && (popupWindow.isShowing()))
      popupWindow.dismiss();
  }

  @Override
  public void showExchangedAmount(String amount)
  {
    amountValueView.setText(amount);
    refreshForAmount(amount);
  }

  @Override
  public void setConfirmEnabled(boolean enabled)
  {
    if (enabled) {
      ViewStyleUtils.setGradientBackground(this.confirmButton, PayUiConfigLoader.COLOR_THEME, PayUiConfigLoader.COLOR_THEME2, DensityUtils.dp2px(this.context, 24.0F));
    }
    else
      ViewStyleUtils.setRoundedBackground(this.confirmButton, PayUiConfigLoader.COLOR_BTN_UNABLE, DensityUtils.dp2px(this.context, 24.0F));
  }

  @Override
  public void bindData() {
    if (presenter != null)
      presenter.dismiss();
  }

  private void refreshForAmount(String amount)
  {
    this.presenter.loadChannels(amount);
    this.presenter.refreshSelection();
  }

  public void setTradeInfo(WelvarenTradeInfo tradeInfo)
  {
    this.tradeInfo = tradeInfo;
    presenter.setTradeInfo(tradeInfo);
    productNameView.setText(tradeInfo.productName);
    refresh();
    setupChannelAdapter(context);
    // This runs after refresh, which may have made the selector visible, so for plat money the
    // selector ends up hidden whatever the area count.
    if (PlatMoneyChecker.isPlatMoney(tradeInfo))
      channelSelector.setVisibility(View.GONE);
  }

  public void setChannelItems(List<ProductItem> items)
  {
    this.channelItems = items;
    notifyChannelChanged();
  }

  public void setCallback(HaiWaiParamsListener listener)
  {
    presenter.setListener(listener);
  }

  /**
   * Builds the 48dp bar with id 10101 at the top: a 12dp close icon 24dp from the left, the
   * translated title in the centre, and on the right the area selector, made of the area name and
   * an 8dp drop-down arrow. Taps on the close icon and on the selector go to clickListener.
   */
  private void buildTitleBar(Context context) {
    RelativeLayout titleContent = new RelativeLayout(context);
    titleContent.setId(10101);
    this.rl_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 48.0F));
    this.rl_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    titleContent.setLayoutParams(this.rl_lp);
    this.contentView.addView(titleContent);

    this.closeButton = new ImageView(context);
    this.closeButton.setOnClickListener(clickListener);
    this.closeButton.setImageDrawable(ResourceUtils.loadDrawable("ic_close.png"));
    this.rl_lp = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 12.0F), DensityUtils.dp2px(context, 12.0F));
    this.rl_lp.addRule(RelativeLayout.CENTER_VERTICAL);
    this.rl_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    this.rl_lp.leftMargin = DensityUtils.dp2px(context, 24.0F);
    this.closeButton.setLayoutParams(this.rl_lp);
    titleContent.addView(this.closeButton);

    this.titleView = new TextView(context);
    this.titleView.setText(LanguageUtils.translate("支付管道"));
    this.titleView.setTextSize(18.0F);
    this.titleView.setTextColor(-16777216);
    this.rl_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    this.rl_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
    titleContent.addView(this.titleView, this.rl_lp);

    this.channelSelector = new LinearLayout(context);
    this.channelSelector.setOnClickListener(clickListener);
    this.channelSelector.setOrientation(LinearLayout.HORIZONTAL);
    // The 4dp padding belongs to the clickable selector, so it widens the tap area around the
    // label and the arrow.
    this.channelSelector.setPadding(DensityUtils.dp2px(context, 4.0F), DensityUtils.dp2px(context, 4.0F), DensityUtils.dp2px(context, 4.0F), DensityUtils.dp2px(context, 4.0F));
    this.currentChannelNameView = new TextView(context);
    this.ll_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    this.ll_lp.gravity = 16;
    this.currentChannelNameView.setLayoutParams(this.ll_lp);
    this.currentChannelNameView.setTextColor(-16777216);
    this.arrowView = new ImageView(context);
    this.ll_lp = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 8.0F), DensityUtils.dp2px(context, 8.0F));
    this.ll_lp.gravity = 80;
    this.ll_lp.leftMargin = DensityUtils.dp2px(context, 4.0F);
    this.ll_lp.bottomMargin = DensityUtils.dp2px(context, 2.0F);
    this.arrowView.setLayoutParams(this.ll_lp);
    this.arrowView.setImageDrawable(ResourceUtils.loadDrawable("ic_drop_down.png"));
    this.channelSelector.addView(this.currentChannelNameView);
    this.channelSelector.addView(this.arrowView);
    this.rl_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    this.rl_lp.addRule(RelativeLayout.CENTER_VERTICAL);
    this.rl_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    this.rl_lp.rightMargin = DensityUtils.dp2px(context, 24.0F);
    titleContent.addView(this.channelSelector, this.rl_lp);
  }

  /**
   * These views go into the inherited container and point at one another by id. The product name
   * (10102), amount row (10103), divider (10104) and button (10105) must keep those ids for the
   * BELOW and ABOVE rules to hold.
   */
  private void buildViews(Context context) {
    buildProductName(context);
    buildAmountViews(context);
    buildDivider(context);
    buildConfirmButton(context);
    buildChannelGrid(context);
  }

  /**
   * The product name sits centred, 24dp below the top of the container; the amount row is placed
   * below it through id 10102.
   */
  private void buildProductName(Context context) {
    this.productNameView = new TextView(context);
    this.productNameView.setId(10102);
    this.productNameView.setTextSize(22.0F);
    this.productNameView.setTypeface(Typeface.defaultFromStyle(1));
    this.productNameView.setTextColor(Color.parseColor("#FF1A1A1A"));
    this.rl_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    this.rl_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
    this.rl_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    this.rl_lp.topMargin = DensityUtils.dp2px(context, 24.0F);
    this.productNameView.setLayoutParams(this.rl_lp);
    this.container.addView(this.productNameView);
  }

  /**
   * Row with id 10103 under the product name: the currency code at 22sp next to the converted
   * amount at 44sp, both in the theme orange.
   */
  private void buildAmountViews(Context context) {
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.HORIZONTAL);
    layout.setId(10103);
    this.rl_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    this.rl_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
    this.rl_lp.addRule(RelativeLayout.BELOW, 10102);
    this.rl_lp.topMargin = DensityUtils.dp2px(context, 12.0F);
    layout.setLayoutParams(this.rl_lp);
    this.container.addView(layout);
    // This params object is used by amountView only.
    this.ll_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    this.amountView = new TextView(context);
    this.amountView.setTextSize(22.0F);
    this.amountView.setTextColor(Color.parseColor(PayUiConfigLoader.COLOR_ORANGE));
    this.amountView.setTypeface(Typeface.defaultFromStyle(1));
    this.amountView.setLayoutParams(this.ll_lp);
    layout.addView(this.amountView);

    this.amountValueView = new TextView(context);
    this.amountValueView.setTextSize(44.0F);
    this.amountValueView.setTextColor(Color.parseColor(PayUiConfigLoader.COLOR_ORANGE));
    this.amountValueView.setTypeface(Typeface.defaultFromStyle(1));
    // amountValueView gets its own params object with the 6dp left margin
    this.ll_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    this.ll_lp.leftMargin = DensityUtils.dp2px(context, 6.0F);
    this.amountValueView.setLayoutParams(this.ll_lp);
    layout.addView(this.amountValueView);
  }

  /**
   * A 1dp grey line with id 10104, 32dp under the amount row. Rules pin it to both parent edges,
   * so that span less the 36dp margins replaces the width of 0.
   */
  private void buildDivider(Context context) {
    View dividerView = new View(context);
    dividerView.setId(10104);
    dividerView.setBackgroundColor(Color.parseColor("#FFE5E5E5"));
    this.rl_lp = new RelativeLayout.LayoutParams(0, DensityUtils.dp2px(context, 1.0F));
    this.rl_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    this.rl_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    this.rl_lp.addRule(RelativeLayout.BELOW, 10103);
    this.rl_lp.leftMargin = DensityUtils.dp2px(context, 36.0F);
    this.rl_lp.rightMargin = DensityUtils.dp2px(context, 36.0F);
    this.rl_lp.topMargin = DensityUtils.dp2px(context, 32.0F);
    dividerView.setLayoutParams(this.rl_lp);
    this.container.addView(dividerView);
  }

  /**
   * Confirm button with id 10105, 44dp tall, pinned to the bottom with 24dp below it and 48dp on
   * each side. It starts with the same gradient that setConfirmEnabled(true) applies.
   */
  private void buildConfirmButton(Context context) {
    this.confirmButton = new Button(context);
    ViewStyleUtils.setGradientBackground(this.confirmButton, PayUiConfigLoader.COLOR_THEME, PayUiConfigLoader.COLOR_THEME2, DensityUtils.dp2px(context, 24.0F));

    this.confirmButton.setTextSize(18.0F);
    this.confirmButton.setText(LanguageUtils.translate("確認支付"));
    this.confirmButton.setId(10105);
    this.confirmButton.setTextColor(Color.parseColor(PayUiConfigLoader.COLOR_VIEW_BTN_POSITIVE));
    this.confirmButton.setOnClickListener(clickListener);
    this.rl_lp = new RelativeLayout.LayoutParams(0, DensityUtils.dp2px(context, 44.0F));
    this.rl_lp.bottomMargin = DensityUtils.dp2px(context, 24.0F);
    this.rl_lp.leftMargin = DensityUtils.dp2px(context, 48.0F);
    this.rl_lp.rightMargin = DensityUtils.dp2px(context, 48.0F);
    this.rl_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    this.rl_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    this.rl_lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    this.confirmButton.setLayoutParams(this.rl_lp);
    this.container.addView(this.confirmButton);
  }

  /**
   * Channel list between the divider (10104) and the confirm button (10105), 12dp from each and
   * 6dp from the sides. The transparent selector hides the list's own press highlight, and the
   * scrollbar stays visible instead of fading.
   */
  private void buildChannelGrid(Context context) {
    this.channelGridView = new ListView(context);
    this.channelGridView.setDividerHeight(0);
    this.channelGridView.setFooterDividersEnabled(false);
    this.channelGridView.setAnimationCacheEnabled(false);
    this.channelGridView.setSelector(new ColorDrawable(Color.parseColor("#00000000")));
    this.channelGridView.setVerticalScrollBarEnabled(true);
    this.channelGridView.setScrollbarFadingEnabled(false);
    this.channelGridView.setDescendantFocusability(393216);
    this.rl_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    this.rl_lp.addRule(RelativeLayout.BELOW, 10104);
    this.rl_lp.addRule(RelativeLayout.ABOVE, 10105);
    this.rl_lp.setMargins(DensityUtils.dp2px(context, 6.0F), DensityUtils.dp2px(context, 12.0F), DensityUtils.dp2px(context, 6.0F), DensityUtils.dp2px(context, 12.0F));
    this.channelGridView.setLayoutParams(this.rl_lp);
    this.container.addView(this.channelGridView);
  }

  /**
   * Area drop-down: a 92 by 168dp list inside a FrameLayout, shown in a PopupWindow of the same
   * size that is focusable and can be dismissed by touching outside it. Taps in the list go to
   * ChannelItemClickListener.
   */
  private void buildPopup(Context context) {
    this.popupContent = new FrameLayout(context);
    this.popupContent.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    this.popupListView = new ListView(context);
    this.popupListView.setSelector(new ColorDrawable(Color.parseColor("#00000000")));
    this.popupListView.setDividerHeight(0);
    this.popupListView.setFooterDividersEnabled(false);
    this.popupListView.setVerticalScrollBarEnabled(false);
    this.popupListView.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
    this.popupListView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dp2px(context, 92.0F), DensityUtils.dp2px(context, 168.0F)));
    this.popupListView.setOnItemClickListener(new ChannelItemClickListener(this));
    this.popupContent.addView(this.popupListView);

    this.popupWindow = new PopupWindow(this.popupContent, DensityUtils.dp2px(context, 92.0F), DensityUtils.dp2px(context, 168.0F), true);
    this.popupWindow.setBackgroundDrawable(new PaintDrawable());
    this.popupWindow.setFocusable(true);
    this.popupWindow.setOutsideTouchable(true);
  }

  private void notifyChannelChanged() {
    // gridAdapter is created only in setupChannelAdapter, so this requires setTradeInfo to have
    // run.
    this.gridAdapter.setChannels(this.channelItems);
  }

  /**
   * Creates new adapters on each call: the popup's area list from PayDataManager, and the channel
   * list adapter built from tradeInfo, whose item taps reach the presenter through
   * ChannelSelectListener.
   */
  private void setupChannelAdapter(Context context) {
    this.listAdapter = new ItemListAdapter(context, PayDataManager.getInstance().getAreas());
    this.popupListView.setAdapter(this.listAdapter);
    // scroll the area list to the selected area
    for (int i = 0; i < PayDataManager.getInstance().getAreas().size(); i++) {
      CurrencyRegion region = (CurrencyRegion)PayDataManager.getInstance().getAreas().get(i);
      // Uses the same first-enabled search as the constructor, here to scroll the popup to that
      // area. If area 3 is the first enabled one, the list is set to row 3.
      if (region.isEnabled()) {
        this.popupListView.setSelection(i);
        break;
      }
    }
    this.gridAdapter = new ChannelListAdapter(context, tradeInfo);
    this.gridAdapter.setOnItemClickListener(new ChannelSelectListener(this));
    this.channelGridView.setAdapter(this.gridAdapter);
  }
}
