/*
 * Builds and applies Android styling objects from colour strings and numbers: rounded, stroked and
 * gradient GradientDrawables, checked or selected state selectors, a selected/unselected text
 * ColorStateList, greyscale layers, fonts and a mirrored bitmap. Every method is static and stands
 * alone, with no shared state. Colours go through Color.parseColor, so they must be '#RRGGBB',
 * '#AARRGGBB' or a colour name it knows. Methods wrapped in try swallow a bad colour, returning
 * null or leaving the view unchanged, while setCornerRadii, createStrokedBackground,
 * createTextColorStateList and createGradient let the IllegalArgumentException propagate.
 */
package com.welvaren.base.plugin.base.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.welvaren.base.plugin.base.init.resource.ResourceUtils;

/**
 * 页面样式工具
 * 
 */
public class ViewStyleUtils {

    /**
     * 设置view 的背景色和圆角
     * @param view
     * @param color
     * @param radius
     */
    public static void setRoundedBackground(View view, String color, int radius) {
        // Radius is in pixels and rounds all four corners; a colour Color.parseColor rejects
        // leaves the view's existing background in place.
        try {
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(radius);
            gd.setColor(Color.parseColor(color));
            view.setBackground(gd);
        } catch (Exception e) {
        }
    }

    /**
     * Same fill and corners as createRounded plus a border stockWidth pixels wide in stockColor;
     * null comes back if either colour fails to parse, so callers must check before using it.
     */
    public static GradientDrawable createStrokedRounded(String color, String stockColor, int stockWidth, int radius) {
        GradientDrawable gd = null;
        try {
            gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(radius);
            gd.setColor(Color.parseColor(color));
            gd.setStroke(stockWidth, Color.parseColor(stockColor)); //设置边框线的宽和颜色
        } catch (Exception e) {
            gd = null;
        }
        return gd;
    }

    /**
     * Takes an already resolved colour int, so no colour string is parsed here.
     */
    public static GradientDrawable createSolidRounded(@ColorInt int color, int radius) {
        GradientDrawable gd = null;
        try {
            gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(radius);
            gd.setColor(color);
        } catch (Exception e) {
            gd = null;
        }
        return gd;
    }

    public static GradientDrawable createRounded(String color, int radius) {
        GradientDrawable gd = null;
        try {
            gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(radius);
            gd.setColor(Color.parseColor(color));
        } catch (Exception e) {
            gd = null;
        }
        return gd;
    }

    /**
     * Two-stop gradient running left to right: startColor at the left edge blends into endColor at
     * the right.
     */
    public static GradientDrawable createGradientRounded(String startColor, String endColor, int radius) {
        GradientDrawable drawable = null;
        try {
            // Both colours are parsed before the drawable exists, so one bad string yields null
            // rather than a half-built drawable.
            int[] colors = new int[] {Color.parseColor(startColor), Color.parseColor(endColor)};
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(radius);
        } catch (Exception e) {
            drawable = null;
        }
        return drawable;
    }
    
    /**
     * 设置背景为渐变色和圆角
     * @param view
     * @param startColor
     * @param endColor
     * @param radius
     */
    public static void setGradientBackground(View view, String startColor, String endColor, int radius) {
        try {
            int[] colors = new int[] {Color.parseColor(startColor), Color.parseColor(endColor)};
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(radius);
            view.setBackground(drawable);
        } catch (Exception e) {
        }
        
    }
    
    /**
     * 设置文本粗体
     * @param textView
     */
    public static void setBold(TextView textView) {
        // Fake bold thickens the strokes of the current typeface through the Paint instead of
        // loading a bold face, so it also works for fonts without a bold variant.
        textView.getPaint().setFakeBoldText(true);
    }
    
    /**
     * 设置背景圆角 各个角度自定义
     * @param view
     * @param color
     * @param radii
     */
    public static void setCornerRadii(View view, String color, float[] radii) {
        // radii needs at least eight values, an x/y pair per corner in the order top-left,
        // top-right, bottom-right, bottom-left; e.g. {20,20,20,20,0,0,0,0} rounds only the top
        // corners. There is no try block, so a bad colour throws.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadii( radii);
        gd.setColor(Color.parseColor(color));
        view.setBackground(gd);
    }
    
