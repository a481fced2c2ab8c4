/*
 * Builds a slide-up payment sheet entirely in code. It has a 48dp header with a close icon and the
 * product title, then a form with an account field, a masked password field, a notice, an optional
 * rate line and a confirm button. Views are linked by fixed ids, and each form row sits below the
 * previous one and takes its left and right edges. Both buttons share one DialogClickListener,
 * which reads this class's package-private fields and calls the PaymentPresenter that setItem
 * creates. The show and hide animations move the sheet by its own 396dp height.
 */
package com.welvaren.base.plugin.base.ui.mycard;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.paychannel.payui.PayUiConfigLoader;
import com.welvaren.base.plugin.base.pay.cache.PayDataManager;
import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.base.plugin.base.pay.channel.ui.BaseContentPage;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.util.DensityUtils;
import com.welvaren.base.plugin.base.util.PlatMoneyChecker;
import com.welvaren.base.plugin.base.utils.ViewStyleUtils;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.utils.Ut;

public class MyCardDialog extends BaseContentPage implements PaymentView {
    /**
     * Scratch params reused by every builder method; each use assigns a fresh object before adding
     * rules, so views added earlier keep their own params.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Field initialisers run before the constructor body, so the listener already exists when
     * initTitle and initConfirmButton attach it.
     */
    private final View.OnClickListener clickListener = new DialogClickListener(this);
    /**
     * Package-private, like the inputs, buttons and presenter below, so DialogClickListener can
     * read them directly.
     */
    final WelvarenTradeInfo tradeInfo;
    final ProductItem paymentInfo;
    private final String prefix;
    private TextView titleView;
    EditText accountInput;
    EditText passwordInput;
    private TextView hintView;
    Button confirmButton;
    ImageView closeButton;
    /**
     * Null until setItem runs; bindData checks for this.
     */
    PaymentPresenter presenter;


    public MyCardDialog(Context context, WelvarenTradeInfo tradeInfo, ProductItem productItem, String prefix) {
        super(context);
        this.tradeInfo = tradeInfo;
        this.paymentInfo = productItem;
        // prefix is used only as the start of the rate line built in initHintRows.
        this.prefix = prefix;
        initTitle(context);
        initViews(context);
        initForm(context);
        initAnimations(context);
    }

    @Override
    public void setItem(PayDialog payDialog) {
        super.setItem(payDialog);
        // Runs after super.setItem and builds the presenter from the inherited item field; each
        // call replaces the previous presenter.
        presenter = new PaymentPresenter(this, item);
    }

    @Override
    protected RelativeLayout createContentView(Context context) {
        RelativeLayout linearLayout = new RelativeLayout(context);
        // The sheet is full width, a fixed 396dp tall, and has id 1003.
        linearLayout.setId(1003);
        int height = DensityUtils.dip2px(context, 396);
        // The 396dp height must stay equal to the slide distance in
        // initAnimations, or the sheet will not move fully out of view.
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // The eight radii are four x/y pairs: the first two pairs get 12dp and the last two get 0,
        // so in the usual top-left, top-right, bottom-right, bottom-left order only the top
        // corners are rounded.
        ViewStyleUtils.setCornerRadii(linearLayout, "#FFFFFFFF", new float[]{
                DensityUtils.dip2px(context, 12),
                DensityUtils.dip2px(context, 12),
                DensityUtils.dip2px(context, 12),
                DensityUtils.dip2px(context, 12),
                0, 0, 0, 0
        });
        return linearLayout;
    }

    @Override
    protected void initViews(Context context) {
        // Height 0 is only a placeholder. With BELOW the header (id 10301) and ALIGN_PARENT_BOTTOM
        // both set, RelativeLayout stretches the frame from the header's bottom to the sheet's
        // bottom, for example 396dp minus 48dp leaves 348dp.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams.addRule(RelativeLayout.BELOW, 10301);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        frame.setLayoutParams(layoutParams);
        contentView.addView(frame);
    }

    @Override
    public void bindData() {
        // Before setItem has run, this does nothing.
        if (null != presenter) {
            presenter.startPayment();
        }
    }

