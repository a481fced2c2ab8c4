package com.welvaren.base.plugin.base.login.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a bar whose two ends have rounded tops: a half-circle arc at each end and a rectangle
 * between them, all in one colour.
 */
public class TopLineView extends View {
    private int lineHeight = 10;
    private int color = Color.RED;
    private RectF arcRect = new RectF();
    private Paint paint = new Paint();
    public TopLineView(Context context) {
        super(context);
    }

    public TopLineView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public void setLineHeight(int height){
        // The value is doubled, so setLineHeight(5) gives a 10 px bar height and 10 px arc boxes.
        lineHeight = height*2;
    }

    public void setColor(int c){
        color = c;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setAntiAlias(true);
        paint.setColor(color);

        int width = this.getWidth();

        arcRect.left = 0.0f;
        arcRect.top  = 0.0f;
        arcRect.right   = lineHeight;
        arcRect.bottom = lineHeight;
        // Start angle 180 with a 180 sweep draws the top half of the circle; with the Paint's
        // default fill style the chord area is filled.
        canvas.drawArc(arcRect, 180.0f, 180.0f, false, paint);

        arcRect.left = width - lineHeight;
        arcRect.top  = 0.0f;
        arcRect.right   = width;
        arcRect.bottom = lineHeight;
        canvas.drawArc(arcRect, 180.0f, 180.0f, false, paint);

        // For width 100 and lineHeight 10 the rectangle runs from x 6 to 94, tucked just inside
        // the two arc boxes at 0–10 and 90–100.
        canvas.drawRect(lineHeight/2 + 1, 0.0f, width - lineHeight/2 - 1, lineHeight, paint);
    }

}
