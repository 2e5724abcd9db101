/*
 * Builds a RecyclerView inside a SwipeRefreshLayout in code, both filling this layout, and keeps
 * the refresh and load-more flags that the scroll listener and the owner share. A swipe sets
 * isRefresh and calls the listener's onRefresh, but only when no load more is running and a
 * listener is set. The flags and getters let RecyclerViewRefreshOnScroll decide when to call
 * loadMore. setPullLoadMoreCompleted clears both flags and the spinner, so the owner must call it
 * after each refresh or load more, or isLoadMore stays set and later swipes are cancelled at once.
 */
package com.wuxiaolong.pullloadmorerecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * RecyclerView inside a SwipeRefreshLayout: pulling down at the top refreshes, scrolling to the
 * last item loads more (see RecyclerViewRefreshOnScroll). The listener reports both; the owner
 * calls setPullLoadMoreCompleted when the data has arrived.
 */
public class PullLoadMoreRefreshRecyclerView extends LinearLayout {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private PullLoadMoreListener pullLoadMoreListener;
    /**
     * Only recorded by setPullRefreshEnable and reported by its getter; the swipe itself is
     * switched through the SwipeRefreshLayout.
     */
    private boolean pullRefreshEnable = true;
    private boolean hasMore = true;
    private boolean isRefresh;
    private boolean isLoadMore;

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    public PullLoadMoreRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerViewRefreshOnScroll(this));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe during a load more, or with no listener, has nothing that would later
                // stop the spinner, so it is hidden right away.
                if (isLoadMore || pullLoadMoreListener == null) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                isRefresh = true;
                pullLoadMoreListener.onRefresh();
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void setPullLoadMoreListener(PullLoadMoreListener listener) {
        pullLoadMoreListener = listener;
    }

    /**
     * Leaves pullRefreshEnable as it was, so getPullRefreshEnable can differ from what this sets
     * on the layout.
     */
    public void setSwipeRefreshEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    public boolean getPullRefreshEnable() {
        return pullRefreshEnable;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        setSwipeRefreshEnable(enable);
    }

    /**
     * Loading more is possible once someone listens for it.
     */
    public boolean getPushRefreshEnable() {
        return pullLoadMoreListener != null;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    /**
     * Calls the listener directly, so a listener must be set first; isLoadMore is not changed
     * here.
     */
    public void loadMore() {
        pullLoadMoreListener.onLoadMore();
    }

    /**
     * The only method that clears both flags; the spinner is hidden whichever of the two was
     * running.
     */
    public void setPullLoadMoreCompleted() {
        isRefresh = false;
        isLoadMore = false;
        swipeRefreshLayout.setRefreshing(false);
    }
}
