/*
 * Builds a purchase-guide block: a full-width rounded gradient button with a small discount badge
 * pinned to the top-right corner over it. initViews runs once from the constructor, so both
 * children exist before any setter is called. Callers then set the button's text and color and the
 * badge text. The badge is shown only while its text is non-empty.
 */
package com.welvaren.base.plugin.base.utils.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.init.config.ColorConfig;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.utils.DimenUtils;
import com.welvaren.base.plugin.base.utils.TouchFeedbackUtils;
import com.welvaren.base.plugin.base.utils.ViewStyleUtils;
import com.welvaren.utils.Ut;

/**
 * 引导购买组件结构
 */

public class GuiderLayout extends RelativeLayout {

    private IconTextCardView button;
    private TextView discountBadge;

    public GuiderLayout(Context context) {
        super(context);
        initViews(context);
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    public void setButtonTextColor(int color) {
        button.setTextColor(color);
    }

    /**
     * A null or empty string, as judged by Ut.isStringEmpty, hides the badge with GONE so it takes
     * no space. Any other value replaces the text and makes the badge visible again.
     */
    public void setDiscountText(String text) {
        if (!Ut.isStringEmpty(text)) {
            discountBadge.setText(text);
            discountBadge.setVisibility(VISIBLE);
        } else {
            discountBadge.setVisibility(GONE);
        }
    }

    /**
     * Null params are ignored and the current layout is kept. initViews also goes through this
     * method to set the button's initial params.
     */
    public void setButtonLayoutParams(LayoutParams params) {
        if (button != null && params != null) {
            button.setLayoutParams(params);
        }
    }

    public void setDiscountLayoutParams(LayoutParams params) {
        if (discountBadge != null && params != null) {
            discountBadge.setLayoutParams(params);
        }
    }

    /**
     * Applies touch feedback to this whole layout. This is separate from the inner button, whose
     * own feedback initViews switches off.
     */
    public void setEnabledState(boolean enabled) {
        TouchFeedbackUtils.setTouchFeedback(getContext(), enabled, this);
    }

    private void initViews(Context context) {
        //购买确认按钮
        {
            button = new IconTextCardView(context);
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 12));
            button.setTextColor(Color.parseColor("#FFFFFF"));
            button.setIconLeftMargin(0);
            button.setTextLeftMargin(0);
            button.setContainerGravity(Gravity.CENTER);
            // Touch feedback is switched off on the inner button itself, so pressed feedback comes
            // only from setEnabledState on this layout.
            button.setEnabledState(false);
            button.setBackground(ViewStyleUtils.createGradientRounded(ColorConfig.sDialogPositiveBtnColorDeep, ColorConfig.sDialogPositiveBtnColorLight, DimenUtils.dpToPx(context, 16)));

            // The button is 36dp tall and as wide as this layout. Its 10dp top margin leaves a
            // strip above it where the top-aligned badge starts, so the badge overlaps the
            // button's upper-right corner.
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(context, 36));
            lp.topMargin = DimenUtils.dpToPx(context, 10);
            setButtonLayoutParams(lp);
        }

        //折扣标记
        {
            discountBadge = new TextView(context);
            discountBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 10));
            discountBadge.setGravity(Gravity.CENTER);
            discountBadge.setBackground(ResourceUtils.loadDrawable("pay_guider_discount_num.png"));
            discountBadge.setTextColor(Color.WHITE);
            discountBadge.setPadding(DimenUtils.dpToPx(context, 8), DimenUtils.dpToPx(context, 4),
                    DimenUtils.dpToPx(context, 8), DimenUtils.dpToPx(context, 4));

            // View elevation exists only from API 21. The badge gets the same 4px elevation that
            // IconTextCardView gives the button, so draw order decides which one is on top.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                discountBadge.setElevation(4.f);
            }

            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_TOP);
            lp.addRule(ALIGN_PARENT_RIGHT);
            setDiscountLayoutParams(lp);
        }

        // The button is added first and the badge second, so the badge is drawn over the button
        // where they overlap.
        addView(button);
        addView(discountBadge);
    }

}
