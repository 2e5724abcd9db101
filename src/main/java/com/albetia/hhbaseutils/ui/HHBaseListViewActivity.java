/*
 * Drives a paged, pull-to-refresh list and leaves the paging work to an HHListPageManager built
 * from this class's own methods. At creation the page shows loading, which calls onPageLoad and
 * therefore mPager.loadPage. Loaded data comes back as a handler message, which processHandlerMsg
 * passes to showPage; the pager also receives changeLoadState so it can move the page out of
 * loading. The first SUCCESS builds the list view, whose refresh, scroll and item-click listeners
 * feed back into this class and the pager.
 */
package com.albetia.hhbaseutils.ui;

import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.albetia.hhbaseutils.manager.HHListPageManager;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;
import com.albetia.hhbaseutils.view.swipe.SwipeRefreshListView;

import java.util.List;

/**
 * 分页列表页面的基类：下拉刷新，滑到底部自动加载下一页（翻页见HHListPageManager）。
 */
public abstract class HHBaseListViewActivity<T> extends HHBaseDataActivity implements
        HHRefreshListView.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * 一页交给列表后立即（列表绘制前）以PAGE_LOADED调用processHandlerMsg，子类可在其中整理数据
     */
    private static final int PAGE_LOADED = 1000;
    /**
     * The pager receives data loading, page size, adapter creation, state changes and the handler
     * as method references. Because they are bound to this, it calls the subclass's overrides.
     */
    private final HHListPageManager<T> mPager = new HHListPageManager<>(this::getListDataInThread, this::getPageSize,
            this::instanceAdapter, this::changeLoadState, this::getHandler);

    /**
     * 设置标题等页面信息，在创建时调用
     */
    protected abstract void loadActivityInfo();

    /**
     * 在子线程中获取第pageIndex页（从1开始）的数据
     */
    protected abstract List<T> getListDataInThread(int pageIndex);

    /**
     * 接口每页的条数
     */
    protected abstract int getPageSize();

    /**
     * 创建列表的适配器
     */
    protected abstract BaseAdapter instanceAdapter(List<T> list);

    @Override
    public boolean initOnCreate() {
        loadActivityInfo();
        // Returning false makes the base class start loading right away.
        return false;
    }

    @Override
    public void onPageLoad() {
        mPager.loadPage();
    }

    /**
     * 列表放在RelativeLayout中，子类可以给列表设置RelativeLayout.LayoutParams
     */
    @Override
    public View initView() {
        // The pager creates the list view; this method only wraps it.
        SwipeRefreshListView listView = mPager.createListView(getPageContext());
        RelativeLayout layout = new RelativeLayout(getPageContext());
        layout.addView(listView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return layout;
    }

    @Override
    public void initValues() {
    }

    @Override
    public void initListeners() {
        // Runs after initView in the base class, so the list view created there is already in
        // place.
        SwipeRefreshListView listView = mPager.getListView();
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnScrollListener(this);
    }

    @Override
    public void onRefresh() {
        // A refresh goes back to page 1 before loading, so the load asks getListDataInThread for
        // the first page again.
        setPageIndex(1);
        onPageLoad();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scroll events are forwarded unchanged, and the pager decides when to load the next page.
        mPager.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mPager.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // A subclass that overrides this must call super, or loaded pages never reach the list.
        if (msg.what == HHListPageManager.GET_LIST_DATA) {
            mPager.showPage(getPageContext(), msg);
            // Handed to this method directly rather than through the handler, so an override sees
            // it synchronously right after showPage.
            processHandlerMsg(getHandler().obtainMessage(PAGE_LOADED));
        }
    }

    /**
     * 当前显示的数据
     */
    protected List<T> getPageDataList() {
        // Reads the pager's list. getPageIndex and setPageIndex likewise read and change the
        // pager's page counter.
        return mPager.getPageDataList();
    }

    protected SwipeRefreshListView getPageListView() {
        return mPager.getListView();
    }

    protected int getPageIndex() {
        return mPager.getPageIndex();
    }

    protected void setPageIndex(int pageIndex) {
        mPager.setPageIndex(pageIndex);
    }
}
