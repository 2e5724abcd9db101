/*
 * The header is a row with a spinner and a hint, hidden by giving it a top padding of minus its
 * own height; pulling shrinks that padding so the header slides into view. onTouchEvent moves the
 * state from done through pull and release, and startRefresh or onRefreshComplete end it in
 * refreshing or done. A pull can only begin while the first visible item is 0, that is, while the
 * header row is at the top of the list.
 */
package com.albetia.hhbaseutils.view.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.albetia.hhbaseutils.HHDensityUtils;

/**
 * ListView with pull-down-to-refresh: pulling the top of the list down past the header height and
 * releasing it calls the OnRefreshListener; onRefreshComplete hides the header again.
 * The view tracks the first visible item itself until a caller sets its own OnScrollListener;
 * such a caller passes it on with setFirstVisibleItem.
 */
public class HHRefreshListView extends ListView {
    /**
     * Header states: hidden, pulled short of its height, pulled past it, and refreshing.
     */
    private static final int STATE_DONE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private final LinearLayout headerView;
    private final ProgressBar progressBar;
    private final TextView tipTextView;
    private final int headerHeight;
    private int state = STATE_DONE;
    private int firstVisibleItem;
    /**
     * Finger Y where the pull started, or -1 while no pull is being tracked.
     */
    private float startY = -1;
    private OnRefreshListener refreshListener;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public HHRefreshListView(Context context) {
        this(context, null);
    }

    public HHRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = HHDensityUtils.dip2px(context, 50);
        headerView = new LinearLayout(context);
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        contentLayout.addView(progressBar);
        tipTextView = new TextView(context);
        tipTextView.setPadding(HHDensityUtils.dip2px(context, 10), 0, 0, 0);
        contentLayout.addView(tipTextView);
        // The content is a fixed headerHeight, 50 dp, tall; padding alone moves it in and out of
        // view.
        headerView.addView(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
        setHeaderPadding(-headerHeight);
        // false makes the header row not selectable.
        addHeaderView(headerView, null, false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                setFirstVisibleItem(firstVisibleItem);
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setFirstVisibleItem(int firstVisibleItem) {
        this.firstVisibleItem = firstVisibleItem;
    }

    /**
     * Shows the refreshing header at the top and calls the listener, as if the user had pulled.
     */
    public void onManualRefresh() {
        // Scrolls to the top so the header, padded to 0 by startRefresh, is in view.
        setSelection(0);
        startRefresh();
    }

    /**
     * Hides the header after a refresh has finished.
     */
    public void onRefreshComplete() {
        state = STATE_DONE;
        progressBar.setVisibility(GONE);
        setHeaderPadding(-headerHeight);
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        progressBar.setVisibility(VISIBLE);
        tipTextView.setText("Refreshing...");
        // Padding 0 shows the full header while refreshing; touch handling is bypassed until
        // onRefreshComplete.
        setHeaderPadding(0);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void setHeaderPadding(int top) {
        headerView.setPadding(0, top, 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a listener, or during a refresh, touches behave as in a plain ListView.
        if (refreshListener == null || state == STATE_REFRESHING) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Tracking starts only if the touch begins with the header row on top.
                startY = firstVisibleItem == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that began lower in the list starts tracking once scrolling brings the
                // header row to the top.
                if (startY < 0 && firstVisibleItem == 0) {
                    startY = ev.getY();
                }
                // Finger travel is halved, so with a 150 px header, 300 px of drag reaches
                // STATE_RELEASE; moving above the start gives a negative value.
                int distance = startY < 0 ? 0 : (int) ((ev.getY() - startY) / 2);
                // Sent only on leaving STATE_DONE.
                if (state == STATE_DONE && distance > 0) {
                    // the pull takes over the gesture: the list drops its press and scroll
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                // Once a pull is under way, every move is consumed, even when pushed back above
                // the start; the header then stays at its hidden padding in STATE_PULL instead of
                // the list scrolling.
                if (state != STATE_DONE || distance > 0) {
                    state = distance >= headerHeight ? STATE_RELEASE : STATE_PULL;
                    tipTextView.setText(state == STATE_RELEASE ? "Release to refresh" : "Pull down to refresh");
                    // For example, distance 60 with a 150 px header gives padding -90, so 60 px of
                    // header show.
                    setHeaderPadding(Math.max(distance, 0) - headerHeight);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                // Only a real lift past the threshold refreshes; a cancel, or a lift short of it,
                // collapses the header.
                if (state == STATE_RELEASE && ev.getAction() == MotionEvent.ACTION_UP) {
                    startRefresh();
                    return true;
                } else if (state == STATE_PULL || state == STATE_RELEASE) {
                    onRefreshComplete();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
