/*
 * Builds, in code, the vertical card view used as dialog content: title, message, icon and up to
 * three buttons stacked in that order. Builder collects the settings, and build copies them into a
 * new DialogLayout. Its constructor creates every child view at once, so getView returns a
 * finished container. Each optional part is added only when its text is non-empty or its drawable
 * non-null, so a bare builder yields an empty padded card. Buttons are IconTextCardView instances
 * spaced by addButton, with colour and background defaults taken from ColorConfig.
 */
package com.welvaren.base.plugin.base.utils.dialog.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.init.config.ColorConfig;
import com.welvaren.base.plugin.base.utils.DimenUtils;
import com.welvaren.base.plugin.base.utils.ViewStyleUtils;
import com.welvaren.base.plugin.base.utils.ui.component.IconTextCardView;
import com.welvaren.utils.Ut;

public class DialogLayout {

    /**
     * Holds every setting; setters return the builder for chaining, and build copies the values,
     * so later setter calls do not change a layout already built.
     */
    public static class Builder {
        //标题
        private String title;
        private String message;
        private Drawable icon;
        /**
         * Any value other than WRAP_CONTENT is written straight into the icon's layout params as
         * pixels, so a 48dp icon needs DimenUtils.dpToPx(context, 48).
         */
        private int iconWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
        private int iconHeight = LinearLayout.LayoutParams.WRAP_CONTENT;

        /**
         * When set, this view replaces the generated button in its slot, keeps whatever layout
         * params it already carries and receives the slot's listener.
         */
        private View primaryCustomView;
        private View secondaryCustomView;
        private String primaryText;
        private String secondaryText;

        /**
         * The negative button is added only when Ut.isStringEmpty returns false for this text.
         */
        private String negativeText;
        /**
         * Colour strings go through Color.parseColor during construction, so a malformed value
         * throws IllegalArgumentException there; when the emptiness check rejects one, a
         * ColorConfig default is used instead.
         */
        private String primaryTextColor;
        private String secondaryTextColor;
        private String negativeTextColor;
        /**
         * The bold flags are passed to setElevationEnabled, and the highlight flags decide whether
         * resetTextStyle is called; primary and secondary default to on, negative to off.
         */
        private boolean primaryBold = true;
        private boolean secondaryBold = true;
        private boolean negativeBold = false;
        private boolean primaryHighlight = true;
        private boolean secondaryHighlight = true;
        private boolean negativeHighlight = false;

        private Drawable primaryBackground;
        private Drawable secondaryBackground;
        private Drawable negativeBackground;
        private View.OnClickListener primaryListener;
        private View.OnClickListener secondaryListener;
        private View.OnClickListener negativeListener;


        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String msg){
            this.message = msg;
            return this;
        }

        public Builder setIcon(Drawable drawable) {
            this.icon = drawable;
            return this;
        }

        public Builder setIconWidth(int width){
            this.iconWidth = width;
            return this;
        }

        public Builder setIconHeight(int height){
            this.iconHeight = height;
            return this;
        }

        /**
         * The listener field is shared with setPrimaryButton, so whichever call comes last wins,
         * while the custom view beats primary text in createButtons regardless of call order. A
         * null lp leaves the view's own params in place.
         */
        public Builder setPrimaryCustomView(View v, LinearLayout.LayoutParams lp, View.OnClickListener l) {
            this.primaryCustomView = v;
            if (this.primaryCustomView != null && lp != null) {
                this.primaryCustomView.setLayoutParams(lp);
            }
            this.primaryListener = l;
            return this;
        }

        /**
         * If the emptiness check rejects this text, no primary button is added, unless a custom
         * view was set.
         */
        public Builder setPrimaryButton(String text, View.OnClickListener l) {
            this.primaryText = text;
            this.primaryListener = l;
            return this;
        }

        public Builder setSecondaryButton(String text, View.OnClickListener l) {
            this.secondaryText = text;
            this.secondaryListener = l;
            return this;
        }

