/*
 * Shows a shop page: a pull-to-refresh list of goods laid out two per row, which can be topped by
 * an advert banner and a goods-class grid. Each load runs getData on a background thread, which
 * fetches the page for the current pageIndex and passes the response code to processHandlerMsg.
 * That method builds or extends list and the adapter, and adds or removes the load-more footer.
 * onScroll and onScrollStateChanged together detect the last row at rest and request the next
 * page, while onRefresh restarts from page 1. The fields message, model, tempList and pageCount
 * are written on the worker thread and read when the message is handled.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonAdvertAdapter;
import com.albetia.apartmentmeet.adapter.ShangChengAdapter;
import com.albetia.apartmentmeet.adapter.ShangChengLeiBieAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.AdvertModel;
import com.albetia.apartmentmeet.model.ShangChengModel;
import com.albetia.apartmentmeet.model.WjhMyPublishGoodsListModel;
import com.albetia.apartmentmeet.ui.vip.BusinessOrderGoodsDetailsActivity;
import com.albetia.apartmentmeet.utils.PagerTask;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.tag.DecoratorViewPager;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHMultiItemRowListAdapter;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.HHAtMostGridView;
import com.albetia.hhbaseutils.view.HHSelectCircleView;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城页面
 */
public class ShangChengActivity extends HHBaseDataActivity implements HHRefreshListView.OnRefreshListener,
		AbsListView.OnScrollListener {
	/**
	 * Message what-code that routes the worker thread's result to the GET_DATA branch of
	 * processHandlerMsg.
	 */
	private final int GET_DATA = 110;
	private HHRefreshListView listView;
	private HHAtMostGridView classGridView;
	private String message;
	private PagerTask pagerTask;
	/**
	 * list holds every goods item shown so far across pages, while tempList holds only the most
	 * recently fetched page, which processHandlerMsg appends to list.
	 */
	private List<WjhMyPublishGoodsListModel> list;
	private List<WjhMyPublishGoodsListModel> tempList;
	private HHMultiItemRowListAdapter adapter;
	private String city_id;
	private String keyWords;
	private ShangChengModel model;
	private CommonAdvertAdapter advertAdapter;
	private HHSelectCircleView circleView;
	private DecoratorViewPager viewPager;
	private View footerView;
	private int width;
	/** 页码 */
	private int pageIndex = 1;
	/** 本页条目数 */
	private int pageCount = 0;
	/** 最后一个可见条目位置 */
	private int visibleCount = 0;
	/**
	 * Set when a request starts and cleared when its result is handled, so scrolling cannot start
	 * a second page request while one is running.
	 */
	private boolean isGetData = false;

	@Override
	public void onPageLoad() {
		getData();
	}

	@Override
	protected void onDestroy() {
		// Stops the banner's PagerTask before the activity goes away and drops the reference.
		if (pagerTask != null) {
			pagerTask.cancelTask();
			pagerTask = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.shang_cheng);
		// The city and keywords go into every goods request; a missing keyWords extra becomes an
		// empty string, so the request never gets null.
		city_id = UserInfoUtils.getUserInfo(getPageContext(), "main_city_id");
		keyWords = getIntent().getStringExtra("keyWords");
		if (TextUtils.isEmpty(keyWords)) {
			keyWords = "";

		}
		return false;
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_shang_cheng, null);

		listView = (HHRefreshListView) HHViewHelper.getViewByID(view, R.id.rlv_shang_cheng);

		footerView = View.inflate(getPageContext(), R.layout.hh_include_footer, null);
		return view;
	}

	@Override
	public void initValues() {

		// The banner, class grid and search button are built only when no keywords were passed.
		if (TextUtils.isEmpty(this.keyWords)) {
			setTop();
		}
	}

	@Override
	public void initListeners() {
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);

	}

	private void setTop() {
		HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager()
				.getAvalibleManager();
		// The top bar's more text view becomes a search button that opens the keyword search page
		// with type 4.
		manager.getMoreTextView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getPageContext(), WjhKeyWordsSearchActivity.class);
				intent.putExtra("type", 4);
				startActivity(intent);
			}
		});
		manager.getMoreTextView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_main_sousuo,
				0, 0, 0);

		// The banner width is the screen width minus a 10dp margin on each side; e.g. a
		// 1080px-wide screen at density 3 gives a 30px margin, a 1020px width and a 510px height.
		int widthMargin = HHDensityUtils.dip2px(getPageContext(), 10);
		int viewWidth = HHScreenUtils.getScreenWidth(getPageContext()) - widthMargin * 2;
		View headView = View.inflate(getPageContext(), R.layout.include_top_viewpager, null);
		viewPager = (DecoratorViewPager) getViewByID(headView, R.id.viewpager);
		circleView = (HHSelectCircleView) getViewByID(headView, R.id.scv_view_posi);
		// 高度：宽度的一半
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				viewWidth / 2);
		params.topMargin = widthMargin;
		params.leftMargin = widthMargin;
		params.rightMargin = widthMargin;
		viewPager.setLayoutParams(params);
		listView.addHeaderView(headView);
		// One advert hides the position indicator; more than one shows one dot per advert and
		// starts a PagerTask, cancelling any earlier one first.
		if (model.getAdvert_list() != null && model.getAdvert_list().size() > 0) {
			if (model.getAdvert_list().size() == 1) {
				circleView.setVisibility(View.GONE);
			} else {
				circleView.setVisibility(View.VISIBLE);
				circleView.clear();
				circleView.addChild(model.getAdvert_list().size());
			}
			advertAdapter = new CommonAdvertAdapter(getPageContext(), model.getAdvert_list());
			viewPager.setAdapter(advertAdapter);
			final int count = model.getAdvert_list() != null ? model.getAdvert_list().size() : 0;
			if (model.getAdvert_list().size() > 1) {
				if (pagerTask != null) {
					pagerTask.cancelTask();
					pagerTask = null;
				}
				pagerTask = new PagerTask(count, viewPager);
				pagerTask.startChange();
			}
			// Keeps the dot indicator and the pager's own position in step with the selected page,
			// using the advert count captured above.
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}

				@Override
				public void onPageSelected(int position) {
					circleView.setSelectPosition(position);
					viewPager.setSizePosi(position, count);
				}
			});

		} else {
			// With no adverts, one empty AdvertModel is added so the pager still has a single
			// page; when the model's list exists but is empty, this adds to the model's own list.
			List<AdvertModel> advertList = model.getAdvert_list() != null ? model.getAdvert_list()
					: new ArrayList<AdvertModel>();
			advertList.add(new AdvertModel());
			circleView.setVisibility(View.GONE);
			advertAdapter = new CommonAdvertAdapter(getPageContext(), advertList);
			viewPager.setAdapter(advertAdapter);
			if (pagerTask != null) {
				pagerTask.cancelTask();
				pagerTask = null;
			}
		}

		// The class grid is added as a second list header only when classes exist; tapping a class
		// opens the class page with that class id.
		if (model.getGoods_class_list() != null && model.getGoods_class_list().size() > 0) {
			View view = View.inflate(getPageContext(), R.layout.include_most_gridview, null);
			classGridView = (HHAtMostGridView) getViewByID(view, R.id.mgv_jingqu_class);
			final ShangChengLeiBieAdapter adapter = new ShangChengLeiBieAdapter(getPageContext(),
					model.getGoods_class_list());
			classGridView.setAdapter(adapter);
			listView.addHeaderView(view);
			classGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(getPageContext(), ShangPinLeiBieActivity.class);
					intent.putExtra("class_id", adapter.getList().get(position)
							.getGoods_class_id());
					startActivity(intent);
				}
			});

			// The cast assumes the grid's parent in that layout is a LinearLayout; the margins
			// match the banner's so both headers line up.
			LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) classGridView.getLayoutParams();
			params1.topMargin = widthMargin;
			params1.leftMargin = widthMargin;
			params1.rightMargin = widthMargin;
			classGridView.setLayoutParams(params1);
		}
	}

	/**
	 * 获取商品列表
	 */
	private void getData() {
		isGetData =true;
		// An is_rush extra of true selects request type "1"; an absent or false extra gives "0".
		boolean isRush = getIntent().getBooleanExtra("is_rush", false);
		final String type = isRush == false ? "0" : "1";
		new Thread(new Runnable() {
			@Override
			public void run() {
				// pageIndex is read when the thread runs, so the value set by onRefresh or
				// onScrollStateChanged just before calling getData is the page requested.
				String json = TongXunLuShuJuGuanLi.goodsindexlist(pageIndex + "", city_id,
						keyWords, "0", type);
				int code = JsonParse.getResponceCode(json);
				if (code != -1) {
					message = JsonParse.getParamInfo(json, "message");
				}
				// Only code 100 refreshes model and tempList; pageCount is then taken from
				// tempList, and the code travels to processHandlerMsg in arg1.
				if (code == 100) {
					model = HHModelUtils.getModel("code", "result", ShangChengModel.class, json,
							true);
					tempList = model.getGoods_list();
				}
				pageCount = tempList == null ? 0 : tempList.size();
				Message msg = new Message();
				msg.what = GET_DATA;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();

	}

	/**
	 * 滑动状态监听
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Two goods share a row, so half the item count is the row count; e.g. 30 items give 15
		// rows, and with one header, one footer, first visible position 10 and 7 visible views,
		// onScroll yields 15, so stopping there loads page 2.
		int count = list.size() / 2;
		// 加载更多
		if (pageCount == 30 && !isGetData && visibleCount == count // 倒数第1个可见
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				pageIndex++;
				getData();
		}
		

	}

	/**
	 * 滑动中监听
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		listView.setFirstVisibleItem(firstVisibleItem);
		// Subtracting the header and footer views leaves the count of data rows up to the last
		// visible one, which onScrollStateChanged compares against the row count.
		visibleCount = firstVisibleItem + visibleItemCount - listView.getHeaderViewsCount() - listView.getFooterViewsCount();

	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Resetting to page 1 makes processHandlerMsg rebuild list and the adapter instead of
		// appending.
		pageIndex = 1;
		onPageLoad();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Clearing isGetData first lets a new page request start after any outcome.
		isGetData = false;
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_DATA:
			if (listView != null) {
				listView.onRefreshComplete();
			}
			switch (msg.arg1) {
			// -1 means no usable response: on the first page the whole page shows the failed
			// state; on later pages pageIndex is stepped back so the next scroll asks for the same
			// page again.
			case -1:
				if (pageIndex == 1) {
					// 没有加载成功
					getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0,
							getString(R.string.net_error));
					changeLoadState(HHLoadState.FAILED);
				} else {
					pageIndex--;
					HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.net_error));
				}
				break;
			case 100:
				// The first page builds a fresh list and a two-per-row adapter with 10dp spacing;
				// the footer is added only if the page is full and no footer is present yet.
				if (pageIndex == 1) {
					// 成功加载的状态
					changeLoadState(HHLoadState.SUCCESS);
					if(pageCount==30 && listView.getFooterViewsCount()==0){
						listView.addFooterView(footerView);
					}
					list = new ArrayList<WjhMyPublishGoodsListModel>();
					list.addAll(tempList);
					ShangChengAdapter ad = new ShangChengAdapter(getPageContext(), list);
					adapter = new HHMultiItemRowListAdapter(getPageContext(), ad, 2,
							HHDensityUtils.dip2px(getPageContext(), 10), new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
									Intent intent = new Intent(getPageContext(),
											BusinessOrderGoodsDetailsActivity.class);
									// The goods id is looked up in list at the position the row
									// adapter reports.
									intent.putExtra("goods_id", list.get(position).getGoods_id());
									startActivity(intent);
								}
							});
					listView.setAdapter(adapter);

				} else {
					// Later pages append to the same list and refresh the existing adapter.
					list.addAll(tempList);
					adapter.notifyDataSetChanged();
				}
				// A page shorter than 30 means no more data, so the load-more footer is taken
				// away.
				if (pageCount < 30) {
					// 没有更多数据
					if(listView.getFooterViewsCount()>0){
						listView.removeFooterView(footerView);
					}
				}
				break;
			case 101:
				// 没有数据
				if (pageIndex == 1) {
					changeLoadState(HHLoadState.NODATA);
				} else {
					HHTipUtils.getInstance().showToast(getPageContext(), message);
					if(listView.getFooterViewsCount()>0){
						listView.removeFooterView(footerView);
					}
				}
				break;
			default:
				// Other codes behave like -1 but show the server's message.
				if (pageIndex == 1) {
					getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0, message);
					changeLoadState(HHLoadState.FAILED);
				} else {
					pageIndex--;
					HHTipUtils.getInstance().showToast(getPageContext(), message);
				}
				break;
			}
			break;

		default:
			break;
		}
	}
}