    private void initTitle(Context context) {
        RelativeLayout layout = new RelativeLayout(context);
        // Id 10301 is the anchor that both the frame and the account label use for BELOW.
        layout.setId(10301);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 48));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layout.setLayoutParams(layoutParams);
        contentView.addView(layout);

        closeButton = new ImageView(context);
        closeButton.setOnClickListener(clickListener);
        closeButton.setImageDrawable(ResourceUtils.loadDrawable("ic_close.png"));
        // A 12dp square icon, centred vertically and inset 24dp from the left.
        layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 12), DensityUtils.dip2px(context, 12));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.leftMargin = DensityUtils.dip2px(context, 24);
        closeButton.setLayoutParams(layoutParams);
        layout.addView(closeButton);

        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(paymentInfo.getTitle());
        // The title is centred in the whole header, independent of the close
        // icon.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        layout.addView(titleView, layoutParams);
    }

    private void initForm(Context context) {
        container.setFocusable(true);
        container.setFocusableInTouchMode(true);
        // The call order follows the id chain 10302 to 10308; each row is placed below the row
        // before it, and the button goes below 10308.
        initAccountRow(context);
        initPasswordRow(context);
        initHintRows(context);
        initConfirmButton(context);
    }

    private void initAccountRow(Context context) {
        TextView accountLabel = new TextView(context);
        accountLabel.setId(10302);
        accountLabel.setTextSize(18);
        accountLabel.setTextColor(Color.parseColor("#FF1A1A1A"));
        accountLabel.setText(LanguageUtils.translate("序號"));

        // Width 0 with both parent-edge rules stretches the label across the container minus its
        // 32dp margins. Every later row copies these edges through ALIGN_LEFT and ALIGN_RIGHT, so
        // changing the margins here moves the whole form.
        layoutParams = new RelativeLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.BELOW, 10301);
        layoutParams.leftMargin = DensityUtils.dip2px(context, 32);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 32);
        container.addView(accountLabel, layoutParams);

        accountInput = new EditText(context);
        accountInput.setSingleLine();
        accountInput.setId(10303);
        ViewStyleUtils.setRoundedBackground(accountInput, "#FFEDEDED", DensityUtils.dip2px(context, 16));
        accountInput.setTextSize(16);
        accountInput.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        accountInput.setTextColor(Color.parseColor("#FFA3A3A3"));
        accountInput.setPadding(DensityUtils.dip2px(context, 12),0,DensityUtils.dip2px(context, 12),0);

        // The field is a fixed 32dp tall and 4dp under the label, and it takes its width from the
        // label's edges.
        layoutParams = new RelativeLayout.LayoutParams(0, DensityUtils.dip2px(context, 32));
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 10302);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 10302);
        layoutParams.addRule(RelativeLayout.BELOW, 10302);
        layoutParams.topMargin = DensityUtils.dip2px(context, 4);
        container.addView(accountInput, layoutParams);
    }

    private void initPasswordRow(Context context) {
        TextView passwordLabel = new TextView(context);
        passwordLabel.setId(10304);
        passwordLabel.setTextSize(18);
        passwordLabel.setTextColor(Color.parseColor("#FF1A1A1A"));
        passwordLabel.setText(LanguageUtils.translate("密碼"));
        layoutParams = new RelativeLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Aligned to the account field's edges rather than to the parent, so it keeps the same
        // 32dp inset.
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 10303);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 10303);
        layoutParams.addRule(RelativeLayout.BELOW, 10303);
        layoutParams.topMargin = DensityUtils.dip2px(context, 12);
        container.addView(passwordLabel, layoutParams);

        passwordInput = new EditText(context);
        passwordInput.setSingleLine();
        passwordInput.setId(10305);
        passwordInput.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        ViewStyleUtils.setRoundedBackground(passwordInput, "#FFEDEDED", DensityUtils.dip2px(context, 16));
        passwordInput.setTextSize(16);
        // the password variation only masks input together with the text class
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setTextColor(Color.parseColor("#FFA3A3A3"));
        passwordInput.setPadding(DensityUtils.dip2px(context, 12),0,DensityUtils.dip2px(context, 12),0);

        layoutParams = new RelativeLayout.LayoutParams(0, DensityUtils.dip2px(context, 32));
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 10304);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 10304);
        layoutParams.addRule(RelativeLayout.BELOW, 10304);
        layoutParams.topMargin = DensityUtils.dip2px(context, 4);
        container.addView(passwordInput, layoutParams);
    }

    private void initHintRows(Context context) {
        TextView hintLabel = new TextView(context);
        hintLabel.setId(10306);
        hintLabel.setTextSize(14);
        hintLabel.setTextColor(Color.parseColor("#FF1A1A1A"));
        hintLabel.setText(LanguageUtils.translate("溫馨提示"));
        layoutParams = new RelativeLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 10305);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 10305);
        layoutParams.addRule(RelativeLayout.BELOW, 10305);
        layoutParams.topMargin = DensityUtils.dip2px(context, 20);
        container.addView(hintLabel, layoutParams);

        TextView hintText = new TextView(context);
        hintText.setId(10307);
        hintText.setTextSize(12);
        hintText.setTextColor(Color.parseColor("#FFA3A3A3"));
        // Both branches format the same translated notice; only the value for %s differs: the
        // literal "coin" for platform money, or else the currency suffix from PayDataManager.
        if (PlatMoneyChecker.isPlatMoney(tradeInfo)) {
            hintText.setText(String.format(LanguageUtils.translate("若點卡支付金額不足以支付本次商品，或者超出商品定價部分，都將以固定比例折算為%s存入當前角色"), "coin"));
        } else {
            hintText.setText(String.format(LanguageUtils.translate("若點卡支付金額不足以支付本次商品，或者超出商品定價部分，都將以固定比例折算為%s存入當前角色"), PayDataManager.getInstance().getCurrencySuffix()));
        }
        layoutParams = new RelativeLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 10306);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 10306);
        layoutParams.addRule(RelativeLayout.BELOW, 10306);
        layoutParams.topMargin = DensityUtils.dip2px(context, 8);
        container.addView(hintText, layoutParams);

        hintView = new TextView(context);
        hintView.setId(10308);
        hintView.setTextSize(12);
        hintView.setTextColor(Color.parseColor("#FFCB200F"));
        if (PlatMoneyChecker.isPlatMoney(tradeInfo)) {
            hintView.setVisibility(View.VISIBLE);
            // No separator is added between parts: with prefix "1", code "TWD" and toCents giving
            // 100, the line reads "1TWD = 100coin".
            hintView.setText(prefix + PayDataManager.getInstance().getSelectedArea().getCurrencyCode() + " = " + PayDataManager.getInstance().toCents(tradeInfo) + "coin");
        }else {
            // Without a game currency rate, the line is made INVISIBLE rather than GONE, so it
            // keeps its space and the confirm button stays where it is.
            if (Ut.isStringEmpty(PayDataManager.getInstance().getGameCurrencyRate())) {
                hintView.setVisibility(View.INVISIBLE);
            }else {
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(prefix + PayDataManager.getInstance().getSelectedArea().getCurrencyCode() + " = " + PayDataManager.getInstance().getGameCurrencyRate() + PayDataManager.getInstance().getCurrencySuffix());
            }
        }

        layoutParams = new RelativeLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 10307);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 10307);
        layoutParams.addRule(RelativeLayout.BELOW, 10307);
        layoutParams.topMargin = DensityUtils.dip2px(context, 4);
        container.addView(hintView, layoutParams);
    }

    private void initConfirmButton(Context context) {
        confirmButton = new Button(context);
        // The background is a gradient between the two PayUiConfigLoader theme colours, and the
        // text colour comes from the same loader.
        ViewStyleUtils.setGradientBackground(confirmButton, PayUiConfigLoader.COLOR_THEME, PayUiConfigLoader.COLOR_THEME2, DensityUtils.dip2px(context, 24));
        confirmButton.setTextSize(18);
        confirmButton.setText(LanguageUtils.translate("確定"));
        confirmButton.setTextColor(Color.parseColor(PayUiConfigLoader.COLOR_VIEW_BTN_POSITIVE));
        confirmButton.setOnClickListener(clickListener);
        // Width 0 with both parent-edge rules stretches the button between 48dp margins, narrower
        // than the 32dp-inset rows; it sits 20dp below the rate line (id 10308).
        layoutParams = new RelativeLayout.LayoutParams(0, DensityUtils.dip2px(context, 44));
        layoutParams.leftMargin = DensityUtils.dip2px(context, 48);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 48);
        layoutParams.topMargin = DensityUtils.dip2px(context, 20);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.BELOW, 10308);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        confirmButton.setLayoutParams(layoutParams);

        container.addView(confirmButton);
    }

    // Methods for handling animations
    private void initAnimations(Context context) {
        // Moves the sheet from 396dp below its resting place up into place over 200ms. Fill-after
        // keeps each animation's end offset, so after hideAnimation the sheet stays moved out
        // instead of jumping back.
        showAnimation = new TranslateAnimation(0, 0, DensityUtils.dip2px(context, 396), 0);
        showAnimation.setFillAfter(true);
        showAnimation.setRepeatCount(0);
        showAnimation.setDuration(200);

        hideAnimation = new TranslateAnimation(0, 0, 0, DensityUtils.dip2px(this.context, 396));
        hideAnimation.setFillAfter(true);
        hideAnimation.setRepeatCount(0);
        hideAnimation.setDuration(200);
    }
}
