/*
 * A HandyListView with a collapsible header whose height follows the finger. The constructor
 * measures the header's full height, collapses it to zero and adds it. A drag starting at the list
 * top sets the height, and the header is told whether releasing would keep it open. The owner must
 * keep the top check current through setFirstVisibleItem. On release the header snaps fully open
 * and calls the refresh listener, or closes. A separate loading footer is added and removed by
 * callers.
 */
package com.albetia.apartmentmeet.view.pullextend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHDensityUtils;

/**
 * List with a header that is pulled open: at the top of the list a drag down opens the header
 * (ExpendHeaderView) and a drag up closes it; on release it stays open when pulled more than half
 * way, else it closes. Also has a "loading" footer for paging.
 */
public class ExpendListView extends HandyListView {
    private final AlbeTiaSoftRefreshHeaderInterface refreshHeader;
    private final int headerFullHeight;
    private final View footerView;
    private OnRefreshListener onRefreshListener;
    private int firstVisibleItem;
    private int headerHeight;
    private int startHeight;
    /**
     * -1 means no drag is being tracked; any value of zero or more is the y where tracking began.
     */
    private float startY = -1;
    /**
     * True once the header height has changed during this gesture; from then on, moves drive the
     * header instead of scrolling the list.
     */
    private boolean pulling;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public ExpendListView(Context context) {
        this(context, null);
    }

    public ExpendListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeader = new ExpendHeaderView(context);
        View headerView = refreshHeader.getRefreshHeaderView();
        // measure(0, 0) passes UNSPECIFIED specs, so the header reports its natural height, which
        // becomes the fully open height.
        headerView.measure(0, 0);
        headerFullHeight = headerView.getMeasuredHeight();
        refreshHeader.changeViewHeight(0);
        // The header is added with no data and as not selectable, so it does not react as a list
        // row.
        addHeaderView(headerView, null, false);

        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        int padding = HHDensityUtils.dip2px(context, 10);
        footer.setPadding(padding, padding, padding, padding);
        footer.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView textView = new TextView(context);
        textView.setText(R.string.hh_loading);
        textView.setPadding(padding, 0, 0, 0);
        footer.addView(textView);
        footerView = footer;
    }

    public View getDefaultRefreshHeaderView() {
        return refreshHeader.getRefreshHeaderView();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * The owner's scroll listener passes the first visible item on; the header only opens at the
     * top of the list.
     */
    public void setFirstVisibleItem(int firstVisibleItem) {
        this.firstVisibleItem = firstVisibleItem;
    }

    public void addFooterView() {
        // The footer is added only while the list has no footer at all, so repeated calls do not
        // stack it.
        if (getFooterViewsCount() == 0) {
            addFooterView(footerView, null, false);
        }
    }

    public void removeFooterView() {
        removeFooterView(footerView);
    }

    private void setHeaderHeight(int height) {
        headerHeight = height;
        refreshHeader.changeViewHeight(height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Tracking starts only when the list shows its first item; otherwise -1 defers it
                // to a later move.
                startY = firstVisibleItem == 0 ? ev.getY() : -1;
                startHeight = headerHeight;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that began mid-list starts tracking once the list scrolls back to item 0,
                // using the header height at that moment as the base.
                if (startY < 0 && firstVisibleItem == 0) {
                    startY = ev.getY();
                    startHeight = headerHeight;
                }
                if (startY >= 0) {
                    // The new height is the base plus half the finger's travel, clamped to
                    // 0..full. For example, with a full height of 200: a base of 0 and 150 px down
                    // gives 75, and 500 px down gives 200.
                    int height = Math.max(0, Math.min(headerFullHeight, startHeight + (int) ((ev.getY() - startY) / 2)));
                    // Once pulling, every move is handled here even if the height is unchanged.
                    // Before that, an unchanged height, such as dragging up with the header
                    // closed, leaves the event to the list.
                    if (height != headerHeight || pulling) {
                        if (!pulling) {
                            pulling = true;
                            // The first pull move sends the list a copy of this event as CANCEL,
                            // so it drops its pressed row and scroll tracking before this view
                            // takes the gesture.
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.onTouchEvent(cancel);
                            cancel.recycle();
                        }
                        setHeaderHeight(height);
                        // Half the full height is the threshold both for this hint and for the
                        // decision on release; with a full height of 200 it switches at 100.
                        if (height >= headerFullHeight / 2) {
                            refreshHeader.releaseToRefresh();
                        } else {
                            refreshHeader.pullToRefresh();
                        }
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                if (pulling) {
                    pulling = false;
                    // For example, with a full height of 200, a release at 120 opens the header to
                    // 200 and calls onRefresh, while a release at 80 closes it to 0.
                    if (headerHeight >= headerFullHeight / 2) {
                        setHeaderHeight(headerFullHeight);
                        refreshHeader.refreshing();
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                        refreshHeader.complete();
                    }
                    // A release that ends a pull is consumed, so the list does not treat it as a
                    // tap on a row.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
