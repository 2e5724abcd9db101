/*
 * Adapter views are rebuilt as children whenever the adapter is set or reports a change, laid out
 * left to right at their natural widths, and the view scrolls its own content horizontally.
 * contentWidth, computed in onLayout, bounds the scroll and decides whether a drag is taken from a
 * child. A GestureDetector turns the touch stream into scrolling and taps. onInterceptTouchEvent
 * feeds it the down event, so a drag that starts on a child can still be followed after
 * interception. Taps are matched to children by position, and a child's index equals its adapter
 * position.
 */
package com.albetia.apartmentmeet.view.tag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A short list laid out in one row that scrolls sideways; tapping an item calls the item click
 * listener. Every item view is built, so it suits a handful of items.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private final GestureDetector gestureDetector;
    /**
     * Any adapter change, an invalidation included, rebuilds every child from scratch.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };
    private final int touchSlop;
    private ListAdapter adapter;
    /**
     * Right edge of the last child plus the right padding, set by onLayout; it is 0 until the
     * first layout.
     */
    private int contentWidth;
    private float downX;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down keeps onTouchEvent consuming the gesture, so the
                // later moves and the up reach the detector.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current one, so dragging left scrolls
                // right; example: 900 of content in a view 400 wide allows scrollX from 0 to 500.
                int maxScroll = Math.max(0, contentWidth - getWidth());
                scrollTo(Math.max(0, Math.min(maxScroll, getScrollX() + (int) distanceX)), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Children are laid out in unscrolled coordinates, so the scroll offset is added
                // before comparing the tap with their edges.
                float x = e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index is the adapter position because fillViews adds one child
                        // per position, in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unhooked so its changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillViews();
    }

    @Override
    public View getSelectedView() {
        // No selection is kept; setSelection below does nothing either.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void fillViews() {
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // A null convert view means each rebuild creates fresh views.
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
                // Added without a layout request per child; a single requestLayout follows once
                // all are in.
                addViewInLayout(child, -1, params, true);
            }
        }
        // Resets the offset so an old scroll is not applied to the new children before onLayout
        // recomputes contentWidth.
        scrollTo(0, 0);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        // Children may be at most as tall as the view's height, unless that height is unspecified.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? heightMeasureSpec
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // A positive width in the layout params is used exactly; wrap or match width measures
            // the child unconstrained, at its natural width.
            int childWidthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, params.height > 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY) : childHeightSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The view takes the width it is offered, whatever the content width; the overflow is what
        // scrolling reveals.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children sit side by side with no gap, all aligned to the top padding.
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        contentWidth = x + getPaddingRight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            // The child that receives the down keeps the gesture until interception, so the
            // detector gets its starting down here.
            gestureDetector.onTouchEvent(ev);
        }
        // Only horizontal travel beyond the touch slop is checked, and only when the content is
        // wider than the view; otherwise children keep the events.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && contentWidth > getWidth()
                && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}