        /**
         * The negative slot is always appended after primary and secondary and has no custom-view
         * form.
         */
        public Builder setNegativeButton(String text, View.OnClickListener l) {
            this.negativeText = text;
            this.negativeListener = l;
            return this;
        }

        public Builder setNegativeTextColor(String color) {
            this.negativeTextColor = color;
            return this;
        }

        public Builder setNegativeBold(boolean bold) {
            this.negativeBold = bold;
            return this;
        }


        public Builder setPrimaryBackground(Drawable background) {
            this.primaryBackground = background;
            return this;
        }

        public Builder setNegativeBackground(Drawable background) {
            this.negativeBackground = background;
            return this;
        }


        /**
         * Each call constructs a new DialogLayout from the builder's current values; the context
         * supplies both the views and the dp-to-pixel conversions.
         */
        public DialogLayout build(Context context) {
            return new DialogLayout(context, this);
        }
    }

    /**
     * Copies of the builder's settings, fixed once the constructor has run.
     */
    private String title;
    private String message;
    private Drawable icon;
    private int iconWidth;
    private int iconHeight;
    private View primaryCustomView;
    private View secondaryCustomView;
    private String primaryText;
    private String secondaryText;
    private String negativeText;
    private String primaryTextColor;
    private String secondaryTextColor;
    private String negativeTextColor;
    private boolean primaryBold;
    private boolean secondaryBold;
    private boolean negativeBold;
    /**
     * These initial values are always overwritten by the constructor with the builder's.
     */
    private boolean primaryHighlight = true;
    private boolean secondaryHighlight = true;
    private boolean negativeHighlight = false;
    private Drawable primaryBackground;
    private Drawable secondaryBackground;
    private Drawable negativeBackground;
    private View.OnClickListener primaryListener;
    private View.OnClickListener secondaryListener;
    private View.OnClickListener negativeListener;
    /**
     * Root returned by getView; every other view is added to it.
     */
    private LinearLayout container;
    private TextView titleView;
    private TextView messageView;
    private ImageView iconView;
    private IconTextCardView primaryButton;
    private IconTextCardView secondaryButton;
    private IconTextCardView negativeButton;
    /**
     * Scratch slot reassigned before each addView. Each step builds fresh params, so no two
     * children share one params object.
     */
    private LinearLayout.LayoutParams buttonLayoutParams;

    /**
     * createContainer must run first because every later step adds to the container. The order of
     * the remaining calls fixes the vertical order: title, message, icon, then buttons.
     */
    public DialogLayout(Context context, DialogLayout.Builder builder) {
        this.title = builder.title;
        this.message = builder.message;
        this.icon = builder.icon;
        this.iconWidth = builder.iconWidth;
        this.iconHeight = builder.iconHeight;
        this.primaryCustomView = builder.primaryCustomView;
        this.secondaryCustomView = builder.secondaryCustomView;
        this.primaryText = builder.primaryText;
        this.secondaryText = builder.secondaryText;
        this.negativeText = builder.negativeText;
        this.primaryTextColor = builder.primaryTextColor;
        this.secondaryTextColor = builder.secondaryTextColor;
        this.negativeTextColor = builder.negativeTextColor;
        this.primaryBold = builder.primaryBold;
        this.secondaryBold = builder.secondaryBold;
        this.negativeBold = builder.negativeBold;
        this.primaryHighlight = builder.primaryHighlight;
        this.secondaryHighlight = builder.secondaryHighlight;
        this.negativeHighlight = builder.negativeHighlight;
        this.primaryBackground = builder.primaryBackground;
        this.secondaryBackground = builder.secondaryBackground;
        this.negativeBackground = builder.negativeBackground;
        this.primaryListener = builder.primaryListener;
        this.secondaryListener = builder.secondaryListener;
        this.negativeListener = builder.negativeListener;

        createContainer(context);
        createTitleView(context);
        createMessageView(context);
        createIconView(context);
        createButtons(context);
    }

    public View getView() {
        return container;
    }

    private void createContainer(Context context) {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // Fixed 260dp width with 20dp padding on every side leaves 220dp for children; the height
        // wraps them.
        container.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dpToPx(context, 260), LinearLayout.LayoutParams.WRAP_CONTENT));
        container.setPadding(DimenUtils.dpToPx(context, 20), DimenUtils.dpToPx(context, 20),
                DimenUtils.dpToPx(context, 20), DimenUtils.dpToPx(context, 20));
        ViewStyleUtils.setRoundedBackground(container, "#FFFFFFFF", DimenUtils.dpToPx(context, 10));
    }

    private void createTitleView(Context context) {
        // TextUtils.isEmpty treats null and the empty string alike, so without a title nothing is
        // added here and the message or icon becomes the first child.
        if (!TextUtils.isEmpty(title)) {
            titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Color.parseColor("#333333"));
            // The size is set in pixels converted from 14dp, not in sp.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 14));
            ViewStyleUtils.setBold(titleView);
            buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            container.addView(titleView, buttonLayoutParams);
        }
    }

    private void createMessageView(Context context){
        if(!TextUtils.isEmpty(message)){
            messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 12));
            messageView.setTextColor(Color.parseColor("#333333"));
            buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 12dp above separates the message from the title, and 8dp below separates it from
            // whatever follows.
            buttonLayoutParams.topMargin = DimenUtils.dpToPx(context, 12);
            buttonLayoutParams.bottomMargin = DimenUtils.dpToPx(context, 8);
            container.addView(messageView, buttonLayoutParams);
        }
    }

    private void createIconView(Context context){
        if(null != icon){
            iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonLayoutParams.topMargin = DimenUtils.dpToPx(context, 12);
            buttonLayoutParams.bottomMargin = DimenUtils.dpToPx(context, 8);
            // CENTER centres the icon across the container's width, and the next two lines replace
            // the WRAP_CONTENT defaults with the builder's sizes.
            buttonLayoutParams.gravity = Gravity.CENTER;
            buttonLayoutParams.width = iconWidth;
            buttonLayoutParams.height = iconHeight;
            container.addView(iconView, buttonLayoutParams);
        }
    }

    private void createButtons(Context context) {

        // Each slot takes the custom view if one is set; otherwise it takes a generated button
        // that is added only when its text passes the emptiness check.
        if (primaryCustomView != null) {
            container.addView(primaryCustomView);
            primaryCustomView.setOnClickListener(primaryListener);
        } else {
            // The button is created before the text check, so primaryButton is non-null even when
            // nothing is added to the container.
            primaryButton = createButton(context);
            if (!Ut.isStringEmpty(primaryText)) {
                primaryButton.setText(primaryText);
                if (primaryBackground != null) {
                    primaryButton.setBackground(primaryBackground);
                } else {
                    // Without an explicit background the primary gets a gradient from the two
                    // ColorConfig positive colours with 16dp corners.
                    primaryButton.setBackground(ViewStyleUtils.createGradientRounded(
                            ColorConfig.sDialogPositiveBtnColorDeep, ColorConfig.sDialogPositiveBtnColorLight,
                            DimenUtils.dpToPx(context, 16)));
                }
                if (!Ut.isStringEmpty(primaryTextColor)) {
                    primaryButton.setTextColor(Color.parseColor(primaryTextColor));
                }else{
                    //默认文本色
                    primaryButton.setTextColor(Color.parseColor(ColorConfig.sDialogPositiveBtnTextColor));
                }
                primaryButton.setElevationEnabled(primaryBold);
                primaryButton.setOnClickListener(primaryListener);
                if (primaryHighlight) {
                    primaryButton.resetTextStyle();
                }
                addButton(context, primaryButton);
            }
        }

        if (secondaryCustomView != null) {
            container.addView(secondaryCustomView);
            secondaryCustomView.setOnClickListener(secondaryListener);
        } else {
            secondaryButton = createButton(context);
            if (!Ut.isStringEmpty(secondaryText)) {
                secondaryButton.setText(secondaryText);
                if (secondaryBackground != null) {
                    secondaryButton.setBackground(secondaryBackground);
                } else {
                    // The secondary reuses the primary's gradient and text-colour defaults, so
                    // without overrides the two buttons look the same.
                    secondaryButton.setBackground(ViewStyleUtils.createGradientRounded(
                            ColorConfig.sDialogPositiveBtnColorDeep, ColorConfig.sDialogPositiveBtnColorLight,
                            DimenUtils.dpToPx(context, 16)));
                }
                if (!Ut.isStringEmpty(secondaryTextColor)) {
                    secondaryButton.setTextColor(Color.parseColor(secondaryTextColor));
                }else{
                    secondaryButton.setTextColor(Color.parseColor(ColorConfig.sDialogPositiveBtnTextColor));
                }
                secondaryButton.setElevationEnabled(secondaryBold);
                secondaryButton.setOnClickListener(secondaryListener);
                if (secondaryHighlight) {
                    secondaryButton.resetTextStyle();
                }
                addButton(context, secondaryButton);
            }
        }

        // As with the other slots, the button object is always created but added only when
        // negativeText passes the emptiness check.
        negativeButton = createButton(context);
        if (!Ut.isStringEmpty(negativeText)) {
            negativeButton.setText(negativeText);
            if (negativeBackground != null) {
                negativeButton.setBackground(negativeBackground);
            } else {
                // The default outline is a white fill with a 1dp stroke and 16dp corners, the same
                // outline PresetDialogBuilder passes explicitly.
                negativeButton.setBackground(
                        ViewStyleUtils.createStrokedRounded("#FFFFFFFF", "#FFE9E9E9", DimenUtils.dpToPx(context, 1), DimenUtils.dpToPx(context, 16)));
            }
            if (!Ut.isStringEmpty(negativeTextColor)) {
                negativeButton.setTextColor(Color.parseColor(negativeTextColor));
            }else{
                negativeButton.setTextColor(Color.parseColor(ColorConfig.sDialogNegativeBtnTextColor));
            }
            negativeButton.setElevationEnabled(negativeBold);
            negativeButton.setOnClickListener(negativeListener);
            if (negativeHighlight) {
                negativeButton.resetTextStyle();
            }
            addButton(context, negativeButton);
        }

    }

    private IconTextCardView createButton(Context context) {
        IconTextCardView button = new IconTextCardView(context);
        // Starting style: white with 16dp corners and 12dp text. createButtons later calls
        // setBackground on every button it adds.
        button.setBackgroundStyle("#FFFFFFFF", DimenUtils.dpToPx(context, 16));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 12));

        // reset icon margin & text left margin & container gravity to center
        button.setIconLeftMargin(0);
        button.setTextLeftMargin(0);
        button.setContainerGravity(Gravity.CENTER);


        return button;
    }

    private void addButton(Context context, IconTextCardView button) {
        // MATCH_PARENT spans the 220dp inside the container's padding, and the 1dp side margins
        // leave 218dp. Vertical margins of 4dp add up, so adjacent buttons sit 8dp apart, each
        // 36dp high.
        buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, 36));
        buttonLayoutParams.topMargin = DimenUtils.dpToPx(context, 4);
        buttonLayoutParams.leftMargin = DimenUtils.dpToPx(context, 1);
        buttonLayoutParams.rightMargin = DimenUtils.dpToPx(context, 1);
        buttonLayoutParams.bottomMargin = DimenUtils.dpToPx(context, 4);
        container.addView(button, buttonLayoutParams);
    }
}
