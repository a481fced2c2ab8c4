/*
 * Builds a bottom-sheet payment confirmation page with a close button, the pay type's title, a
 * notice about how over- or under-payment is converted, an optional exchange-rate line and a
 * confirm button. The constructor builds each part in turn from the trade info, pay type and
 * product name it is given, reusing one layout-params field for each child. Clicks go through a
 * shared listener to a presenter that exists only once setItem has run. bindData then asks that
 * presenter to either go back or hide.
 */
package com.welvaren.base.plugin.base.pay.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.base.plugin.base.pay.cache.PayDataManager;
import com.welvaren.base.plugin.base.paychannel.payui.PayUiConfigLoader;
import com.welvaren.base.plugin.base.pay.channel.ui.BaseContentPage;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.util.DensityUtils;
import com.welvaren.base.plugin.base.util.PlatMoneyChecker;
import com.welvaren.base.plugin.base.utils.ViewStyleUtils;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.utils.Ut;

public class PayConfirmDialog extends BaseContentPage implements PayDialogView {

    PayDialogPresenter presenter;

    final WelvarenTradeInfo tradeInfo;
    final ProductItem payType;
    final String productName;

    /**
     * Scratch params reused by every build step; each step assigns a fresh instance because views
     * keep the object they were given, so mutating an old one would move an already-placed view.
     */
    private RelativeLayout.LayoutParams layoutParams;

    Button confirmButton;
    ImageView closeButton;

    private TextView titleView;

    private TextView rateView;

    /**
     * Initialised as a field, so it exists after super returns and before buildHeader and
     * buildConfirmButton attach it.
     */
    private final View.OnClickListener clickListener = new PayDialogClickListener(this);

    /**
     * Fields are assigned before the build calls because buildHeader reads payType and
     * buildMessage reads tradeInfo and productName.
     */
    public PayConfirmDialog(Context context, WelvarenTradeInfo tradeInfo, ProductItem ppayType, String pproductName) {
        super(context);
        this.tradeInfo = tradeInfo;
        this.payType = ppayType;
        this.productName = pproductName;

        buildHeader(context);
        initViews(context);
        buildMessage(context);
        buildConfirmButton(context);
        initAnimations(context);
    }

    @Override
    public void setItem(PayDialog payDialog) {
        super.setItem(payDialog);
        presenter = new PayDialogPresenter(this, item);
    }

    @Override
    public void bindData() {
        // Guards the window where bindData runs before setItem has created a presenter.
        if (presenter != null) {
            presenter.onPayFinished();
        }
    }

    @Override
    protected RelativeLayout createContentView(Context context) {
        RelativeLayout contentView = new RelativeLayout(context);
        contentView.setId(1004);
        // The 380dp height matches the distance the show and hide animations slide, so the page
        // moves exactly its own height.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 380)));
        // The eight radii are four x/y pairs: the first two pairs are 12dp and the last two are 0,
        // giving rounded corners on one edge only.
        ViewStyleUtils.setCornerRadii(contentView, "#FFFFFFFF",
                new float[]{DensityUtils.dpToPx(context, 12), DensityUtils.dpToPx(context, 12),
                DensityUtils.dpToPx(context, 12), DensityUtils.dpToPx(context, 12),
                0, 0, 0, 0});
        return contentView;
    }

    @Override
    protected void initViews(Context context) {
        // Height 0 plus BELOW the header and ALIGN_PARENT_BOTTOM stretches the frame to fill
        // everything between the header and the bottom of the page.
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        layoutParams.addRule(RelativeLayout.BELOW, 10401);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        frame.setLayoutParams(layoutParams);
        contentView.addView(frame);
    }