    /**
     * 创建描边圆角的矩形
     * @param color
     * @param stockColor
     * @param stockWidth
     * @param radius
     * @return
     */
    public static Drawable createStrokedBackground(String color, String stockColor, int stockWidth, int radius) {
        // Unlike createStrokedRounded, a bad colour throws here instead of returning null; no
        // shape is set, so GradientDrawable's default rectangle is used.
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setColor(Color.parseColor(color));
        shapeDrawable.setCornerRadius(radius);
        shapeDrawable.setStroke(stockWidth, Color.parseColor(stockColor));
        return shapeDrawable;
    }
  
    /**
     * 创建勾选和未勾选的图片
     * @param checkedDrawable
     * @param unCheckedDrawable
     * @return
     */
    public static Drawable createCheckedSelector(Drawable checkedDrawable, Drawable unCheckedDrawable) {
        // StateListDrawable uses the first entry whose states match; the negative attribute means
        // the state must be absent, so a view is either checked and gets the first image or
        // unchecked and gets the second.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, unCheckedDrawable);
        return stateListDrawable;
    }
    
    /**
     * 创建选中和非选中图片
     * @param selectedDrawable
     * @param normalDrawable
     * @return
     */
    public static Drawable createSelectedSelector(Drawable selectedDrawable, Drawable normalDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, normalDrawable);
        return stateListDrawable;
    }
    
    /**
     * 创建选中和非选中字体颜色
     * @param selectedColor
     * @param normalColor
     * @return
     */
    public static ColorStateList createTextColorStateList(String selectedColor, String normalColor) {
        // States and colours pair up by index: an unselected view takes normalColor (index 0) and
        // a selected one takes selectedColor (index 1).
        int[][] state = new int[][] {
                new int[] {  -android.R.attr.state_selected}, //Unselected
                new int[]{ android.R.attr.state_selected} //Selected
        };
        int[] colors = new int[]{Color.parseColor(normalColor), Color.parseColor(selectedColor)};
        ColorStateList tintColorList = new ColorStateList(state, colors);              	
        return tintColorList;
    }
    
    /**
     * 置灰
     * @param view
     */
    public static void setGrayscale(View view) {
        //灰度
        Paint grayPaint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 keeps only luminance, so every colour maps to its grey; drawing through a
        // hardware layer with this paint filters the whole view including its children.
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        grayPaint.setColorFilter(f);
        view.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);
    }
    
    /**
     * 去除置灰
     * @param view
     */
    public static void removeGrayscale(View view) {

        Paint grayPaint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 1 is the identity matrix, so colours come back unchanged, but the view stays
        // on a hardware layer with this paint instead of returning to no layer.
        cm.setSaturation(1);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        grayPaint.setColorFilter(f);
        view.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);
    }
    
    /**
     * 设置字体
     * @param context
     * @param font
     */
    public static void setFontFromAsset(Context context, TextView textView, String font) {
        try {
            // The font is read from the fonts folder inside assets; if the file is missing the
            // exception is swallowed and the text view keeps its current typeface.
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
            textView.setTypeface(typeFace);
        } catch (Exception e) {
        }
    }
    
    /**
     * 设置字体
     * @param context
     * @param font
     */
    public static void setFont(Context context, TextView textView, String font) {
        // Font lookup is left to ResourceUtils and happens even when textView is null; only the
        // apply step is skipped then.
        Typeface typeFace = ResourceUtils.loadCustomTypeface(context, font);
        if(textView != null) {
            textView.setTypeface(typeFace);

        }
    }
    
    /**
     * 创建一个渐变色的效果
     * @return
     */
    public static GradientDrawable createGradient(GradientDrawable.Orientation orientation, String startColor, String endColor, float radius) {
        // Unlike createGradientRounded, the caller picks the direction and a bad colour throws;
        // the radius is a float in pixels.
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, new int[] { Color.parseColor(startColor), Color.parseColor(endColor)});
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }

    /**
     * 水平翻转图片
     * @param unCheckedDrawable
     * @return
     */
    public static Bitmap flipHorizontally(Drawable unCheckedDrawable) {
        // Returns null for a null drawable or when the cast or bitmap creation fails, e.g. passing
        // a GradientDrawable throws ClassCastException and yields null.
        Bitmap bitmap = null;
        if(unCheckedDrawable != null) {
            try {
                bitmap = ((BitmapDrawable)unCheckedDrawable).getBitmap();
                Matrix matrix = new Matrix();
                matrix.setScale(-1, 1); // 水平翻转
                // The -1 x scale mirrors each row: in a 100-pixel-wide bitmap the pixel at x=0
                // ends up at x=99, and createBitmap shifts the mirrored result back to positive
                // coordinates, so the output keeps the same size.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
        }
        return bitmap;

    }

    
}
