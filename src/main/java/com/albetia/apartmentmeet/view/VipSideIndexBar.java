/*
 * Draws 27 index labels, A to Z then #, stacked evenly over the view's height minus the
 * navigation-bar part, with the current label in the highlight color. A touch or drag maps the
 * finger's y to a label. Only when that label differs from the last one does the view update the
 * overlay, call the listener and redraw. Lifting or cancelling resets the selection to none, hides
 * the overlay and redraws. Both the overlay and the listener are optional.
 */
package com.albetia.apartmentmeet.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHDensityUtils;

/**
 * Vertical A-Z and # index. Touching or dragging over it reports the letter under the finger and
 * shows it in the overlay text view until the finger lifts.
 */
public class VipSideIndexBar extends View {
    private static final String[] INDEX_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no label is touched; no loop index in onDraw equals it, so nothing is highlighted.
     */
    private int currentIndex = -1;
    private int navigationBarHeight;
    private TextView overlayTextView;
    private OnIndexTouchedChangedListener onIndexChangedListener;

    public interface OnIndexTouchedChangedListener {
        void onIndexChanged(String index, int position);
    }

    public VipSideIndexBar(Context context) {
        this(context, null);
    }

    public VipSideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(HHDensityUtils.sp2px(context, 12));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The bottom part this high is covered by the navigation bar and is left out.
     */
    public void setNavigationBarHeight(int navigationBarHeight) {
        this.navigationBarHeight = navigationBarHeight;
    }

    public VipSideIndexBar setOverlayTextView(TextView overlayTextView) {
        this.overlayTextView = overlayTextView;
        return this;
    }

    public void setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        onIndexChangedListener = listener;
    }

    private float getItemHeight() {
        // Float division keeps row heights fractional; for example, a height of 1000 px with a 136
        // px bar gives (1000 - 136) / 27 = 32 px per row.
        return (getHeight() - navigationBarHeight) / (float) INDEX_ITEMS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getItemHeight();
        for (int i = 0; i < INDEX_ITEMS.length; i++) {
            paint.setColor(ContextCompat.getColor(getContext(), i == currentIndex ? R.color.main_yellow : R.color.gray_text));
            // This centres each label in its row: ascent is negative, so subtracting half of
            // descent plus ascent moves the baseline below the row's centre by about half the
            // glyph height.
            float baseline = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(INDEX_ITEMS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The row is clamped to 0..26, so a finger above the top, or down over the
                // navigation-bar strip, still picks A or #; for example, y = 100 with 32 px rows
                // gives index 3, which is D.
                int index = Math.max(0, Math.min(INDEX_ITEMS.length - 1, (int) (event.getY() / getItemHeight())));
                if (index != currentIndex) {
                    currentIndex = index;
                    if (overlayTextView != null) {
                        overlayTextView.setVisibility(VISIBLE);
                        overlayTextView.setText(INDEX_ITEMS[index]);
                    }
                    if (onIndexChangedListener != null) {
                        onIndexChangedListener.onIndexChanged(INDEX_ITEMS[index], index);
                    }
                    invalidate();
                }
                // Consuming DOWN keeps the following MOVE and UP events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currentIndex = -1;
                if (overlayTextView != null) {
                    overlayTextView.setVisibility(GONE);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
