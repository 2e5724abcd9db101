package com.albetia.hhbaseutils.ui;

import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;
import com.albetia.hhbaseutils.view.swipe.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表页面的基类：下拉刷新，滑到底部自动加载下一页。<br/>
 * getListDataInThread在子线程中取一页数据：返回null为加载失败，空集合为没有数据；
 * 一页的条数少于getPageSize时为最后一页。
 */
public abstract class HHBaseListViewActivity<T> extends HHBaseDataActivity implements
        HHRefreshListView.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * 列表数据的消息，取一个子类不会用到的值；一页交给列表后立即（列表绘制前）以PAGE_LOADED调用processHandlerMsg，子类可在其中整理数据
     */
    private static final int GET_LIST_DATA = 0x7f0f0001;
    private static final int PAGE_LOADED = 1000;
    private SwipeRefreshListView mListView;
    private View mFooterView;
    private BaseAdapter mAdapter;
    private List<T> mList = new ArrayList<>();
    private int mPageIndex = 1;
    private int mPageCount;
    private int mVisibleCount;
    private boolean mIsLoading;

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

    /**
     * 列表放在RelativeLayout中，子类可以给列表设置RelativeLayout.LayoutParams
     */
    @Override
    public View initView() {
        mListView = new SwipeRefreshListView(getPageContext());
        mFooterView = View.inflate(getPageContext(), R.layout.hh_include_footer, null);
        RelativeLayout layout = new RelativeLayout(getPageContext());
        layout.addView(mListView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return layout;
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
        if (msg.what == GET_LIST_DATA) {
            showPage((List<T>) msg.obj);
            processHandlerMsg(getHandler().obtainMessage(PAGE_LOADED));
        }
    }

    private void showPage(List<T> list) {
        mIsLoading = false;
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
            mList = new ArrayList<>(list);
            changeLoadState(HHLoadState.SUCCESS);
            mAdapter = instanceAdapter(mList);
            mListView.setAdapter(mAdapter);
        } else {
            if (list.isEmpty()) {
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_no_data);
            }
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
        mListView.removeFooterView(mFooterView);
        if (mPageCount == getPageSize()) {
            mListView.addFooterView(mFooterView);
        }
    }

    /**
     * 当前显示的数据
     */
    protected List<T> getPageDataList() {
        return mList;
    }

    protected SwipeRefreshListView getPageListView() {
        return mListView;
    }

    protected int getPageIndex() {
        return mPageIndex;
    }

    protected void setPageIndex(int pageIndex) {
        mPageIndex = pageIndex;
    }
}
