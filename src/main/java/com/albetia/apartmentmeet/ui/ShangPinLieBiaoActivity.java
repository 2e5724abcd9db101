/*
 * Shows a two-column, paged list of goods that can be filtered by city, category, sort order and
 * price range. getData fetches one page on a worker thread. It writes model, tempList, pageCount
 * and message, then posts a GET_DATA message whose arg1 is the response code. processHandlerMsg
 * reads those fields on the UI thread and either rebuilds the list for page 1 or appends to it for
 * later pages. Scrolling to the last row while idle loads the next page. Pull-to-refresh and each
 * filter choice reset pageIndex to 1 and reload.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.ShangChengAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.imp.OnItemChooseCilckListener;
import com.albetia.apartmentmeet.model.ChildGoodsClassModel;
import com.albetia.apartmentmeet.model.ShangPinLieBiaoModel;
import com.albetia.apartmentmeet.model.WjhMyPublishGoodsListModel;
import com.albetia.apartmentmeet.ui.vip.BusinessOrderGoodsDetailsActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.tag.ShowFilterPopupWindow;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.adapter.HHMultiItemRowListAdapter;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 * 
 */
public class ShangPinLieBiaoActivity extends HHBaseDataActivity implements HHRefreshListView.OnRefreshListener,
		AbsListView.OnScrollListener, View.OnClickListener {
	/**
	 * Page 1 means replace the list and higher pages mean append; it is stepped back after a
	 * failed later page so the same page is asked for again.
	 */
	private int pageIndex = 1;// 当前页码
	/**
	 * Size of the last fetched page; exactly 30 (the server page size used here) means more pages
	 * may follow, anything less marks the end.
	 */
	private int pageCount = 0;// 本页数据数量
	/**
	 * Filled only by a successful fetch; initValues reads its category list, so a load with code
	 * 100 must have happened first.
	 */
	private ShangPinLieBiaoModel model;
	private String city_id, class_id;
	private String message;
	private List<ChildGoodsClassModel> classModels;// 分类列表
	private List<ChildGoodsClassModel> paixuList;// 排序
	private View lineView;
	private TextView oneTextView, twoTextView, threeTextView;
	private HHRefreshListView listView;
	private View footerView;
	private ShowFilterPopupWindow popupWindow;
	/**
	 * Row position just past the last visible data row, as computed in onScroll; compared against
	 * the row count of list to detect the end.
	 */
	private int visibleCount = 0;// 可见的item数量
	/**
	 * list is what the adapter shows and grows page by page; tempList holds only the page the
	 * worker thread last parsed.
	 */
	private List<WjhMyPublishGoodsListModel> list, tempList;// 商品列表数据
	private HHMultiItemRowListAdapter adapter;
	private final int GET_DATA = 110;
	/**
	 * Prevents a second page request while one is still running; cleared at the top of
	 * processHandlerMsg for every outcome.
	 */
	private boolean isGetData = false;// 是否正在加载数据
	/**
	 * Holds the index of the chosen sort row as a string, because paixuList ids are "0", "1", and
	 * so on.
	 */
	private String order_mark = "0";// 排序方式
	/**
	 * Both stay "0" until the price filter supplies values.
	 */
	private String min_price="0",max_price="0";// 价格区间

	@Override
	public void onPageLoad() {
		getData();
	}

	@Override
	public boolean initOnCreate() {
		setPageTitle(getString(R.string.shang_pin_zhong_xin));
		// City comes from stored user info and the starting category from the launching intent;
		// both are sent with each page request.
		city_id = UserInfoUtils.getUserInfo(getPageContext(), "main_city_id");
		class_id = getIntent().getStringExtra("class_id");
		return false;
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_shang_pin_lie_biao, null);
		lineView = (View) getViewByID(view, R.id.view_shang_pin);
		oneTextView = (TextView) getViewByID(view, R.id.tv_shang_pin_yi);
		twoTextView = (TextView) getViewByID(view, R.id.tv_shang_pin_er);
		threeTextView = (TextView) getViewByID(view, R.id.tv_shang_pin_san);
		listView = (HHRefreshListView) getViewByID(view, R.id.rlv_shang_pin);
		footerView = View.inflate(getPageContext(), R.layout.hh_include_footer, null);
		return view;
	}

	@Override
	public void initValues() {
		oneTextView.setText(getIntent().getStringExtra("class_name"));
		classModels = model.getGoods_class_list();
		// The "all categories" entry is added only when the server returned categories; its id
		// comes from the intent extra "yi".
		if (classModels != null && classModels.size() > 0) {
			ChildGoodsClassModel allModel = new ChildGoodsClassModel();
			allModel.setGoods_class_id(getIntent().getStringExtra("yi"));
			allModel.setGoods_class_name(getString(R.string.quan_bu_fen_lei));
			classModels.add(0, allModel);
		}
		String[] paixu = getResources().getStringArray(R.array.shang_pin_pai_xu);
		paixuList = new ArrayList<>();
		// Each sort option's id is its array index, e.g. the third string gets id "2".
		for (int i = 0; i < paixu.length; i++) {
			ChildGoodsClassModel childGoodsClassModel = new ChildGoodsClassModel();
			childGoodsClassModel.setGoods_class_id("" + i);
			childGoodsClassModel.setGoods_class_name(paixu[i]);
			paixuList.add(childGoodsClassModel);
		}
	}

	@Override
	public void initListeners() {
		oneTextView.setOnClickListener(this);
		twoTextView.setOnClickListener(this);
		threeTextView.setOnClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		isGetData = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				 // Runs off the UI thread, so it may block on the network; every field it sets is
				 // read later by processHandlerMsg.
				 String json = TongXunLuShuJuGuanLi.goodslist(pageIndex + "",city_id,class_id,order_mark,min_price,max_price);
				int code = JsonParse.getResponceCode(json);
				// A code of -1 is treated as a network failure, so no message is parsed in that
				// case.
				if (code != -1) {
					message = JsonParse.getParamInfo(json, "message");
				}
				// Only code 100 replaces model and tempList; for other codes tempList keeps the
				// previous page and pageCount is computed from that.
				if (code == 100) {
					model = HHModelUtils.getModel("code", "result", ShangPinLieBiaoModel.class, json, true);
					tempList = model.getGoods_list();
				}
				pageCount = tempList == null ? 0 : tempList.size();
				Message msg = Message.obtain();
				msg.what = GET_DATA;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The adapter puts two goods in each row, so rows = items / 2; e.g. 60 items give 30 rows,
		// and when visibleCount reaches 30 the last row is on screen.
		int count = list.size() / 2;
		// Loads the next page only when the last page was full, nothing is loading, the last row
		// is visible, and the scroll has stopped.
		if (pageCount == 30 && !isGetData && visibleCount == count) {
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				pageIndex++;
				getData();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 记录当前第一个可见的位置
		listView.setFirstVisibleItem(firstVisibleItem);
		// 可见的项数量
		visibleCount = firstVisibleItem + visibleItemCount - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
	}

	@Override
	public void onRefresh() {
		// Page 1 makes processHandlerMsg build a fresh list instead of appending.
		pageIndex = 1;
		getData();
	}

	@Override
	public void onClick(View v) {
		// One popup is created on the first click and reused by all three filter buttons.
		if (popupWindow == null) {
			popupWindow = new ShowFilterPopupWindow(getPageContext());
		}
		switch (v.getId()) {
		case R.id.tv_shang_pin_yi:// 全部分类
			popupWindow.showFirstListView(getPageContext(), classModels, new OnItemChooseCilckListener() {
				@Override
				public void OnItemCilckListener(int childPosition, final String id, String name) {
					// Each filter resets to page 1 before refreshing, so results start over under
					// the new filter.
					pageIndex = 1;
					class_id = id;
					oneTextView.setText(name);
					popupWindow.dismiss();
					listView.onManualRefresh();
				}
			}, false, true);
			popupWindow.showAsDropDown(lineView, 0, 0);
			break;
		case R.id.tv_shang_pin_er:// 综合排序

			popupWindow.showFirstListView(getPageContext(), paixuList, new OnItemChooseCilckListener() {
				@Override
				public void OnItemCilckListener(int childPosition, String id, String name) {
					// Unlike the category choice, this path does not dismiss the popup.
					pageIndex = 1;
					order_mark = id;
					twoTextView.setText(name);
					listView.onManualRefresh();
				}
			}, false, false);
			popupWindow.showAsDropDown(lineView, 0, 0);
			break;
		case R.id.tv_shang_pin_san:// 筛选
			// Both price listeners do the same thing: store the min and max price and reload from
			// page 1.
			popupWindow.showPrice(getPageContext(), new OnItemChooseCilckListener() {
				@Override
				public void OnItemCilckListener(int textViewPosition,String prices,String price1) {
					pageIndex = 1;
					min_price=prices;
					max_price=price1;

					listView.onManualRefresh();
				}
			}, new OnItemChooseCilckListener() {
				@Override
				public void OnItemCilckListener(int textViewPosition, String prices,String price1) {
					pageIndex = 1;
					min_price=prices;
					max_price=price1;

					listView.onManualRefresh();
				}
			});
			popupWindow.showAsDropDown(lineView, 0, 0);
			break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Cleared before any branch so that later scrolls can request again after success or
		// failure.
		isGetData = false;
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_DATA:
			if (listView != null) {
				listView.onRefreshComplete();
			}
			switch (msg.arg1) {
			case -1:// 网络错误
				// On page 1 a failure replaces the screen with the failed state; on later pages it
				// only shows a toast and undoes the pageIndex increment.
				if (pageIndex == 1) {
					getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0, getString(R.string.net_error));
					changeLoadState(HHLoadState.FAILED);
				} else {
					pageIndex--;
					HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.net_error));
				}
				break;
			case 100:// 请求成功
				if (pageIndex == 1) {
					changeLoadState(HHLoadState.SUCCESS);
					// The loading footer is attached only when a full page suggests more data and
					// no footer is present yet.
					if (pageCount == 30 && listView.getFooterViewsCount() == 0) {
						listView.addFooterView(footerView);
					}
					// A new list is created so results from an earlier filter or refresh are
					// dropped.
					list = new ArrayList<>();
					list.addAll(tempList);
					ShangChengAdapter adapter = new ShangChengAdapter(getPageContext(), list);
					// The goods adapter is wrapped to show 2 items per row with 10dp spacing; the
					// click handler uses position directly as an index into list.
					this.adapter = new HHMultiItemRowListAdapter(getPageContext(), adapter, 2, HHDensityUtils.dip2px(getPageContext(), 10),
							new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									Intent i = new Intent(getPageContext(), BusinessOrderGoodsDetailsActivity.class);
									i.putExtra("goods_id", list.get(position).getGoods_id());
									startActivity(i);
								}
							});
					listView.setAdapter(this.adapter);
				} else {
					list.addAll(tempList);
					// The inner adapter holds the same list object, so the appended items show
					// after this notify.
					adapter.notifyDataSetChanged();
				}
				// A short page means no more data, so the footer is removed.
				if (pageCount < 30 && listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(footerView);
				}
				break;
			case 101:// 暂无数据
				// On page 1 "no data" shows the empty state; on later pages the server message is
				// shown and the footer is removed, with pageIndex left unchanged.
				if (pageIndex == 1) {
					changeLoadState(HHLoadState.NODATA);
				} else {
					HHTipUtils.getInstance().showToast(getPageContext(), message);
					if (listView.getFooterViewsCount() > 0) {
						listView.removeFooterView(footerView);
					}
				}
				break;
			default:// 其他错误
				// Other codes behave like a network error but show the server's message.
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
		}
	}
}
