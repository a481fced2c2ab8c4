/*
 * Builds a fixed 320x240 dp rounded white dialog page with a centered title, a centered message
 * and one wide themed confirm button along the bottom. Callers set values on a
 * SingleButtonDialogBuilder and call build, or pass a builder to the public constructor directly.
 * The constructor copies the builder's fields before the init methods run, since each one reads
 * them, and the views are added to the inherited contentView in title, message, button order; the
 * message's layout rules refer to the title and button by their ids 10701 and 10703.
 */
package com.welvaren.base.plugin.base.pay.channel.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.paychannel.payui.PayUiConfigLoader;
import com.welvaren.base.plugin.base.util.DensityUtils;
import com.welvaren.base.plugin.base.utils.ViewStyleUtils;

public class SingleButtonDialog extends BaseContentPage {
    private String title;
    private String message;
    private String buttonText;
    private View.OnClickListener clickListener;

    private TextView titleView;
    private TextView messageView;
    private TextView confirmButton;
    private RelativeLayout.LayoutParams layoutParams;

    public SingleButtonDialog(Context context, SingleButtonDialogBuilder builder) {
        super(context);

        this.title = builder.title;
        this.message = builder.message;
        this.buttonText = builder.buttonText;
        this.clickListener = builder.clickListener;

        createContentView(context);

        initTitle(context);
        initMessage(context);
        initButton(context);
    }

    @Override
    public void bindData() {

    }

    @Override
    protected RelativeLayout createContentView(Context context) {
        // Returns a new root with id 1007, white with 8 dp corners, at the same fixed 320x240 dp
        // size.
        RelativeLayout contentView = new RelativeLayout(context);
        contentView.setId(1007);

        ViewGroup.LayoutParams contentParam = new ViewGroup.LayoutParams(DensityUtils.dp(context, 320), DensityUtils.dp(context, 240));
        contentView.setLayoutParams(contentParam);

        ViewStyleUtils.setRoundedBackground(contentView, "#FFFFFF", DensityUtils.dp(context, 8));
        return contentView;
    }

    @Override
    protected void initViews(Context context) {

    }

    private void initTitle(Context context) {
        titleView = new TextView(context);
        // Unlike the two-button dialog, this title keeps the default typeface rather than bold.
        titleView.setId(10701);
        titleView.setTextSize(18);
        titleView.setText(title);
        titleView.setTextColor(Color.parseColor("#FF1A1A1A"));

        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = DensityUtils.dp(context, 24);
        titleView.setLayoutParams(layoutParams);
        contentView.addView(titleView);
    }

    private void initMessage(Context context) {
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setId(10702);
        messageView.setText(message);
        messageView.setTextColor(Color.parseColor("#FF1A1A1A"));
        messageView.setTextSize(14);

        // Height 0 between BELOW the title and ABOVE the button lets RelativeLayout stretch the
        // message over the gap: 240 dp minus the 24 dp title margin, the title's height, 20 dp
        // above and below, and the 42 dp button with its 12 dp bottom margin leaves 122 dp minus
        // the title's height.
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        layoutParams.leftMargin = DensityUtils.dp(context, 24);
        layoutParams.topMargin = DensityUtils.dp(context, 20);
        layoutParams.rightMargin = DensityUtils.dp(context, 24);
        layoutParams.bottomMargin = DensityUtils.dp(context, 20);
        layoutParams.addRule(RelativeLayout.BELOW, 10701);
        layoutParams.addRule(RelativeLayout.ABOVE, 10703);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        messageView.setLayoutParams(layoutParams);
        contentView.addView(messageView);
    }

    private void initButton(Context context) {
        confirmButton = new TextView(context);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setId(10703);
        // Theme colors come from PayUiConfigLoader; COLOR_DIALOG_BTN_POSITIVE must be a string
        // Color.parseColor accepts, or it throws IllegalArgumentException.
        ViewStyleUtils.setGradientBackground(confirmButton, PayUiConfigLoader.COLOR_THEME, PayUiConfigLoader.COLOR_THEME2, DensityUtils.dp(context, 24));
        confirmButton.setTextSize(16);
        confirmButton.setText(buttonText);
        confirmButton.setTextColor(Color.parseColor(PayUiConfigLoader.COLOR_DIALOG_BTN_POSITIVE));
        // Set even when null: setOnClickListener still makes the view clickable, but a tap then
        // runs no action.
        confirmButton.setOnClickListener(clickListener);

        // Full width less 24 dp on each side gives 272 dp on the 320 dp page, 42 dp tall and 12 dp
        // above the bottom edge.
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp(context, 42));
        layoutParams.bottomMargin = DensityUtils.dp(context, 12);
        layoutParams.leftMargin = DensityUtils.dp(context, 24);
        layoutParams.rightMargin = DensityUtils.dp(context, 24);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        confirmButton.setLayoutParams(layoutParams);
        contentView.addView(confirmButton);
    }

    /**
     * Chained setters store the values; anything left unset stays null, so the text views show
     * empty text and the button gets a null listener. Each build call creates a new dialog.
     */
    public static class SingleButtonDialogBuilder {
        private String title;
        private String message;
        private String buttonText;
        private View.OnClickListener clickListener;

        public SingleButtonDialogBuilder() {

        }

        public SingleButtonDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public SingleButtonDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public SingleButtonDialogBuilder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public SingleButtonDialogBuilder setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }
        public SingleButtonDialog build(Context context) {
            return new SingleButtonDialog(context, this);
        }
    }
}
