package com.welvaren.base.plugin.base.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

import com.welvaren.utils.common.ImageUtils;

/**
 * ViewStyleUtils under the names the older views use; only what it lacks is added here.
 */
public class ViewBackgrounds extends ViewStyleUtils {

    public static void setRoundBackground(View view, String color, int radius) {
        setRoundedBackground(view, color, radius);
    }

    public static void setRoundRectBackground(View view, String color, int radius) {
        setRoundedBackground(view, color, radius);
    }

    // 主色到副色的渐变圆角背景, 带描边
    public static Drawable createButtonBackground(String mainColor, String subColor, String strokeColor, int strokeWidth, int radius) {
        GradientDrawable drawable = createGradientRounded(mainColor, subColor, radius);
        if (drawable != null && strokeColor != null) {
            try {
                drawable.setStroke(strokeWidth, Color.parseColor(strokeColor));
            } catch (Exception ignored) {
            }
        }
        return drawable;
    }

    // 按下为 pressedColor, 否则 normalColor 的圆角背景
    public static Drawable createRoundSelector(String pressedColor, String normalColor, int radius) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, createRounded(pressedColor, radius));
        selector.addState(new int[]{}, createRounded(normalColor, radius));
        return selector;
    }

    public static Bitmap toBitmap(Drawable drawable) {
        return ImageUtils.drawableToBitmap(drawable);
    }

    public static void applyTitleStyle(TextView textView) {
        setBold(textView);
    }
}
