package com.albetia.apartmentmeet.view.tag;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Banner pager inside a scrolling list: it keeps horizontal swipes from the list, except a swipe
 * past its first or last page, and leaves vertical ones to the list.
 */
public class DecoratorViewPager extends ViewPager {
    private int position;
    private int size;
    private float downX;
    private float downY;

    public DecoratorViewPager(Context context) {
        super(context);
    }

    public DecoratorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param position the page shown
     * @param size     the number of pages
     */
    public void setSizePosi(int position, int size) {
        // The owner must call this on every page change, or the edge checks use a stale position.
        this.position = position;
        this.size = size;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // The parent is kept from intercepting at the start, so the pager sees every
                // gesture begin.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                boolean vertical = Math.abs(ev.getY() - downY) > Math.abs(dx);
                // First page dragged right or last page dragged left. With size 0, every position
                // counts as last.
                boolean pastEdge = position == 0 && dx > 0 || position >= size - 1 && dx < 0;
                // This is recomputed on each move, measured from the down point.
                getParent().requestDisallowInterceptTouchEvent(!vertical && !pastEdge);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
