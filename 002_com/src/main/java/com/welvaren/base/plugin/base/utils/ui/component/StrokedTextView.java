/*
 * Draws outlined text by rendering the text twice per frame: first as a stroke in a fixed outline
 * color, then filled in the view's own colors on top.
 */
package com.welvaren.base.plugin.base.utils.ui.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.TextView;

import com.welvaren.base.plugin.base.utils.DimenUtils;

/**
 * 绘制 TextView 边框
 */
public class StrokedTextView extends TextView {
    private float strokeWidth;
    private int strokeColor;
    private TextPaint paint;

    public StrokedTextView(Context context) {
        super(context);
        // The stroke is centered on the glyph edges, so the fill pass covers its inner half.
        strokeWidth = DimenUtils.dpToPx(context, 2.0F);
        strokeColor = Color.BLACK;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Captured before the color is overwritten so the fill pass can restore the caller's
        // colors, including state-dependent ones.
        ColorStateList states = getTextColors();
        paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeMiter(10);
        setTextColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        setTextColor(states);
        super.onDraw(canvas);
    }
}