    private void buildHeader(Context context) {
        RelativeLayout header = new RelativeLayout(context);
        // The id 10401 is what the frame and the notice title anchor to with BELOW, so it must
        // stay in step with those rules.
        header.setId(10401);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 48));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        header.setLayoutParams(layoutParams);
        contentView.addView(header);

        closeButton = new ImageView(context);
        closeButton.setOnClickListener(clickListener);
        closeButton.setImageDrawable(ResourceUtils.loadDrawable("ic_close.png"));
        // Fixed 12dp square icon, centred vertically and inset 24dp from the left edge.
        layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPx(context, 12), DensityUtils.dpToPx(context, 12));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.leftMargin = DensityUtils.dpToPx(context, 24);
        closeButton.setLayoutParams(layoutParams);
        header.addView(closeButton);

        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(payType.getTitle());
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        header.addView(titleView, layoutParams);
    }

    private void buildMessage(Context context) {
        TextView title = new TextView(context);
        title.setId(10406);
        title.setTextSize(18);
        title.setTextColor(Color.parseColor("#FF1A1A1A"));
        title.setText(LanguageUtils.translate("溫馨提示"));
        // Width 0 with both ALIGN_PARENT_LEFT and ALIGN_PARENT_RIGHT makes the title span the full
        // width minus the 32dp margins on each side.
        layoutParams = new RelativeLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.BELOW, 10401);
        layoutParams.topMargin = DensityUtils.dpToPx(context, 20);
        layoutParams.leftMargin = DensityUtils.dpToPx(context, 32);
        layoutParams.rightMargin = DensityUtils.dpToPx(context, 32);
        container.addView(title, layoutParams);

        TextView message = new TextView(context);
        message.setId(10407);
        message.setTextSize(14);
        message.setTextColor(Color.parseColor("#FFA3A3A3"));
        // For plat-money trades the placeholder is the literal "coin"; otherwise it is the
        // currency suffix held by PayDataManager.
        if (PlatMoneyChecker.isPlatMoney(tradeInfo)) {
            message.setText(String.format(LanguageUtils.translate("若點卡支付金額不足以支付本次商品，或者超出商品定價部分，都將以固定比例折算為%s存入當前角色"), "coin"));
        } else {
            message.setText(String.format(LanguageUtils.translate("若點卡支付金額不足以支付本次商品，或者超出商品定價部分，都將以固定比例折算為%s存入當前角色"), PayDataManager.getInstance().getCurrencySuffix()));
        }
        layoutParams = new RelativeLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Aligning both edges to the title gives the message the same 32dp insets without
        // repeating the margins.
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 10406);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 10406);
        layoutParams.addRule(RelativeLayout.BELOW, 10406);
        layoutParams.topMargin = DensityUtils.dpToPx(context, 8);
        container.addView(message, layoutParams);

        rateView = new TextView(context);
        rateView.setId(10408);
        rateView.setTextSize(14);
        rateView.setTextColor(Color.parseColor("#FFCB200F"));
        // Plat-money trades always show the rate, built from toCents of the trade, e.g.
        // productName "100" and code "TWD" give "100TWD = <cents>coin".
        if (PlatMoneyChecker.isPlatMoney(tradeInfo)) {
            rateView.setVisibility(View.VISIBLE);
            rateView.setText(productName + PayDataManager.getInstance().getSelectedArea().getCurrencyCode() +
                    " = " + PayDataManager.getInstance().toCents(tradeInfo) + "coin");
        } else {
            // With no game currency rate the line is hidden with INVISIBLE, not GONE, so it still
            // takes its space and the layout keeps the same height.
            if (Ut.isStringEmpty(PayDataManager.getInstance().getGameCurrencyRate())) {
                rateView.setVisibility(View.INVISIBLE);
            } else {
                rateView.setVisibility(View.VISIBLE);
                // For example productName "100", code "TWD", rate "50" and suffix "gems" produce
                // "100TWD = 50gems".
                rateView.setText(productName + PayDataManager.getInstance().getSelectedArea().getCurrencyCode() +
                        " = " + PayDataManager.getInstance().getGameCurrencyRate() + PayDataManager.getInstance().getCurrencySuffix());
            }
        }
        layoutParams = new RelativeLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 10407);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 10407);
        layoutParams.addRule(RelativeLayout.BELOW, 10407);
        layoutParams.topMargin = DensityUtils.dpToPx(context, 4);
        container.addView(rateView, layoutParams);
    }

    private void buildConfirmButton(Context context) {
        confirmButton = new Button(context);
        ViewStyleUtils.setGradientBackground(confirmButton, PayUiConfigLoader.COLOR_THEME, PayUiConfigLoader.COLOR_THEME2, DensityUtils.dpToPx(context, 24));
        confirmButton.setTextSize(18);
        confirmButton.setText(LanguageUtils.translate("確定"));
        confirmButton.setTextColor(Color.parseColor(PayUiConfigLoader.COLOR_VIEW_BTN_POSITIVE));
        confirmButton.setOnClickListener(clickListener);
        // Width 0 with both parent edges spans the width minus 48dp on each side, and
        // ALIGN_PARENT_BOTTOM pins it 24dp above the bottom.
        layoutParams = new RelativeLayout.LayoutParams(0, DensityUtils.dpToPx(context, 44));
        layoutParams.leftMargin = DensityUtils.dpToPx(context, 48);
        layoutParams.rightMargin = DensityUtils.dpToPx(context, 48);
        layoutParams.bottomMargin = DensityUtils.dpToPx(context, 24);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        confirmButton.setLayoutParams(layoutParams);
        container.addView(confirmButton);
    }

    private void initAnimations(Context context) {
        // Slides up from 380dp below its resting place to 0 in 200ms; setFillAfter keeps the view
        // at the end position instead of snapping back.
        showAnimation = new TranslateAnimation(0, 0, DensityUtils.dpToPx(context, 380), 0);
        showAnimation.setFillAfter(true);
        showAnimation.setRepeatCount(0);
        showAnimation.setDuration(200);

        // The reverse slide, from 0 down by the full 380dp height, so the page leaves the screen
        // entirely.
        hideAnimation = new TranslateAnimation(0, 0, 0, DensityUtils.dpToPx((this.context), 380));
        hideAnimation.setFillAfter(true);
        hideAnimation.setRepeatCount(0);
        hideAnimation.setDuration(200);
    }
}
