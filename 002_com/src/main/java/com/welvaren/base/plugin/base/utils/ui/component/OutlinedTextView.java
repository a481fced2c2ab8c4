/*
 * Draws its text twice per frame to produce an outline. The first pass uses a wide stroke in a
 * dark outline color with a soft shadow, and the second draws normally in the fill color on top.
 * Colors are written straight to the paint and to TextView's current-color field instead of going
 * through setTextColor. The setters only store values, which take effect the next time the view
 * draws.
 */
package com.welvaren.base.plugin.base.utils.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * 有描边效果的Textview
 */

public class OutlinedTextView extends TextView {

    private boolean outlined = true;

    /**
     * Defaults for the outline pass: a 5px stroke and a shadow in the outline color at lower
     * alpha.
     */
    private int outlineColor = 0xFF2C0A03;
    private int outlineWidth = 5;
    private Paint.Style outlineStyle = Paint.Style.FILL_AND_STROKE;
    private int outlineShadowColor = 0xB52C0A03;

    /**
     * Values for the fill pass: no stroke width and a fully transparent shadow, which replaces the
     * outline pass's shadow.
     */
    private int textColor = 0xFFF2B36E;
    private int fillStrokeWidth = 0;
    private int fillShadowColor = 0x00000000;

    private void applyColor(int color) {
        try {

            // Sets, via reflection on the private field, the color TextView's own onDraw applies
            // to its paint, without calling setTextColor, which would invalidate the view again
            // from inside onDraw.
            Field textColorField = TextView.class.getDeclaredField("mCurTextColor");
            textColorField.setAccessible(true);
            textColorField.set(this, color);
            textColorField.setAccessible(false);
        } catch (Exception e) {
            // If the field can't be reached, setTextColor is used instead.
            setTextColor(color);
        }

        getPaint().setColor(color);
    }

    public OutlinedTextView(Context context) {
        super(context);
    }

    public void setOutlined(boolean outlined) {
        this.outlined = outlined;
    }

    public void setOutlineColor(int outlineColor) {
        this.outlineColor = outlineColor;
    }

    public void setTextFillColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (outlined) {
            // Outline pass: with FILL_AND_STROKE, each glyph grows by the stroke width, and this
            // draw ends up underneath the fill.
            applyColor(outlineColor);

            getPaint().setStrokeWidth(outlineWidth);
            getPaint().setStyle(outlineStyle);
            getPaint().setFakeBoldText(false);
            getPaint().setShadowLayer(2, 1, 1, outlineShadowColor);

            super.onDraw(canvas);

            applyColor(textColor);

            getPaint().setStrokeWidth(fillStrokeWidth);
            getPaint().setStyle(outlineStyle);
            getPaint().setFakeBoldText(false);
            getPaint().setShadowLayer(0, 0, 0, fillShadowColor);

        }

        // Draws the fill pass over the outline, or just the plain text when outlined is false.
        super.onDraw(canvas);
    }
}
