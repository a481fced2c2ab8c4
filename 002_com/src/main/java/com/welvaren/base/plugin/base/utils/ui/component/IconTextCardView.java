/*
 * A card holding a horizontal row with an icon followed by a text label, with elevation and touch
 * feedback on by default. The constructor builds the row and both children. The setters then
 * change the label's text, size and color, the background, the row gravity and each child's left
 * margin. Margins can be changed after construction because each margin setter edits the child's
 * existing LinearLayout params in place and sets them back.
 */
package com.welvaren.base.plugin.base.utils.ui.component;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welvaren.base.plugin.base.utils.DimenUtils;
import com.welvaren.base.plugin.base.utils.TouchFeedbackUtils;
import com.welvaren.base.plugin.base.utils.ViewStyleUtils;

/**
 * 图标文字卡片
 */

public class IconTextCardView extends CardView {

    private final LinearLayout container;
    private final ImageView icon;
    private final TextView text;
    /**
     * Scratch holder reused for each child's params. After construction it points at whichever
     * params were edited last, and no method relies on its earlier value.
     */
    private LinearLayout.LayoutParams params;

    private Context context;
    private int iconLeftMargin;
    private int textLeftMargin;

    public IconTextCardView(Context context) {
        super(context);
        this.context = context;

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        // The row fills the card, so its gravity decides where the icon and text sit within the
        // whole card area.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addView(container, params);

        setElevationEnabled(true);

        // Default spacing is 4dp before the icon and 2dp between the icon and the text.
        // GuiderLayout sets both to 0 so the centered label has no offset.
        iconLeftMargin = DimenUtils.dpToPx(context, 4);
        textLeftMargin = DimenUtils.dpToPx(context, 2);

        icon = new ImageView(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = iconLeftMargin;
        container.addView(icon, params);

        text = new TextView(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = textLeftMargin;
        container.addView(text, params);

        // Cards start with touch feedback on. Callers turn it off with setEnabledState(false).
        setEnabledState(true);
    }

    public void setEnabledState(boolean enabled) {
        TouchFeedbackUtils.setTouchFeedback(context, enabled, this);
    }

    public void setContainerGravity(int gravity) {
        if (container != null) {
            container.setGravity(gravity);
        }
    }

    /**
     * Does nothing below API 21. The value 4 is in pixels, not dp.
     */
    public void setElevationEnabled(boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (enabled) {
                setElevation(4.f);
            } else {
                setElevation(0.f);
            }
        }
    }

    /**
     * Gives a solid rounded background from a color string and a corner radius. The overload below
     * draws a start-to-end gradient instead.
     */
    public void setBackgroundStyle(String color, int radius) {
        setBackground(ViewStyleUtils.createRounded(color, radius));
    }

    public void setBackgroundStyle(String startColor, String endColor, int radius) {
        setBackground(ViewStyleUtils.createGradientRounded(startColor, endColor, radius));
    }

    /**
     * The cast relies on the LinearLayout params the constructor gave the icon when adding it to
     * the row. The field keeps the last value set.
     */
    public void setIconLeftMargin(int leftMargin) {
        iconLeftMargin = leftMargin;

        if (icon != null) {
            params = (LinearLayout.LayoutParams) icon.getLayoutParams();
            params.leftMargin = iconLeftMargin;
            icon.setLayoutParams(params);
        }
    }

    public void setTextLeftMargin(int leftMargin) {
        textLeftMargin = leftMargin;

        if (text != null) {
            params = (LinearLayout.LayoutParams) text.getLayoutParams();
            params.leftMargin = textLeftMargin;
            text.setLayoutParams(params);
        }
    }

    public void setText(String value) {
        if (text != null) {
            text.setText(value);
        }
    }

    /**
     * Makes the label bold through ViewStyleUtils.setBold.
     */
    public void resetTextStyle() {
        if (text != null) {
            ViewStyleUtils.setBold(text);
        }
    }

    public void setTextSize(int unit, float size) {
        if (text != null) {
            text.setTextSize(unit, size);
        }
    }

    public void setTextColor(int value) {
        if (text != null) {
            text.setTextColor(value);
        }
    }

}
