/*
 * Abstract list-screen activity that fetches paged data on a background thread and shows it in a
 * swipe-refresh list with pull-to-refresh and automatic load-more. getListData calls the
 * subclass's getListDataInThread for mPageIndex, keeps that page in mTempList and posts
 * GET_LIST_DATA. processHandlerMsg then branches on the code field to set the load state, build or
 * extend the adapter, and add or remove the shared footer. Scroll callbacks track how far the user
 * has scrolled and request the next page once the list rests at the bottom after a full page.
 * Intent flags read in initOnCreate switch the swipe menu, refresh, load-more and no-data refresh
 * on or off.
 */
package com.albetia.apartmentmeet.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;
import com.albetia.hhbaseutils.view.swipe.SwipeMenu;
import com.albetia.hhbaseutils.view.swipe.SwipeMenuCreator;
import com.albetia.hhbaseutils.view.swipe.SwipeMenuItem;
import com.albetia.hhbaseutils.view.swipe.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：ListView基础页面（只做了下拉刷新和自动加载更多）<br/>
 * 其他功能（删除，上下拉刷新，自动加载更多等）<br/>
 */
public abstract class BaseListViewActivity<T> extends HHBaseDataActivity implements
	HHRefreshListView.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * 获取列表页面的数据 list
	 */
	public static final int GET_LIST_DATA = 1000;
	/**
	 * 当前页的数据
	 */
	private List<T> mList;
	/**
	 * 当前页码
	 */
	protected int mPageIndex = 1;
	/**
	 * 当前显示数量
	 */
	protected int mVisibleCount = 0;
	/**
	 * 当前页面显示条目数
	 */
	protected int mPageCount = 0;
	/**
	 * 自动加载更多
	 */
	private boolean mIsLoadMore = true;
	/**
	 * 界面跳转标识 title
	 */
	public static final String FLAG_TITLE = "title";
	/**
	 * 是否加载更多
	 */
	public static final String FLAG_LOAD_MORE = "load_more";
	/**
	 * 是否具有刷新功能
	 */
	public static final String FLAG_REFRESH = "refresh";
	/**
	 * 界面跳转标识delete,是否开启侧滑菜单
	 */
	public static final String FLAG_DELETE = "delete";
	/**
	 * 界面跳转标识 是否进行无数据刷新
	 */
	public static final String FLAG_NO_DATA_REFRESH = "no_data_refresh";
	/**
	 * 下拉刷新列表
	 */
	private SwipeRefreshListView mListView;
	/**
	 * 适配器
	 */
	private BaseAdapter mAdapter;
	/**
	 * 列表尾部：显示加载更多的尾部
	 */
	private View mFooterView;
	/**
	 * 是否正在获取数据
	 */
	protected boolean isGetData = false;
	/**
	 * 是否有刷新功能
	 */
	private boolean mRefresh = true;
	/**
	 * 是否添加顶部
	 */
	protected boolean addHeader = false;
	/**
	 * 是否具有无数据刷新功能
	 */
	protected boolean noDataRefresh = true;
	/**
	 * 是否开启侧滑菜单
	 */
	private boolean isAddDeleteMenu = false;
	/**
	 * 列表数据在线程中不能进行UI操作，当进入成功界面的时候，再赋值 所以临时存放 数据
	 */
	private List<T> mTempList;
	/**
	 * 结构化数据时需要的信息 提示信息 message 错误码 code
	 */
	protected String message;
	/**
	 * Result code read by processHandlerMsg; left at 0 it matches none of 100, 101, 110 or -1, so
	 * the default failure branch runs.
	 */
	protected int code = 0;

	@Override
	public boolean initOnCreate() {
		// 抽象方法执行前，获得自定义属性
		isAddDeleteMenu = getIntent().getBooleanExtra(FLAG_DELETE, false);
		mIsLoadMore = getIntent().getBooleanExtra(FLAG_LOAD_MORE, true);
		mRefresh = getIntent().getBooleanExtra(FLAG_REFRESH, true);
		// The field starts as true, but the intent default here is false, so an intent without
		// this extra turns no-data refresh off.
		noDataRefresh = getIntent().getBooleanExtra(FLAG_NO_DATA_REFRESH,
				false);
		// Runs after the flags are read so the subclass can see them.
		loadActivityInfo();
		return false;
	}


	/**
	 * 加载Activity 界面信息 图片，标题颜色等信息 一般在设置完 自定义属性后调用
	 */
	protected abstract void loadActivityInfo();

	@Override
	public void onPageLoad() {
		// 获取页面数据
		getListData();
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_listview, null);
		mListView = (SwipeRefreshListView) HHViewHelper.getViewByID(view, R.id.srlv_base);
		// The footer is inflated once; the add and remove calls in processHandlerMsg must use this
		// same instance.
		mFooterView = View.inflate(getPageContext(), R.layout.hh_include_footer,null);
		return view;
	}

	@Override
	public void initValues() {
		if (isAddDeleteMenu) {
			// The swipe menu is only attached when the intent enabled FLAG_DELETE.
			mListView.setMenuCreator(new SwipeMenuCreator() {

				@Override
				public boolean create(SwipeMenu menu, int viewtype) {
					// 创建侧滑菜单按钮
					SwipeMenuItem item;
					item = new SwipeMenuItem(getApplicationContext());
					item.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
							0x25)));
					// 90 dp is converted to pixels for the current screen density.
					item.setWidth(HHDensityUtils.dip2px(getPageContext(), 90));
					item.setTitle(R.string.qu_xiao_la_hei);
					item.setTitleSize(18);
					item.setTitleColor(Color.WHITE);
					menu.addMenuItem(item);
					return false;
				}
			});
		}

	}

	@Override
	public void initListeners() {
		mListView.setOnItemClickListener(this);
		// 相应刷新监听
		if (mRefresh) {
			// Without this listener onRefresh is never called, so pull-down does nothing.
			mListView.setOnRefreshListener(this);
		}
		mListView.setOnScrollListener(this);
	}

	/**
	 * 获取列表数据
	 */
	public void getListData() {
		// 获取数据
		isGetData = true;
		// isGetData is set before the thread starts so onScrollStateChanged cannot start a second
		// load while this one runs.
		new Thread(new Runnable() {
			@Override
			public void run() {
				mTempList = getListDataInThread(mPageIndex);
				// A null result counts as zero items, which keeps load-more from firing again.
				mPageCount = mTempList == null ? 0 : mTempList.size();
				// Results go back through a message because only processHandlerMsg may touch the
				// views.
				sendHandlerMessage(GET_LIST_DATA);
			}
		}).start();
	}

	/**
	 * 在外部子线程中无法对UI进行操作，获取比较耗时的列表数据<br/>
	 * 在此处完成
	 */
	protected abstract List<T> getListDataInThread(int pageIndex);

	/**
	 * 获取接口规定的页面整页数据（和最后一页的判断有关）
	 */
	protected abstract int getPageSize();

	/**
	 * Example: page size 10, last fetch returned 10, adapter holds 10 rows and mVisibleCount is
	 * 10, scroll idle, so page 2 is requested; if the last fetch returned 7, mPageCount is not 10
	 * and loading stops.
	 */
	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		// 当前页面显示的条目数等于适配器getCount()并且不处于请求数据状态并且滚动停止
		if (mIsLoadMore && mPageCount == getPageSize() && !isGetData
				&& mVisibleCount == mAdapter.getCount()
				&& arg1 == SCROLL_STATE_IDLE) {
			mPageIndex++;
			getListData(); // 滑动到底部下一页加载
		}
	}

	@Override
	public void onScroll(AbsListView arg0, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Header and footer rows are subtracted so mVisibleCount can be compared with the
		// adapter's data count, e.g. first 5 + 6 visible − 1 footer = 10.
		mListView.setFirstVisibleItem(firstVisibleItem);
		// 当前页最后一项应该等于第一项加上可见总数减去底部布局的个数减去头布局的个数
		mVisibleCount = firstVisibleItem + visibleItemCount
				- mListView.getFooterViewsCount()
				- mListView.getHeaderViewsCount();
	}

	@Override
	public void onRefresh() {
		// Page 1 makes processHandlerMsg rebuild the list and adapter instead of appending.
		mPageIndex = 1; // 既然是刷新就让pageIndex为1
		getListData(); // 下拉刷新
	}

	/**
	 * 获取当前页面数据
	 */
	protected List<T> getPageDataList() {
		return mList;
	}

	/**
	 * 创建列表适配器
	 */
	protected abstract BaseAdapter instanceAdapter(List<T> list);

	/**
	 * 界面获取到最新数据，判断是否添加顶部，如添加顶部就讲顶部view，添加到适配器之前，否则覆盖item
	 */
	protected abstract void addListViewHeader();

	/**
	 * 获取mListView
	 */
	protected SwipeRefreshListView getListView() {
		return mListView;
	}
	
	/**
	 * 获取mTempList 数据
	 */
	protected List<T> getmList() {
		// Returns only the most recently fetched page, not the accumulated rows in mList.
		return mTempList;
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Cleared before any branch so a failed load does not block later loads.
		isGetData = false;
		HHTipUtils.getInstance().dismissProgressDialog();
		if (msg.what == GET_LIST_DATA) {
			// 如果绑定了mListView
			if (mListView != null)
				mListView.onRefreshComplete();
			switch (code) {
			// 正常情况
			case 100:
				// 刷新操作
				if (mPageIndex == 1) {
					changeLoadState(HHLoadState.SUCCESS);
					// 滚动布局小于一页的样子也不加尾部,此方法最好在setAdapter之前
					if (mIsLoadMore && mPageCount == getPageSize()
							&& mListView.getFooterViewsCount() == 0) {
						mListView.addFooterView(mFooterView);
					}
					if (addHeader) {
						// 如果添加头布局
						addListViewHeader();
					}
					// A fresh list is built so mList is separate from mTempList, which the next
					// fetch overwrites.
					mList = new ArrayList<T>();
					mList.addAll(mTempList);
					mAdapter = instanceAdapter(mList);
					mListView.setAdapter(mAdapter);
				} else {
					// Later pages append to the same list the adapter already holds, so a notify
					// is enough.
					mList.addAll(mTempList);
					mAdapter.notifyDataSetChanged();
				}
				// 最后一页去掉尾部
				if (mIsLoadMore && mPageCount < getPageSize()
						&& mListView.getFooterViewsCount() > 0) {
					mListView.removeFooterView(mFooterView);
				}
				break;
			// No-data result: on page 1 the whole screen shows the state, on later pages only a
			// toast.
			case 101:
				// 无数据时
				if (mPageIndex == 1) {
					// 针对于无数据下拉刷新方法优化
					if (noDataRefresh) {
						// The server message is shown in the failed state view instead of the
						// no-data view.
						getLoadViewManager().setLoaddingViewInfo(
								HHLoadState.FAILED, 0, message);
						changeLoadState(HHLoadState.FAILED);
					} else {
						// 子类不进行无数据刷新,否则为NODATA，此操作不能去掉尾布局
						changeLoadState(HHLoadState.NODATA);
					}
				} else {
					HHTipUtils.getInstance().showToast(getPageContext(),
							message);
					// 最后一页去掉尾部
					if (mPageCount != getPageSize()
							&& mListView.getFooterViewsCount() > 0) {
						mListView.removeFooterView(mFooterView);
					}
				}
				break;
			// Clears the list: an empty list and a new adapter replace whatever rows were shown.
			case 110:
				changeLoadState(HHLoadState.SUCCESS);
				// 最后一页时去掉尾部
				if (mPageCount != getPageSize()
						&& mListView.getFooterViewsCount() > 0) {
					mListView.removeFooterView(mFooterView);
				}
				mTempList = new ArrayList<T>();
				mList = new ArrayList<T>();
				mList.addAll(mTempList);
				mAdapter = instanceAdapter(mList);
				mListView.setAdapter(mAdapter);
				break;
			case -1:
				// 网络错误
				if (mPageIndex == 1) {
					getLoadViewManager().setLoaddingViewInfo(
							HHLoadState.FAILED, 0, getString(R.string.net_error));
					changeLoadState(HHLoadState.FAILED);
				} else {
					// Past page 1 the rows already shown stay visible; only a toast reports the
					// error, and mPageIndex is rolled back so the next scroll retries that page.
					HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.net_error));
					mPageIndex--;
					// Restoring a full page count lets the load-more condition in
					// onScrollStateChanged pass again.
					mPageCount = getPageSize();
				}
				break;
			// Any other code, including the default 0, is reported with the message field.
			default:
				if (mPageIndex == 1) {
					getLoadViewManager().setLoaddingViewInfo(
							HHLoadState.FAILED, 0, message);
					changeLoadState(HHLoadState.FAILED);
				} else {
					HHTipUtils.getInstance().showToast(getPageContext(),
							message);
				}
				break;
			}
		}
	}
}
