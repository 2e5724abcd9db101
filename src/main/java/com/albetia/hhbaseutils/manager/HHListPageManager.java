/*
 * Pages a list. loadPage fetches page mPageIndex on a new thread and posts the result to the
 * page's handler, and the page hands that message to showPage on the main thread. showPage fills
 * or extends the list, reports the load state, and shows a footer while more pages may exist.
 * onScroll tracks how many data rows have been reached, and onScrollStateChanged loads the next
 * page when scrolling stops at the end of a full page. Only one load runs at a time, and a short
 * page ends paging.
 */
package com.albetia.hhbaseutils.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.view.swipe.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

/**
 * 分页列表页面和碎片共用的翻页：getListDataInThread在子线程中取一页，返回null为加载失败，空集合为没有数据；
 * 一页的条数少于getPageSize时为最后一页，滑到底部时加载下一页。<br/>
 * 取到的一页以GET_LIST_DATA消息发到getHandler，页面在processHandlerMsg中交给showPage。
 */
public class HHListPageManager<T> implements AbsListView.OnScrollListener {
    /**
     * 列表数据的消息，取一个页面不会用到的值
     */
    public static final int GET_LIST_DATA = 0x7f0f0001;
    private final IntFunction<List<T>> mListDataInThread;
    private final IntSupplier mPageSize;
    private final Function<List<T>, BaseAdapter> mInstanceAdapter;
    private final Consumer<HHLoadState> mChangeLoadState;
    private final Supplier<Handler> mHandler;
    private SwipeRefreshListView mListView;
    private View mFooterView;
    private BaseAdapter mAdapter;
    private List<T> mList = new ArrayList<>();
    /**
     * Pages count from 1. Page 1 replaces the data, and higher pages are appended to it.
     */
    private int mPageIndex = 1;
    /**
     * Size of the last page received. A value equal to the page size means more pages may follow.
     */
    private int mPageCount;
    /**
     * The number of data rows up to the bottom of the visible area, not counting headers and
     * footers.
     */
    private int mVisibleCount;
    private boolean mIsLoading;

    /**
     * 参数为页面的getListDataInThread、getPageSize、instanceAdapter、changeLoadState、getHandler
     */
    public HHListPageManager(IntFunction<List<T>> listDataInThread, IntSupplier pageSize, Function<List<T>, BaseAdapter> instanceAdapter,
                             Consumer<HHLoadState> changeLoadState, Supplier<Handler> handler) {
        mListDataInThread = listDataInThread;
        mPageSize = pageSize;
        mInstanceAdapter = instanceAdapter;
        mChangeLoadState = changeLoadState;
        mHandler = handler;
    }

    /**
     * 在子线程中取当前页
     */
    public void loadPage() {
        mIsLoading = true;
        // The index is captured before the thread starts, so a later change to mPageIndex cannot
        // change which page this request fetches.
        final int pageIndex = mPageIndex;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<T> list = mListDataInThread.apply(pageIndex);
                // The list is put into msg.obj and may be null, which showPage treats as a
                // failure.
                mHandler.get().obtainMessage(GET_LIST_DATA, list).sendToTarget();
            }
        }).start();
    }

    public SwipeRefreshListView createListView(Context context) {
        mListView = new SwipeRefreshListView(context);
        mFooterView = View.inflate(context, R.layout.hh_include_footer, null);
        return mListView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page loads only when all of these hold: scrolling has stopped, no load is
        // running, the last page was full, and the last data row is in view. For example, with a
        // page size of 20 and 40 rows loaded, mVisibleCount must reach 40.
        if (scrollState == SCROLL_STATE_IDLE && !mIsLoading && mPageCount == mPageSize.getAsInt()
                && mAdapter != null && mVisibleCount == mAdapter.getCount()) {
            mPageIndex++;
            loadPage();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mListView.setFirstVisibleItem(firstVisibleItem);
        // Subtracting the header and footer counts turns the last visible position into a data-row
        // count. For example, first item 30, 12 visible, one header and one footer gives 30 + 12 -
        // 1 - 1 = 40.
        mVisibleCount = firstVisibleItem + visibleItemCount - mListView.getFooterViewsCount() - mListView.getHeaderViewsCount();
    }

    @SuppressWarnings("unchecked")
    public void showPage(Context context, Message msg) {
        List<T> list = (List<T>) msg.obj;
        // The flag is cleared first, so a failed or empty result still allows the next
        // scroll-triggered load.
        mIsLoading = false;
        if (mListView != null) {
            // mListView is null until the list view is first created, so this check guards calls
            // made before then.
            mListView.onRefreshComplete();
        }
        if (list == null) {
            // A failed first page switches the whole page to the FAILED hint. A failed later page
            // moves mPageIndex back by one so the next scroll retries the same page; for example,
            // page 3 fails, the index returns to 2, and the next scroll loads 3 again.
            if (mPageIndex == 1) {
                mChangeLoadState.accept(HHLoadState.FAILED);
            } else {
                mPageIndex--;
                HHTipUtils.getInstance().showToast(context, R.string.hh_net_error);
            }
            return;
        }
        mPageCount = list.size();
        if (mPageIndex == 1) {
            if (list.isEmpty()) {
                mChangeLoadState.accept(HHLoadState.NODATA);
                return;
            }
            // The page is copied so that later addAll calls change only this manager's list, not
            // the list returned by the fetch.
            mList = new ArrayList<>(list);
            // SUCCESS must come before setAdapter, because for the data fragment the first SUCCESS
            // is what creates the list view through initView.
            mChangeLoadState.accept(HHLoadState.SUCCESS);
            mAdapter = mInstanceAdapter.apply(mList);
            mListView.setAdapter(mAdapter);
        } else {
            if (list.isEmpty()) {
                // An empty later page only shows a toast. mPageCount is now 0, so no footer is
                // added and no further scroll loads start.
                onNoMoreData(context);
            }
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        // The footer is removed and then re-added only after a full page, so it shows only while
        // another page may exist. For example, with a page size of 20, receiving 13 rows leaves it
        // removed.
        mListView.removeFooterView(mFooterView);
        if (mPageCount == mPageSize.getAsInt()) {
            mListView.addFooterView(mFooterView);
        }
    }

    /**
     * 后面的一页没有数据时调用
     */
    protected void onNoMoreData(Context context) {
        HHTipUtils.getInstance().showToast(context, R.string.hh_no_data);
    }

    /**
     * Sets the adapter that onScrollStateChanged reads and that appended pages notify. Loading
     * page 1 still creates a new adapter.
     */
    public void setAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
    }

    public List<T> getPageDataList() {
        return mList;
    }

    public SwipeRefreshListView getListView() {
        return mListView;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public void setPageIndex(int pageIndex) {
        mPageIndex = pageIndex;
    }
}
