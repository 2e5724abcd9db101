/*
 * Draws an emoticon drawable inline, centered vertically on the text instead of sitting on the
 * baseline.
 */
package com.albetia.apartmentmeet.view.fc;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmoticonImageSpan extends ImageSpan {
    public EmoticonImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {

        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        Drawable d = getDrawable();
        // 让表情在文字高度内垂直居中
        int transY = ((fontMetricsInt.descent + y+ y + fontMetricsInt.ascent) / 2
                - d.getBounds().bottom / 2);
        // save and restore keep the translation off later drawing.
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
