/*
 * Passes every touch through a GestureDetector before normal ListView dispatch, and reports a
 * fling to the left to the set listener. The detector only watches events; its result is ignored,
 * so the list still scrolls and handles taps as usual.
 */
package com.albetia.apartmentmeet.view.pullextend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView that reports a fling to the left.
 */
public class HandyListView extends ListView {
    private final GestureDetector gestureDetector;
    private onTouchUpListener touchUpListener;

    public interface onTouchUpListener {
        void onLeftFling();
    }

    public HandyListView(Context context) {
        this(context, null);
    }

    public HandyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling counts as leftward when its x velocity is negative and more than twice
                // the y velocity in size; for example, -1200 against 400 qualifies, but -700
                // against 400 does not.
                if (touchUpListener != null && velocityX < 0 && Math.abs(velocityX) > 2 * Math.abs(velocityY)) {
                    touchUpListener.onLeftFling();
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnTouchUpListener(onTouchUpListener listener) {
        touchUpListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
