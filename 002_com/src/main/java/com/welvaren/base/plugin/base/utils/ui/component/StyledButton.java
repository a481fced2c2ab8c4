package com.welvaren.base.plugin.base.utils.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.welvaren.base.plugin.base.utils.ViewStyleUtils;

/**
 * Text button with a rounded background; inactive buttons are dimmed and not clickable.
 */
public class StyledButton extends TextView {

    private int horizontalPadding;
    private int verticalPadding;

    public StyledButton(Context context) {
        super(context);
        applyDefaultStyle();
    }

    public void applyDefaultStyle() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setSingleLine(true);
        ViewStyleUtils.setBold(this);
    }

    public void setLabelText(String text) {
        setText(text);
    }

    public void setLabelTextColor(int color) {
        setTextColor(color);
    }

    public void setLabelTextSize(int unit, float size) {
        setTextSize(unit, size);
    }

    public void setLabelGravity(int gravity) {
        setGravity(gravity);
    }

    public void setActive(boolean active) {
        setEnabled(active);
        setClickable(active);
        setAlpha(active ? 1.0f : 0.5f);
    }

    public void setRoundBackground(String color, int radius) {
        ViewStyleUtils.setRoundedBackground(this, color, radius);
    }

    public void setHorizontalPadding(int padding) {
        horizontalPadding = padding;
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    public void setVerticalPadding(int padding) {
        verticalPadding = padding;
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }
}
