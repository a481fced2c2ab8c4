/*
 * Draws a diagonal band across the top-left corner of a square area, with a label rotated along
 * it. Each setter stores a value and requests a redraw. onSizeChanged derives the radius, and
 * onDraw builds the band and places the text from these values.
 */
package com.welvaren.base.plugin.base.pay.channel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import androidx.annotation.NonNull;

/*
 * A simple ribbon view
 * 
 */

public class RibbonView extends View {

    private int radius;
    private Paint fillPaint;
    private Path path;
    private int fillColor;
    private String text;
    private Paint textPaint;
    private int textSize;
    private int textColor;
    private int ribbonSize;


    public RibbonView(@NonNull Context context) {
        super(context);
        initPaints();

    }


    private void initPaints() {
        path = new Path();

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
    }



    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int _textColor) {
        textColor = _textColor;
        invalidate();
    }

    public void setTextSize(int _size) {
        textSize = _size;
        invalidate();
    }

    public void setFillColor(int color) {
        this.fillColor = color;
        invalidate();
    }

    public void setRibbonSize(int _size) {
        ribbonSize = _size;
        invalidate();
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Half the smaller side: a 100x80 view gives 40, so drawing covers an 80 by 80 square from
        // the top-left.
        radius = Math.min(w, h) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        fillPaint.setColor(fillColor);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        //Move the origin to the view's center
        canvas.translate(radius, radius);
        // The four points lie on two parallel lines, x+y equal to minus radius and to ribbonSize
        // minus twice radius. The fill closes the shape and leaves the corner triangle empty. With
        // radius 50 and ribbonSize 80 the points are (-50,0), (-50,30), (30,-50) and (0,-50).
        path.reset();
        path.moveTo(-radius, 0);

        //Band across the top-left corner
        path.lineTo(-radius, ribbonSize - radius);

        path.lineTo(ribbonSize - radius, -radius);

        path.lineTo(0, -radius);


        canvas.drawPath(path, fillPaint);


        canvas.rotate(-45);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // After the -45 degree turn, y measures distance along the diagonal, and this value is the
        // band's middle line: with radius 50 and ribbonSize 80 it is about -24.75, truncated to
        // -24.
        int costh = (int) (-(Math.sqrt(2) * radius / 2.0 + (Math.sqrt(2) * radius) - ribbonSize / Math.sqrt(2.0)) / 2);

        Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
        textPaint.getFontMetrics(fontMetrics);
        //Center the text vertically on the band
        float baseY = costh - (fontMetrics.descent + fontMetrics.ascent) / 2;
        canvas.drawText(text, 0, baseY, textPaint);

    }
}
