/*
 * Paged list screen: getListData starts a thread that calls the subclass's getListDataInThread for
 * mPageIndex, stores that page in mTempList and mPageCount, and posts GET_LIST_DATA.
 * processHandlerMsg then acts on the protected code field. For page 1 it builds a fresh mList and
 * adapter; for later pages it appends to mList and notifies the adapter. Scrolling to the idle
 * bottom of the list loads the next page while the last page was full and no load is running.
 * Intent extras read in initOnCreate turn load-more, pull-to-refresh and the empty-first-page
 * display on or off.
 */
package com.albetia.apartmentmeet.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.frag.HHBaseDataFragment;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListViewFragment<T> extends HHBaseDataFragment implements AbsListView.OnScrollListener, HHRefreshListView.OnRefreshListener, AdapterView.OnItemClickListener {
    private static final int GET_LIST_DATA = 1000;
    public static final String FLAG_LOAD_MORE = "load_more";
    public static final String FLAG_REFRESH = "refresh";

    public static final String FLAG_NO_DATA_REFRESH = "no_data_refresh";

    private HHRefreshListView mListView;
    private View mFooterView;

    /**
     * 1-based page number. onRefresh resets it to 1, a bottom scroll raises it, and a network
     * failure on a later page steps it back.
     */
    protected int mPageIndex = 1;

    protected int mVisibleCount = 0;

    /**
     * Row count of the last fetched page, where null counts as 0. Load-more continues only while
     * it equals getPageSize().
     */
    protected int mPageCount = 0;

    private BaseAdapter mAdapter;

    private boolean mIsLoadMore = true;
    private boolean mRefresh = true;

    /**
     * 是否正在获取数据
     */
    protected boolean isGetData = false;

    /**
     * 是否添加列表头部
     */
    protected boolean addHeader = false;

    /**
     * mTempList holds only the last fetched page, while mList accumulates every page shown since
     * the last page-1 load.
     */
    private List<T> mTempList;

    private List<T> mList;

    protected String message;

    protected boolean noDataRefresh = true;

    @Override
    public boolean initOnCreate() {
        loadActivityInfo();
        Intent intent = getActivity().getIntent();
        mIsLoadMore = intent.getBooleanExtra(FLAG_LOAD_MORE, true);
        mRefresh = intent.getBooleanExtra(FLAG_REFRESH, true);
        // Intent defaults are load-more on, refresh on and noDataRefresh off, which overrides the
        // field's initial true.
        noDataRefresh = intent.getBooleanExtra(FLAG_NO_DATA_REFRESH , false);
        return false;
    }

    @Override
    public void onPageLoad() {
        getListData();
    }

    /**
     * 加载界面的相关配置数据
     */
    protected abstract void loadActivityInfo();

    /**
     * 获取列表控件
     *
     * @return
     */
    protected HHRefreshListView getListView() {
        return mListView;
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.fragement_listview, null);
        mListView = HHViewHelper.getViewByID(view, R.id.rlv_base);
        mFooterView = View.inflate(getPageContext() , R.layout.hh_include_footer , null);

        return view;
    }

    @Override
    public void initValues() {
        if (mIsLoadMore) {
            mListView.setVerticalScrollBarEnabled(true);
        }
    }

    @Override
    public void initListeners() {
        mListView.setOnItemClickListener(this);

        if (mRefresh) {
            mListView.setOnRefreshListener(this);
        }
        mListView.setOnScrollListener(this);
    }

    /**
     * 获取列表所有数据
     */
    public void getListData() {
        // Set before the thread starts and cleared in processHandlerMsg, so onScrollStateChanged
        // cannot start a second load while one is running.
        isGetData = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread. A null result becomes an empty list with mPageCount
                // 0, so the handler never sees null.
                mTempList = getListDataInThread(mPageIndex);
                mPageCount = mTempList == null ? 0 : mTempList.size();
                if (mTempList == null) {
                    mTempList = new ArrayList<>();
                }
                sendHandlerMessage(GET_LIST_DATA);
            }
        }).start();
    }



    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //滑动到底部停止且可能还有更多数据时，加载下一页
        if (mIsLoadMore && mPageCount == getPageSize()  && !isGetData && mVisibleCount == mAdapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            mPageIndex ++;
            getListData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mListView.setFirstVisibleItem(firstVisibleItem);
        // Header and footer rows are subtracted so that the count can be compared with the
        // adapter's data rows.
        mVisibleCount = firstVisibleItem + visibleItemCount - mListView.getFooterViewsCount() - mListView.getHeaderViewsCount();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes processHandlerMsg discard the collected rows and build a new adapter.
        mPageIndex = 1;
        getListData();
    }

    /**
     * 获取每页的数据条数
     *
     * @return
     */
    protected abstract int getPageSize();

    /**
     * 实例化适配器
     *
     * @return
     */
    protected abstract BaseAdapter instanceAdapter(List<T> list);

    /**
     * 获取列表数据
     *
     * @return
     */
    protected abstract List<T> getListDataInThread(int pageIndex);

    protected List<T> getPageDataList(){
        return mList;
    }

    protected List<T> getmList(){
        return mTempList;
    }

    /**
     * Read by processHandlerMsg to choose the branch. This class never assigns it, so it stays 0,
     * and falls to the default branch, unless a subclass sets it.
     */
    protected int code = 0;

    /**
     * 添加头部
     */
    protected abstract void addListViewHeader();

    @Override
    public void processHandlerMsg(Message msg) {
        // Cleared before the result is handled, so a bottom scroll can start the next load even
        // after a failure.
        isGetData = false;
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_LIST_DATA:
                if(null != mListView){
                    mListView.onRefreshComplete();
                }

                switch (code) {
                    case 100: //有数据的情况(可能还有更多数据)
                        if (mPageIndex == 1) {
                            if (addHeader) {
                                addListViewHeader();
                            }

                            changeLoadState(HHLoadState.SUCCESS);

                            // The footer is added only on page 1, only when that page is full and
                            // only if no footer exists yet, so it never appears twice.
                            if (mIsLoadMore && mPageCount == getPageSize() && mListView.getFooterViewsCount() == 0) {
                                mListView.addFooterView(mFooterView); //底部视图仅添加一次
                            }
                            // A new list is copied from mTempList, so the adapter and
                            // getPageDataList share this collected list rather than the per-page
                            // one.
                            mList = new ArrayList<>();
                            mList.addAll(mTempList);
                            mAdapter = instanceAdapter(mList);
                            mListView.setAdapter(mAdapter);
                        } else { //加载更多数据
                            mList.addAll(mTempList);
                            mAdapter.notifyDataSetChanged(); //刷新数据
                        }

                        // Example: with page size 30 a page of 12 rows means no more data, so the
                        // footer is removed.
                        if (mIsLoadMore && mPageCount < getPageSize() && mListView.getFooterViewsCount() > 0) {
                            //当前请求的数据不足页大小时，说明没有更多的数据，删除下拉加载更多数据的状态
                            mListView.removeFooterView(mFooterView);
                        }
                        break;
                    // 110 means an empty result; on page 1 the list is replaced with an empty
                    // adapter instead of showing a failure, and later pages keep their rows.
                    case 110:
                        if (addHeader) {
                            addListViewHeader();
                        }
                        changeLoadState(HHLoadState.SUCCESS);
                        if (mPageCount != getPageSize() && mListView.getFooterViewsCount() > 0) {
                            //当前请求的数据不足页大小时，说明没有更多的数据，删除下拉加载更多数据的状态
                            mListView.removeFooterView(mFooterView);
                        }
                        if (mPageIndex == 1) {
                            mList = new ArrayList<>();
                            mAdapter = instanceAdapter(mList);
                            mListView.setAdapter(mAdapter);
                        }
                        break;
                    case -1:
                        if (mPageIndex == 1) {
                            getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0, getString(R.string.net_error));
                            changeLoadState(HHLoadState.FAILED);
                        } else {
                            HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.net_error));
                            // The page number is rolled back and mPageCount is set to a full page,
                            // so the next idle scroll at the bottom asks for the same page again.
                            mPageIndex--;
                            mPageCount = getPageSize();
                        }
                        break;
                    // Label order does not affect matching, so code 101 still reaches its own case
                    // below.
                    default:
                        if (mPageIndex == 1) {
                            //刷新加载错误
                            getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0, message);
                            changeLoadState(HHLoadState.FAILED);
                        } else {
                            HHTipUtils.getInstance().showToast(getPageContext(), message);
                        }
                        break;
                    case 101: //最后一页数据
                        if (mPageIndex == 1) {
                            // With noDataRefresh, an empty first page shows the failed view with
                            // the server message; otherwise it shows the no-data state.
                            if (noDataRefresh){
                                getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0, message);
                                changeLoadState(HHLoadState.FAILED);
                            }else{
                                changeLoadState(HHLoadState.NODATA);
                            }
                        } else {
                            HHTipUtils.getInstance().showToast(getPageContext(), message);
                            if (mPageCount != getPageSize() && mListView.getFooterViewsCount() > 0) {
                                //当前请求的数据不足页大小时，说明没有更多的数据，删除下拉加载更多数据的状态
                                mListView.removeFooterView(mFooterView);
                            }
                        }
                        break;
                }
                break;
        }
    }
}
