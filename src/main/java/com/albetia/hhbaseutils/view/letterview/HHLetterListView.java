/*
 * Draws the letter array as evenly spaced rows down the view and maps a touch's height to a row
 * index, calling the listener each time the finger enters a different row. touchedIndex links the
 * two: onTouchEvent sets it, and while it is set onDraw shades the background and darkens that
 * letter.
 */
package com.albetia.hhbaseutils.view.letterview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical letter index (A to Z unless set otherwise); touching or sliding over it reports the
 * letter under the finger and shades the index while touched.
 */
public class HHLetterListView extends View {
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float maxTextSize;
    /**
     * -1 while untouched; otherwise the row under the finger.
     */
    private int touchedIndex = -1;
    private OnTouchingLetterChangedListener listener;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public HHLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // Upper bound on letter size, 13 sp converted to pixels; onDraw shrinks the text below it
        // when rows are short.
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
    }

    public void setShowLetter(String[] letters) {
        this.letters = letters;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        if (touchedIndex != -1) {
            canvas.drawColor(0x22000000);
        }
        float itemHeight = (float) getHeight() / letters.length;
        // Text is 80% of a row, capped at maxTextSize: a 520 px view with 26 letters has 20 px
        // rows and 16 px text, provided 13 sp is larger.
        paint.setTextSize(Math.min(maxTextSize, itemHeight * 0.8f));
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == touchedIndex ? Color.BLACK : 0xFF666666);
            // Subtracting half of ascent plus descent moves the baseline so each letter sits
            // vertically centred in its row.
            canvas.drawText(letters[i], getWidth() / 2f, itemHeight * (i + 0.5f) - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // For example, y = 105 in a 520 px view with 26 letters gives 5.25, truncated to
                // 5, which is F. Rows outside the array and a repeat of the current row are
                // ignored, so sliding within one row fires the listener once, and an empty array
                // never fires it.
                int index = (int) (event.getY() / getHeight() * letters.length);
                if (index != touchedIndex && index >= 0 && index < letters.length) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters[index]);
                    }
                    invalidate();
                }
                // Returning true keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling clears the shading without a callback.
                touchedIndex = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
