/*
 * Adds swipe menus to a pull-to-refresh list. setAdapter wraps the caller's adapter so each row is
 * a SwipeRow, whose menu sits past its right edge and is revealed by scrolling the row sideways.
 * Each ACTION_DOWN records the touched row. The gesture then either closes an already open row,
 * becomes a horizontal swipe that the list takes from its children and its own scrolling, or is
 * left to the list as usual. The touch handlers and the adapter share touchedRow and openRow.
 */
package com.albetia.hhbaseutils.view.swipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;

/**
 * Pull-to-refresh list whose rows, once a SwipeMenuCreator is set (before setAdapter), can be
 * swiped to the left to show a menu of buttons; a button tap reports the row's adapter position.
 * Only one row is open at a time; touching the list elsewhere closes it.
 */
public class SwipeRefreshListView extends HHRefreshListView {
    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    /**
     * The row under the last ACTION_DOWN, or null when that point is not a SwipeRow (a header, a
     * footer or empty space).
     */
    private SwipeRow touchedRow;
    /**
     * The one row left scrolled open; cleared when it closes or when its view is recycled.
     */
    private SwipeRow openRow;
    private float downX;
    private float downY;
    /**
     * The row's scroll offset at ACTION_DOWN, so dragging an open row continues from where it
     * lies.
     */
    private int downScrollX;
    private boolean swiping;
    /**
     * True for the whole gesture whose ACTION_DOWN closed a row; all its events are consumed, so
     * nothing is clicked or scrolled.
     */
    private boolean closingTouch;

    public interface OnMenuItemClickListener {
        /**
         * @return false to close the menu after the click
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeRefreshListView(Context context) {
        this(context, null);
    }

    public SwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Wrapping needs the creator, so setMenuCreator must come first; otherwise rows stay plain
        // views and isSwipeStart never finds a SwipeRow.
        super.setAdapter(menuCreator == null || adapter == null ? adapter : new SwipeAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                int position = pointToPosition((int) downX, (int) downY);
                // pointToPosition gives an adapter position, while visible children are indexed
                // from the first visible position.
                View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                touchedRow = child instanceof SwipeRow ? (SwipeRow) child : null;
                // The open row stays open only if the down lands on its visible menu, which spans
                // from width - scrollX to the right edge. For a 1080 px row with scrollX 300, x ≥
                // 780 reaches the buttons and any other point closes the row.
                closingTouch = openRow != null && !(openRow == touchedRow && downX >= openRow.getWidth() - openRow.getScrollX());
                if (closingTouch) {
                    openRow.scrollTo(0, 0);
                    openRow = null;
                    return true;
                }
                if (touchedRow != null) {
                    downScrollX = touchedRow.getScrollX();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the gesture becomes a swipe, the list intercepts it: the child under the
                // finger gets ACTION_CANCEL and later events come to onTouchEvent.
                if (isSwipeStart(ev)) {
                    startSwipe(ev);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (closingTouch) {
            return true;
        }
        // When no child took the down, events arrive here without passing through interception, so
        // the swipe start is checked here too.
        if (!swiping && ev.getAction() == MotionEvent.ACTION_MOVE && isSwipeStart(ev)) {
            startSwipe(ev);
        }
        if (!swiping) {
            return super.onTouchEvent(ev);
        }
        int menuWidth = touchedRow.menuView.getWidth();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The scroll follows the finger leftwards from the starting offset and is clamped
                // to [0, menuWidth]. From offset 0, a down at x 500 now at x 380 gives 120; with a
                // 300 px menu, x 100 would give 400, clamped to 300.
                int scrollX = downScrollX + (int) (downX - ev.getX());
                touchedRow.scrollTo(Math.max(0, Math.min(menuWidth, scrollX)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                // Snaps open only past half the menu width, e.g. beyond 150 for a 300 px menu;
                // otherwise it snaps closed and clears openRow.
                boolean open = touchedRow.getScrollX() > menuWidth / 2;
                touchedRow.scrollTo(open ? menuWidth : 0, 0);
                openRow = open ? touchedRow : null;
                break;
        }
        return true;
    }

    /**
     * The row swipe takes over the gesture: the list drops its press, scroll and pull.
     */
    private void startSwipe(MotionEvent ev) {
        swiping = true;
        // The cancel goes straight to the superclass handler rather than this class's
        // onTouchEvent, and recycle returns the obtained copy to the event pool.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private boolean isSwipeStart(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // A swipe needs a row with at least one menu button and a move that is more horizontal
        // than vertical and beyond the touch slop. With a slop of 16, dx 20 and dy 10 starts a
        // swipe, but dx 20 and dy 25 does not.
        return touchedRow != null && touchedRow.menuView.getChildCount() > 0
                && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    /**
     * A list row: the adapter's view, with the menu laid out to its right and shown by scrolling.
     */
    private class SwipeRow extends ViewGroup {
        final SwipeMenu menu;
        final LinearLayout menuView;
        /**
         * Adapter position of the item now shown; getView updates it each time, so a recycled row
         * reports its current item.
         */
        int position;

        SwipeRow(Context context, SwipeMenu menu) {
            super(context);
            this.menu = menu;
            menuView = new LinearLayout(context);
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.background);
                button.setText(item.title);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
                button.setTextColor(item.titleColor);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A listener returning true keeps the menu open; with no listener, or with
                        // false, the row scrolls shut.
                        if (menuItemClickListener == null
                                || !menuItemClickListener.onMenuItemClick(position, SwipeRow.this.menu, index)) {
                            scrollTo(0, 0);
                            openRow = null;
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
        }

        View getContentView() {
            return getChildCount() > 1 ? getChildAt(1) : null;
        }

        void setContentView(View content) {
            // Replaces the content only when the adapter returned a different view from the one it
            // was given to reuse; the menu stays child 0.
            if (content != getContentView()) {
                if (getContentView() != null) {
                    removeViewAt(1);
                }
                addView(content, 1);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            View content = getContentView();
            ViewGroup.LayoutParams params = content.getLayoutParams();
            // The content is measured at the row's full width and at its fixed layout height, or
            // else at its own wrapped height. The menu then gets that same height and the sum of
            // its button widths.
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    params != null && params.height >= 0
                            ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // The menu's width is left out of the row's size, so the menu lies outside the row's
            // bounds.
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            getContentView().layout(0, 0, width, b - t);
            // The menu starts at the right edge; scrollTo(menuWidth, 0) moves it into view.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), b - t);
        }
    }

    /**
     * Wraps the caller's adapter so that each row view is a SwipeRow holding the caller's view.
     */
    private class SwipeAdapter implements WrapperListAdapter {
        /**
         * Every method except getView delegates here, so counts, ids, view types and change
         * notifications are the caller's.
         */
        private final ListAdapter adapter;

        SwipeAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row;
            if (convertView instanceof SwipeRow) {
                row = (SwipeRow) convertView;
                // A recycled row now shows another item, so it is reset to closed and stops being
                // the open row.
                row.scrollTo(0, 0);
                if (openRow == row) {
                    openRow = null;
                }
            } else {
                SwipeMenu menu = new SwipeMenu();
                // The menu is built per view type; ListView hands back a convertView only of the
                // same type, so a reused row's menu still fits its item.
                menuCreator.create(menu, adapter.getItemViewType(position));
                row = new SwipeRow(getContext(), menu);
            }
            row.position = position;
            row.setContentView(adapter.getView(position, row.getContentView(), parent));
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
