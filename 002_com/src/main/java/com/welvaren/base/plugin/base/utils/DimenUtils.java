package com.welvaren.base.plugin.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * dp/sp 转像素与屏幕尺寸. DimenUtil、DensityUtil、DisplayUtil 与 util.DensityUtils 是它的别名(子类),
 * dp、dip2px、dp2px、dpToPx、dipToPx、toPx、dp2pxInt 是同一换算.
 */
public class DimenUtils {

    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return (int) (dp + 0.5f);
        }
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2pxInt(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int sp(Context context, float sp) {
        if (context == null) {
            return (int) (sp + 0.5f);
        }
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    // 按图片宽高比, 高为 heightDp 时的宽(dp)
    public static float getScaledWidth(int width, int height, float heightDp) {
        return height == 0 ? 0 : heightDp * width / height;
    }

    // 按图片宽高比, 宽为 widthDp 时的高(dp)
    public static float getScaledHeight(int width, int height, float widthDp) {
        return width == 0 ? 0 : widthDp * height / width;
    }
}
