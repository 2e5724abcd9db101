/*
 * Replaces the spanned text with a badge. The text's width is padded by the radius on each side,
 * and a rounded rectangle in the background color spans the full line height, with the text drawn
 * on it in its own color. draw uses the width stored by getSize, so it relies on a measurement
 * having been made first.
 */
package com.albetia.apartmentmeet.view.fc;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text as a badge: the text color on a rounded rectangle of the background
 * color.
 */
public class RadiusBackgroundSpan extends ReplacementSpan {
    private final int backgroundColor;
    private final int radius;
    private final int textColor;
    private int width;

    /**
     * @param radius corner radius in px
     */
    public RadiusBackgroundSpan(int backgroundColor, int radius, int textColor) {
        this.backgroundColor = backgroundColor;
        this.radius = radius;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The text is measured with the line's paint; for example, 40 px of text with a radius of
        // 6 gives a width of 52 px.
        width = (int) paint.measureText(text, start, end) + radius * 2;
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The paint is shared with the rest of the line, so its color is saved here and restored
        // after drawing.
        int color = paint.getColor();
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), radius, radius, paint);
        paint.setColor(textColor);
        // The text starts one radius in, which centres it in the padded width.
        canvas.drawText(text, start, end, x + radius, y, paint);
        paint.setColor(color);
    }
}
