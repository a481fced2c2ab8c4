/*
 * Builds a fixed 320x240 dp rounded white dialog page with a bold centered title, a centered
 * message and a row of two pill buttons, negative on the left and positive on the right. Callers
 * fill a MessageDialogBuilder through chained setters and call build, the only path to the private
 * constructor. The constructor copies the builder's values first, because initTitle, initMessage
 * and initRow read those fields while creating their views. Each init method creates a view, gives
 * it a fixed id and adds it to the inherited contentView with RelativeLayout rules that name
 * sibling ids.
 */
package com.welvaren.base.plugin.base.pay.channel.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.paychannel.payui.PayUiConfigLoader;
import com.welvaren.base.plugin.base.util.DensityUtils;
import com.welvaren.base.plugin.base.utils.ViewStyleUtils;

public class MessageDialog extends BaseContentPage {

    private String hint;
    private String footer;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private boolean cancelable;

    private TextView titleView;
    private TextView messageView;
    private TextView positiveButton;
    private TextView negativeButton;

    /**
     * Scratch params reused by every init method; each assignment creates a new instance, so no
     * two views share one params object.
     */
    private RelativeLayout.LayoutParams layoutParams;

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private View.OnClickListener extraListener;

    private MessageDialog(Context context, MessageDialogBuilder builder) {
        super(context);
        this.title = builder.title;
        this.message = builder.message;
        this.positiveText = builder.positiveText;
        this.negativeText = builder.negativeText;
        this.hint = builder.hint;
        this.footer = builder.footer;
        this.cancelable = builder.cancelable;
        this.positiveListener = builder.positiveListener;
        this.negativeListener = builder.negativeListener;
        this.extraListener = builder.extraListener;

        createContentView(context);

        // Views are added in title, message, button-row order.
        initTitle(context);
        initMessage(context);
        initRow(context);
    }

    @Override
    protected void initViews(Context context) {

    }

    @Override
    public void bindData() {

    }

    /**
     * Returns a new root with id 1006, a white background and 8 dp corners, sized 320x240 dp after
     * DensityUtils converts dp to pixels.
     */
    @Override
    protected RelativeLayout createContentView(Context context) {
        RelativeLayout contentView = new RelativeLayout(context);
        contentView.setId(1006);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtils.dp(context, 320), DensityUtils.dp(context, 240));
        contentView.setLayoutParams(layoutParams);

