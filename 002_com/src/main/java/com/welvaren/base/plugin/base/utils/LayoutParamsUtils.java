/*
 * Builds pressed/normal colour lists and layout params that keep a bitmap's proportions. The two
 * layout helpers fix one side in dp, get the other side from DimenUtils using the bitmap's pixel
 * size, and convert both to pixels. A StateListDrawable is first reduced to the drawable of its
 * current state.
 */
package com.welvaren.base.plugin.base.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class LayoutParamsUtils {
    /**
     * 创建颜色列表
     */
    public static ColorStateList createColorStateList(int normal, int pressed) {
        // State sets are matched in order, so the pressed-and-enabled entry must come first; if
        // the broader enabled-only entry came first it would always match and the pressed colour
        // would never show. Colours pair with states by index.
        int[][] states = {{android.R.attr.state_enabled, android.R.attr.state_pressed}, {android.R.attr.state_enabled}};
        int[] colors = {pressed,normal};
        return  new ColorStateList(states, colors);
    }

    /**
     * 根据图片的长宽比创建LinearLayout.LayoutParams
     * @param context
     * @param drawable
     * @param height
     * @return
     */
    public static LinearLayout.LayoutParams createLinearLayoutParams(Context context,Drawable drawable,float height){
        // The size follows the image of whatever state the list currently shows.
        if(drawable instanceof StateListDrawable){
            drawable = ((StateListDrawable)drawable).getCurrent();
        }
        // A drawable that is not a BitmapDrawable after that step yields 0 x 0 params.
        int rawWidth=0,rawHeight=0;
        if(drawable instanceof BitmapDrawable) {
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            // Height is the fixed side; the width comes from DimenUtils.getScaledWidth given the
            // bitmap's width, height and the dp height, then is converted to pixels.
            rawHeight = DimenUtils.dp2px(context, height);
            rawWidth = DimenUtils.dp2px(context, DimenUtils.getScaledWidth(bmp.getWidth(), bmp.getHeight(), height));
        }
        return new LinearLayout.LayoutParams(rawWidth, rawHeight);
    }

    /**
     * 根据图片的长宽比创建FrameLayout.LayoutParams
     * @param context
     * @param drawable
     * @param width
     * @return
     */
    public static FrameLayout.LayoutParams createFrameLayoutParams(Context context,Drawable drawable,float width){
        if(drawable instanceof StateListDrawable){
            drawable = ((StateListDrawable)drawable).getCurrent();
        }
        int rawWidth=0,rawHeight=0;
        if(drawable instanceof BitmapDrawable) {
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            // Here width is the fixed side and height is derived, the reverse of
            // createLinearLayoutParams.
            rawWidth = DimenUtils.dp2px(context, width);
            rawHeight = DimenUtils.dp2px(context, DimenUtils.getScaledHeight(bmp.getWidth(), bmp.getHeight(), width));
        }
        return new FrameLayout.LayoutParams(rawWidth, rawHeight);
    }

}
