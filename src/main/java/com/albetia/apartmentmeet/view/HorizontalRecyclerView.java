/*
 * Keeps horizontal swipes inside this RecyclerView while letting the enclosing view take over
 * clearly vertical drags. Each press records its start point and asks the parent not to intercept.
 * Each later move compares the distance from that point with the system touch slop, then either
 * lifts or restores that request. The event is then always passed to the normal RecyclerView
 * handling.
 */
package com.albetia.apartmentmeet.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * 描述：横向滑动的RecyclerView，竖直滑动时交给父控件处理
 */
public class HorizontalRecyclerView extends RecyclerView {
    //手指按下时的坐标
    int move_x;
    int move_y;

    //滚动器
    private OverScroller mScroller;
    //系统认定的最小滑动距离
    private int mTouchSlop;

    public HorizontalRecyclerView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new OverScroller(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new OverScroller(context);
    }

    private int mLastX = 0;
    private int mLastY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // getAction() is not masked, so a second finger's pointer-down or pointer-up codes match
        // no case and go straight to the superclass.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                move_x = (int) ev.getX();
                move_y = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) ev.getY();
                int x = (int) ev.getX();

                // With a slop of 8 px, a move of dy 20 and dx 10 passes both tests (20 > 8 and 10
                // < 16), so the parent may intercept. A move with dx 20 fails the second test, so
                // the parent stays blocked.
                if (Math.abs(y - move_y) > mTouchSlop && Math.abs(x - move_x) < 2 * mTouchSlop) {//竖直滑动，允许父控件拦截
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

}
