package com.albetia.apartmentmeet.ui;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.hhbaseutils.manager.HHListPageManager;
import com.albetia.hhbaseutils.model.HHShareModel;
import com.albetia.hhbaseutils.ui.HHShareActivity;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;
import com.albetia.hhbaseutils.view.swipe.SwipeRefreshListView;

import java.util.List;

/**
 * Paged list page that can also pick images and share: pull to refresh, the next page loads at
 * the bottom (HHListPageManager); an empty later page shows no tip. After every page load the
 * message PAGE_LOADED (1000) reaches processHandlerMsg.
 */
public abstract class BaseListViewWithImgActivity<T> extends HHShareActivity implements
        HHRefreshListView.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private static final int PAGE_LOADED = 1000;
    /**
     * The pager reaches this page only through these hooks: data per page, page size, adapter,
     * load state and handler.
     */
    private final HHListPageManager<T> mPager = new HHListPageManager<T>(this::getListDataInThread, this::getPageSize,
            this::instanceAdapter, this::changeLoadState, this::getHandler) {
        @Override
        protected void onNoMoreData(Context context) {
        }
    };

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
        mPager.loadPage();
    }

    @Override
    public View initView() {
        return mPager.createListView(getPageContext());
    }

    @Override
    public void initValues() {
    }

    @Override
    public void initListeners() {
        // The listeners go on the pager's own list view, so initView must have created it before
        // this runs.
        SwipeRefreshListView listView = mPager.getListView();
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnScrollListener(this);
    }

    @Override
    public void onRefresh() {
        // Refresh starts again from page 1, the pager's first page index.
        mPager.setPageIndex(1);
        onPageLoad();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mPager.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mPager.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // A subclass overriding this must call super, or neither the page nor PAGE_LOADED appears.
        if (msg.what == HHListPageManager.GET_LIST_DATA) {
            sendHandlerMessage(PAGE_LOADED);
            mPager.showPage(getPageContext(), msg);
        }
    }

    /**
     * Takes over an adapter the page built itself (e.g. for an empty first page).
     */
    public void setAdapter(BaseAdapter adapter) {
        // The pager takes this adapter in place of the one instanceAdapter builds.
        mPager.setAdapter(adapter);
    }

    /**
     * Shares to one platform; the share window opens with the platforms to choose from.
     */
    protected void shareSingle(int platform, HHShareModel model) {
        showShareWindow(model, null, null);
    }

    protected List<T> getPageDataList() {
        return mPager.getPageDataList();
    }

    protected SwipeRefreshListView getPageListView() {
        return mPager.getListView();
    }

    protected int getPageIndex() {
        return mPager.getPageIndex();
    }
}
