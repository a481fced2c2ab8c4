package com.welvaren.base.plugin.base.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Layout helpers of the older views; text styling goes to ViewStyleUtils.
 */
public class ViewUtil {

    public static void applyTextStyle(TextView textView) {
        ViewStyleUtils.setBold(textView);
    }

    public static void setTypeface(Context context, TextView textView, String font) {
        ViewStyleUtils.setFont(context, textView, font);
    }

    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            lp.width = width;
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    public static void setMarginLayoutParams(View view, int width, int height, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(width, height);
        lp.setMargins(left, top, right, bottom);
        view.setLayoutParams(lp);
    }

    public static void setWeightLayoutParams(View view, int width, int height, int weight, int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height, weight);
        lp.setMargins(left, top, right, bottom);
        view.setLayoutParams(lp);
    }
}