        ViewStyleUtils.setRoundedBackground(contentView, "#FFFFFF", DensityUtils.dp(context, 8));
        return contentView;
    }

    /**
     * The title sits 24 dp below the top edge, centered and sized to its text; its id 10601 is the
     * anchor the message hangs below.
     */
    private void initTitle(Context context) {
        titleView = new TextView(context);
        titleView.setId(10601);
        titleView.setText(title);

        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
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
        messageView.setText(message);
        messageView.setId(10602);
        messageView.setTextColor(Color.parseColor("#FF1A1A1A"));
        messageView.setTextSize(14);

        // Height 0 plus BELOW the title and ABOVE the negative button makes RelativeLayout stretch
        // the message over the gap between them: 240 dp minus the 24 dp title margin, the title's
        // height, 20 dp above and below, and the 42 dp button with its 12 dp bottom margin leaves
        // 122 dp minus the title's height.
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        layoutParams.leftMargin = DensityUtils.dp(context, 24);
        layoutParams.rightMargin = DensityUtils.dp(context, 24);
        layoutParams.topMargin = DensityUtils.dp(context, 20);
        layoutParams.bottomMargin = DensityUtils.dp(context, 20);
        layoutParams.addRule(RelativeLayout.BELOW, 10601);
        // The view with id 10604 is the negative button that initRow adds later; RelativeLayout
        // resolves these ids during layout, not when views are added, so this order still works.
        layoutParams.addRule(RelativeLayout.ABOVE, 10604);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        messageView.setLayoutParams(layoutParams);
        contentView.addView(messageView);
    }

    private void initRow(Context context) {
        // Zero-size anchor in the horizontal center; the two buttons split around it
        View line = new View(context);
        layoutParams = new RelativeLayout.LayoutParams(0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        line.setLayoutParams(layoutParams);
        line.setId(10603);
        contentView.addView(line);

        negativeButton = new TextView(context);
        negativeButton.setGravity(Gravity.CENTER);
        negativeButton.setId(10604);
        negativeButton.setText(negativeText);
        // Without a listener the button keeps TextView's default non-clickable state, so taps do
        // nothing.
        if(negativeListener != null) {
            negativeButton.setOnClickListener(negativeListener);
        }
        ViewStyleUtils.setRoundedBackground(negativeButton, "#FFDEDEDE", DensityUtils.dp(context, 24));
        negativeButton.setTextSize(16);
        negativeButton.setTextColor(Color.parseColor("#FF1A1A1A"));

        // Width 0 with ALIGN_PARENT_LEFT and ALIGN_RIGHT of the center anchor lets RelativeLayout
        // size the button to the left half: the anchor is at 160 dp on the 320 dp page, so the
        // button spans 12 to 148 dp, 136 dp wide.
        layoutParams = new RelativeLayout.LayoutParams(0, DensityUtils.dp(context, 42));
        layoutParams.bottomMargin = DensityUtils.dp(context, 12);
        layoutParams.leftMargin = DensityUtils.dp(context, 12);
        layoutParams.rightMargin = DensityUtils.dp(context, 12);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 10603);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        negativeButton.setLayoutParams(layoutParams);
        contentView.addView(negativeButton);
        
        positiveButton = new TextView(context);
        positiveButton.setGravity(Gravity.CENTER);
        positiveButton.setId(10605);
        positiveButton.setText(positiveText);
        if(positiveListener != null) {
            positiveButton.setOnClickListener(positiveListener);
        }
        // Gradient and text colors come from PayUiConfigLoader's shared theme values, so this
        // button follows the configured theme while the negative one keeps fixed grey;
        // COLOR_DIALOG_BTN_POSITIVE must be a string Color.parseColor accepts or it throws
        // IllegalArgumentException.
        ViewStyleUtils.setGradientBackground(positiveButton, PayUiConfigLoader.COLOR_THEME, PayUiConfigLoader.COLOR_THEME2, DensityUtils.dp(context, 24));
        positiveButton.setTextSize(16);
        positiveButton.setTextColor(Color.parseColor(PayUiConfigLoader.COLOR_DIALOG_BTN_POSITIVE));
        
        layoutParams = new RelativeLayout.LayoutParams(0, DensityUtils.dp(context, 42));
        layoutParams.bottomMargin = DensityUtils.dp(context, 12);
        layoutParams.leftMargin = DensityUtils.dp(context, 12);
        layoutParams.rightMargin = DensityUtils.dp(context, 12);
        // Mirror of the negative button: aligned to the anchor's left edge at 160 dp, it spans 172
        // to 308 dp, also 136 dp wide, leaving a 24 dp gap between the two buttons.
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT, 10603);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        positiveButton.setLayoutParams(layoutParams);
        contentView.addView(positiveButton);
    }

    /**
     * Holds dialog values through setters that return the builder for chaining; strings left unset
     * stay null, which TextView shows as empty text, and unset listeners leave their button
     * inactive.
     */
    @SuppressWarnings("unused")
    public static class MessageDialogBuilder {
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private String hint;
        private String footer;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;
        private View.OnClickListener extraListener;
        private boolean cancelable = false;

        public MessageDialogBuilder() {

        }

        public MessageDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MessageDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public MessageDialogBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public MessageDialogBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public MessageDialogBuilder setPositiveListener(View.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        public MessageDialogBuilder setNegativeListener(View.OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        /**
         * Each call creates a new dialog and view tree from the builder's current values, so one
         * builder can produce several dialogs.
         */
        public MessageDialog build(Context context) {
            return new MessageDialog(context, this);
        }
    }
}
