/*
 * Draws its text through its own StaticLayout, centered across the full view width, instead of
 * through the normal TextView drawing. The layout is rebuilt on every layout pass from the current
 * text size, text color and width, and onDraw paints only that layout.
 */
package com.welvaren.base.plugin.base.utils.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

public class CenteredTextView extends TextView {

    private TextPaint paint;
    private StaticLayout layout;

    public CenteredTextView(Context context) {
        super(context);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        buildLayout();
    }

    private void buildLayout() {
        paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getTextSize());
        paint.setColor(getCurrentTextColor());

        // Built with a line spacing multiplier of 1 and no extra spacing. Text changes show up
        // only after the next layout pass, because the layout is rebuilt only in onLayout.
        layout = new StaticLayout(this.getText(), paint, getWidth(), Layout.Alignment.ALIGN_CENTER, 1.f, 0.0f, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        layout.draw(canvas);
    }
}
