/*
 * Scroll listener that keeps a PullLoadMoreRefreshRecyclerView's swipe-to-refresh gesture and
 * load-more trigger in step with the list position. On each scroll it reads the first and last
 * completely visible positions from whichever layout manager is attached. It enables swipe refresh
 * only at the top and requests more data once the last item is reached while scrolling forward.
 * The view's isLoadMore flag is what stops one page end from firing repeated loads.
 */
package com.wuxiaolong.pullloadmorerecyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * RecyclerViewRefresh OnScrollListener
 */
public class RecyclerViewRefreshOnScroll extends RecyclerView.OnScrollListener {

    private PullLoadMoreRefreshRecyclerView mPullLoadMoreRecyclerView;

    public RecyclerViewRefreshOnScroll(PullLoadMoreRefreshRecyclerView pullLoadMoreRecyclerView) {
        mPullLoadMoreRecyclerView = pullLoadMoreRecyclerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Both stay 0 for any other layout manager, which leaves swipe refresh allowed and starts
        // load more only when the adapter holds exactly one item.
        int lastCompletelyVisibleItemPosition = 0, firstCompletelyVisibleItemPosition = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int itemCount = layoutManager.getItemCount();

        // GridLayoutManager is tested before LinearLayoutManager because it extends it; in the
        // other order the grid branch would never run.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            firstCompletelyVisibleItemPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
            lastCompletelyVisibleItemPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();
            // NO_POSITION here means no item fits fully, for example one taller than the view, so
            // the partly visible last item is used instead.
            if (lastCompletelyVisibleItemPosition == RecyclerView.NO_POSITION) {
                lastCompletelyVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            if (lastCompletelyVisibleItemPosition == RecyclerView.NO_POSITION) {
                lastCompletelyVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // One slot per span, since each column reports its own last position.
            int[] lastCompletelyVisibleItemPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastCompletelyVisibleItemPositions);
            lastCompletelyVisibleItemPosition = findMax(lastCompletelyVisibleItemPositions);

            // Reuses the same array after its maximum was taken, and keeps span 0's first visible
            // position, which need not be completely visible.
            firstCompletelyVisibleItemPosition = staggeredGridLayoutManager.findFirstVisibleItemPositions(lastCompletelyVisibleItemPositions)[0];
        }

        //判断是否刷新
        if (0 == firstCompletelyVisibleItemPosition
                || -1 == firstCompletelyVisibleItemPosition) {
            // When pull refresh is disabled the swipe state is left as it is rather than forced
            // off.
            if (mPullLoadMoreRecyclerView.getPullRefreshEnable()) {
                mPullLoadMoreRecyclerView.setSwipeRefreshEnable(true);
            }
        } else {
            mPullLoadMoreRecyclerView.setSwipeRefreshEnable(false);
        }

        //判断是否加载更多
        if (mPullLoadMoreRecyclerView.getPushRefreshEnable()
                && !mPullLoadMoreRecyclerView.isRefresh()
                && mPullLoadMoreRecyclerView.isHasMore()
                && lastCompletelyVisibleItemPosition == itemCount - 1
                && !mPullLoadMoreRecyclerView.isLoadMore()
                && (dx > 0 || dy > 0)) {
            // Set before loadMore so that scroll events fired while loading fail the isLoadMore
            // test and do not load again.
            mPullLoadMoreRecyclerView.setIsLoadMore(true);

            mPullLoadMoreRecyclerView.loadMore();
        }
    }

    // 寻找StaggeredGridLayoutManager中的position最大值
    private int findMax(int[] lastPositions) {
        // Starts from the first element, so the array must be non-empty; for spans reporting 7, 9
        // and 8 it returns 9.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
}
