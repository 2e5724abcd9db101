/*
 * Drives paged loading from three triggers: the first page load and pull-to-refresh both load page
 * 1, and an idle scroll that reaches the last data row loads the next page. Each load runs
 * getListDataInThread on a new thread and posts the page index and result back, where
 * processHandlerMsg replaces the data on page 1 or appends to it otherwise. mPageIndex and
 * mPageCount record the last page received and its size, and together with mIsLoading and
 * mVisibleCount they decide whether another page is requested. The loading footer is attached only
 * while the last page came back full.
 */
package com.albetia.apartmentmeet.view.stickynav;

import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseDataFragment;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list fragment on a pull-to-refresh ListView; scrolling to the end loads the next page.
 * getListDataInThread fetches one page off the main thread: null means the load failed, an empty
 * list means no data, fewer items than getPageSize means the last page. The result arrives in
 * processHandlerMsg as message 1000. A tap on an item row calls onItemClickListener with its
 * index in the data.
 */
public abstract class BaseRefreshListViewFragement<T> extends HHBaseDataFragment implements
        HHRefreshListView.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * Message code for list results; processHandlerMsg ignores every other code.
     */
    private static final int GET_LIST_DATA = 1000;
    private HHRefreshListView mListView;
    private View mFooterView;
    private BaseAdapter mAdapter;
    /**
     * The data the adapter is built on; page 1 replaces it and later pages are appended to it in
     * place.
     */
    private List<T> mList = new ArrayList<>();
    /**
     * Index of the last page that loaded; a failed load leaves it unchanged, so the next scroll
     * load asks for the same page again.
     */
    private int mPageIndex = 1;
    /**
     * Size of the last page received; only a full page makes another one worth requesting.
     */
    private int mPageCount;
    /**
     * Number of data rows up to the last visible row, with headers and footer excluded; it equals
     * the adapter count when the list is scrolled to its end.
     */
    private int mVisibleCount;
    /**
     * Set when a load starts and cleared when any result arrives; it keeps scroll loads from
     * overlapping.
     */
    private boolean mIsLoading;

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
    protected abstract int getPageSize();

    protected abstract BaseAdapter instanceAdapter(List<T> list);

    /**
     * @param position index in getPageDataList
     */
    protected abstract void onItemClickListener(int position);

    @Override
    public boolean initOnCreate() {
        loadActivityInfo();
        return false;
    }

    @Override
    public View initView() {
        mListView = new HHRefreshListView(getPageContext());
        // The footer is built here but is attached only by processHandlerMsg, when more pages may
        // follow.
        LinearLayout footer = new LinearLayout(getPageContext());
        footer.setGravity(Gravity.CENTER);
        int padding = HHDensityUtils.dip2px(getPageContext(), 10);
        footer.setPadding(padding, padding, padding, padding);
        footer.addView(new ProgressBar(getPageContext(), null, android.R.attr.progressBarStyleSmall));
        TextView textView = new TextView(getPageContext());
        textView.setText(R.string.hh_loading);
        textView.setPadding(padding, 0, 0, 0);
        footer.addView(textView);
        mFooterView = footer;
        return mListView;
    }

    @Override
    public void initValues() {
    }

    @Override
    public void initListeners() {
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mListView.setOnScrollListener(this);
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

    private void loadPage(final int pageIndex) {
        mIsLoading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // arg1 carries the page index so the handler can tell a first page from a later
                // one; obj is the page, or null on failure.
                Message msg = getNewHandlerMessage();
                msg.what = GET_LIST_DATA;
                msg.arg1 = pageIndex;
                msg.obj = getListDataInThread(pageIndex);
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example with page size 10, 20 items, one header and the footer: first visible 12 and 10
        // visible rows give 12 + 10 - 1 - 1 = 20, equal to the count, so page 3 is requested.
        if (scrollState == SCROLL_STATE_IDLE && !mIsLoading && mPageCount == getPageSize()
                && mAdapter != null && mVisibleCount == mAdapter.getCount()) {
            loadPage(mPageIndex + 1);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mListView.setFirstVisibleItem(firstVisibleItem);
        mVisibleCount = firstVisibleItem + visibleItemCount - mListView.getFooterViewsCount() - mListView.getHeaderViewsCount();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header rows first; subtracting them gives the data index, and
        // taps on a header or the footer fall outside the range and are dropped.
        int index = position - mListView.getHeaderViewsCount();
        if (index >= 0 && index < mList.size()) {
            onItemClickListener(index);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void processHandlerMsg(Message msg) {
        if (msg.what != GET_LIST_DATA) {
            return;
        }
        mIsLoading = false;
        if (mListView != null) {
            // Called for every result, scroll loads included, so the refresh indicator is closed
            // whichever load finished.
            mListView.onRefreshComplete();
        }
        List<T> list = (List<T>) msg.obj;
        int pageIndex = msg.arg1;
        if (list == null) {
            // A failed first page switches the whole page to the failed state; a failed later page
            // keeps the list and only shows a toast.
            if (pageIndex == 1) {
                changeLoadState(HHLoadState.FAILED);
            } else {
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
            }
            return;
        }
        // Recorded before the empty check, so an empty later page sets mPageCount to 0 and stops
        // further scroll loads.
        mPageIndex = pageIndex;
        mPageCount = list.size();
        if (pageIndex == 1) {
            if (list.isEmpty()) {
                changeLoadState(HHLoadState.NODATA);
                return;
            }
            changeLoadState(HHLoadState.SUCCESS);
            // Copied so the adapter holds its own list; later pages are appended to this same
            // list, and notifyDataSetChanged is enough to show them.
            mList = new ArrayList<>(list);
            mAdapter = instanceAdapter(mList);
            mListView.setAdapter(mAdapter);
        } else {
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        // Removed first so the footer is never attached twice; it is re-added only for a full
        // page, e.g. 10 of 10 items, while 7 of 10 leaves it off and marks the end.
        mListView.removeFooterView(mFooterView);
        if (mPageCount == getPageSize()) {
            mListView.addFooterView(mFooterView);
        }
    }

    /**
     * The items shown, the same list the adapter holds.
     */
    protected List<T> getPageDataList() {
        return mList;
    }

    /**
     * Null until the first page has loaded.
     */
    protected HHRefreshListView getPageListView() {
        return mListView;
    }
}
