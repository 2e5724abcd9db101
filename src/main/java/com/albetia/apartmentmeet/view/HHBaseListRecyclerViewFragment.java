package com.albetia.apartmentmeet.view;

import android.graphics.Rect;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseDataFragment;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list fragment on a RecyclerView: pull down to refresh, scroll to the end for the next
 * page. getListDataInThread fetches one page off the main thread: null means the load failed, an
 * empty list means no data, fewer items than setPageSize means the last page. The result arrives
 * in processHandlerMsg as message 1000.
 */
public abstract class HHBaseListRecyclerViewFragment<T> extends HHBaseDataFragment
        implements PullLoadMoreRefreshRecyclerView.PullLoadMoreListener {
    /**
     * Message code for a loaded page; other messages of a subclass must use different codes.
     */
    private static final int GET_LIST_DATA = 1000;
    private PullLoadMoreRefreshRecyclerView mRefreshView;
    private HHBaseRecyclerViewAdapter<T> mAdapter;
    private List<T> mList = new ArrayList<>();
    /**
     * The last page that loaded. onLoadMore asks for the one after it.
     */
    private int mPageIndex = 1;
    /**
     * Kept so that setIsRefresh called before the view exists takes effect in initValues.
     */
    private boolean mIsRefresh = true;

    /**
     * Sets up the page (title, arguments) when the view is created.
     */
    protected abstract void loadActivityInfo();

    /**
     * Fetches page pageIndex (from 1); runs off the main thread.
     */
    protected abstract List<T> getListDataInThread(int pageIndex);

    /**
     * Items per page.
     */
    protected abstract int setPageSize();

    /**
     * Space in px around each item; 0 for none.
     */
    protected abstract int setItemDecoration();

    /**
     * 0: a vertical list, 1: a grid, 2: a staggered grid.
     */
    protected abstract int setLayoutManagerType();

    /**
     * Columns of the grids.
     */
    protected abstract int setCount();

    protected abstract HHBaseRecyclerViewAdapter<T> instanceAdapter(List<T> list);

    @Override
    public boolean initOnCreate() {
        loadActivityInfo();
        return false;
    }

    @Override
    public View initView() {
        mRefreshView = new PullLoadMoreRefreshRecyclerView(getPageContext());
        return mRefreshView;
    }

    @Override
    public void initValues() {
        RecyclerView recyclerView = getRecyclerView();
        // Any type other than 1 or 2 falls back to a vertical list.
        switch (setLayoutManagerType()) {
            case 1:
                recyclerView.setLayoutManager(new GridLayoutManager(getPageContext(), setCount()));
                break;
            case 2:
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(setCount(), StaggeredGridLayoutManager.VERTICAL));
                break;
            default:
                recyclerView.setLayoutManager(new LinearLayoutManager(getPageContext()));
                break;
        }
        final int space = setItemDecoration();
        if (space > 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Half the space on each side, so neighbours end up space apart: 10 gives 5
                    // each and 10 between items, but only 5 at the outer edge. Odd values drop 1
                    // px: 7 gives 3.
                    outRect.set(space / 2, space / 2, space / 2, space / 2);
                }
            });
        }
        mRefreshView.setPullRefreshEnable(mIsRefresh);
    }

    @Override
    public void initListeners() {
        mRefreshView.setPullLoadMoreListener(this);
    }

    /**
     * Loads the first page.
     */
    @Override
    public void onPageLoad() {
        loadPage(1);
    }

    @Override
    public void onRefresh() {
        loadPage(1);
    }

    @Override
    public void onLoadMore() {
        loadPage(mPageIndex + 1);
    }

    private void loadPage(final int pageIndex) {
        // Each load runs on its own thread. arg1 carries the page, so the result is handled for
        // the page that was asked for.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = getNewHandlerMessage();
                msg.what = GET_LIST_DATA;
                msg.arg1 = pageIndex;
                // null means the load failed. The message goes to processHandlerMsg on the main
                // thread.
                msg.obj = getListDataInThread(pageIndex);
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void processHandlerMsg(Message msg) {
        if (msg.what != GET_LIST_DATA) {
            return;
        }
        if (mRefreshView != null) {
            // Stops the refresh or load-more spinner, whatever the result.
            mRefreshView.setPullLoadMoreCompleted();
        }
        List<T> list = (List<T>) msg.obj;
        int pageIndex = msg.arg1;
        // On failure the first page shows the failed state and a later page only a toast. The
        // items shown and mPageIndex stay as they were.
        if (list == null) {
            if (pageIndex == 1) {
                changeLoadState(HHLoadState.FAILED);
            } else {
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
            }
            return;
        }
        // Only a non-null page advances the index, so a failed load-more retries the same page.
        mPageIndex = pageIndex;
        if (pageIndex == 1) {
            // An empty first page shows no data and leaves the old list and the has-more state as
            // they were.
            if (list.isEmpty()) {
                changeLoadState(HHLoadState.NODATA);
                return;
            }
            changeLoadState(HHLoadState.SUCCESS);
            // The fragment keeps its own copy of the list, and the adapter shares that copy.
            mList = new ArrayList<>(list);
            mAdapter = instanceAdapter(mList);
            getRecyclerView().setAdapter(mAdapter);
        } else {
            mList.addAll(list);
            // Later pages append to the list the adapter holds.
            mAdapter.notifyDataSetChanged();
        }
        // A short page ends paging. With a page size of 10, a page of 10 items keeps load-more on
        // and a page of 7 turns it off.
        mRefreshView.setHasMore(list.size() == setPageSize());
    }

    /**
     * Whether pulling down refreshes; call before the view is created or at any time after.
     */
    public void setIsRefresh(boolean isRefresh) {
        mIsRefresh = isRefresh;
        if (mRefreshView != null) {
            mRefreshView.setPullRefreshEnable(isRefresh);
        }
    }

    /**
     * The items shown, the same list the adapter holds.
     */
    public List<T> getPagerListData() {
        return mList;
    }

    public RecyclerView getRecyclerView() {
        // Valid only after initView has created mRefreshView.
        return mRefreshView.getRecyclerView();
    }

    public HHBaseRecyclerViewAdapter<T> getRecyclerViewAdapter() {
        return mAdapter;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mRefreshView.getSwipeRefreshLayout();
    }
}
