package com.albetia.apartmentmeet.ui;

import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHShareModel;
import com.albetia.hhbaseutils.ui.HHShareActivity;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;
import com.albetia.hhbaseutils.view.swipe.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list page that can also pick images and share: pull to refresh, the next page loads at
 * the bottom. getListDataInThread returns null on failure and an empty list when there is no data;
 * a page shorter than getPageSize is the last. After every page load the message PAGE_LOADED
 * (1000) reaches processHandlerMsg.
 */
public abstract class BaseListViewWithImgActivity<T> extends HHShareActivity implements
        HHRefreshListView.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private static final int GET_LIST_DATA = 0x7f0f0002;
    private static final int PAGE_LOADED = 1000;
    private SwipeRefreshListView mListView;
    private View mFooterView;
    private BaseAdapter mAdapter;
    private List<T> mList = new ArrayList<>();
    private int mPageIndex = 1;
    private int mPageCount;
    private int mVisibleCount;
    private boolean mIsLoading;

    protected abstract void loadActivityInfo();

    protected abstract List<T> getListDataInThread(int pageIndex);

    protected abstract int getPageSize();

    protected abstract BaseAdapter instanceAdapter(List<T> list);

    @Override
    public boolean initOnCreate() {
        loadActivityInfo();
        return false;
    }

    @Override
    public void onPageLoad() {
        mIsLoading = true;
        final int pageIndex = mPageIndex;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = getNewHandlerMessage();
                msg.what = GET_LIST_DATA;
                msg.obj = getListDataInThread(pageIndex);
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    public View initView() {
        mListView = new SwipeRefreshListView(getPageContext());
        mFooterView = View.inflate(getPageContext(), R.layout.hh_include_footer, null);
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

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        onPageLoad();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && !mIsLoading && mPageCount == getPageSize()
                && mAdapter != null && mVisibleCount == mAdapter.getCount()) {
            mPageIndex++;
            onPageLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mListView.setFirstVisibleItem(firstVisibleItem);
        mVisibleCount = firstVisibleItem + visibleItemCount - mListView.getFooterViewsCount() - mListView.getHeaderViewsCount();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void processHandlerMsg(Message msg) {
        if (msg.what != GET_LIST_DATA) {
            return;
        }
        mIsLoading = false;
        List<T> list = (List<T>) msg.obj;
        sendHandlerMessage(PAGE_LOADED);
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
        if (list == null) {
            if (mPageIndex == 1) {
                changeLoadState(HHLoadState.FAILED);
            } else {
                mPageIndex--;
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
            }
            return;
        }
        mPageCount = list.size();
        if (mPageIndex == 1) {
            if (list.isEmpty()) {
                changeLoadState(HHLoadState.NODATA);
                return;
            }
            changeLoadState(HHLoadState.SUCCESS);
            mList = new ArrayList<>(list);
            mAdapter = instanceAdapter(mList);
            mListView.setAdapter(mAdapter);
        } else {
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        mListView.removeFooterView(mFooterView);
        if (mPageCount == getPageSize()) {
            mListView.addFooterView(mFooterView);
        }
    }

    /**
     * Takes over an adapter the page built itself (e.g. for an empty first page).
     */
    public void setAdapter(BaseAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Shares to one platform; the share window opens with the platforms to choose from.
     */
    protected void shareSingle(int platform, HHShareModel model) {
        showShareWindow(model, null, null);
    }

    protected List<T> getPageDataList() {
        return mList;
    }

    protected SwipeRefreshListView getPageListView() {
        return mListView;
    }

    protected int getPageIndex() {
        return mPageIndex;
    }
}
