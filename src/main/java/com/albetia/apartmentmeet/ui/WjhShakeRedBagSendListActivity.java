/*
 * Shows the red packets the current user sent through shake: a header with the user's avatar,
 * total count and total amount, and under it a list loaded 30 rows per page. getSendList fetches a
 * page on a worker thread and leaves the rows in tempList and the page's row count in pageCount.
 * On page 1 it also puts the header data in userInfoModel, then posts GET_SEND_LIST.
 * processHandlerMsg handles that message and either rebuilds the list and adapter (page 1) or
 * appends to them. Scrolling to the last row while no request is running asks for the next page,
 * and tapping a row opens PacketInfoActivity for that packet.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhShakeRedBagSendListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhShakeRedBagSendAllModel;
import com.albetia.apartmentmeet.model.WjhShakeRedBagSendModel;
import com.albetia.apartmentmeet.model.WjhShakeRedBagSendUserInfoModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.utils.WJHTextUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 摇一摇-发出的红包列表
 *
 */
public class WjhShakeRedBagSendListActivity extends HHBaseDataActivity implements OnScrollListener, OnItemClickListener {
	private HHRefreshListView listView;
	/**
	 * Header data, taken only from the first page's response; initValues dereferences it, so it
	 * has to be set before that runs.
	 */
	private WjhShakeRedBagSendUserInfoModel userInfoModel;
	private TextView totalCountTextView;
	private TextView totalMoneyTextView;
	private ImageView headImageView;
	/**
	 * Rebuilt on every page-1 load and kept for appended pages; onScrollStateChanged reads its
	 * count.
	 */
	private WjhShakeRedBagSendListAdapter adapter;
	// 第一次加的页数
	private int pageIndex = 1;
	// 当前listView显示的item的个数
	private int visibleCount = 0;
	// 服务器返回的当前页条数
	private int pageCount = 0;
	// 是否正在请求数据
	private boolean isLoading = false;
	// 最底部的view
	private View footerView;
	//请求的数据
	private static final int GET_SEND_LIST = 0;
	//临时存放加载的数据
	private List<WjhShakeRedBagSendModel> tempList;
	//展示的数据
	private List<WjhShakeRedBagSendModel> list;

	@Override
	public boolean initOnCreate() {
		// Restyles the shared top bar for this page: red background, no divider line, white title
		// and a white back arrow.
		HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		manager.getTopView().setBackgroundColor(ContextCompat.getColor(getPageContext(),R.color.shake_red_bag_send_bg));
		manager.setTopLineHeight(0);
		manager.getTitleTextView().setTextColor(Color.WHITE);
		manager.getBackTextView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.base_back_w, 0, 0, 0);
		setPageTitle(R.string.shake_send_red_bag);
		return false;
	}

	@Override
	public void onPageLoad() {
		// pageIndex is still 1 here, so this first response also fills userInfoModel for the
		// header.
		getSendList();
	}

	/**
	 * 初始化界面
	 */
	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.wjh_activity_shake_red_bag_send_list, null);
		headImageView = getViewByID(view, R.id.img_srbsl_head);
		totalCountTextView = getViewByID(view, R.id.tv_srbsl_count);
		totalMoneyTextView = getViewByID(view, R.id.tv_srbsl_money);
		listView = (HHRefreshListView) getViewByID(view, R.id.rlv_srbsl);
		return view;
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initValues() {
		listView.setDividerHeight(0);
		// Needs userInfoModel from the first page; the avatar falls back to the default head
		// image.
		CommonUtils.setGildeCircleImage(R.drawable.default_head,userInfoModel.getHead_img(), headImageView);
		String count = String.format(getString(R.string.shake_format_send_total_count), userInfoModel.getTotal_red_count());
		// The number is assumed to start at offset 3 of the formatted text, so the span from 3 to
		// 3 plus its length becomes 16sp and white; e.g. a count of "12" styles characters 3 to 5.
		WJHTextUtils.setTextSizeAndColor(totalCountTextView, count, HHDensityUtils.sp2px(getPageContext(), 16), 3, 3 + userInfoModel.getTotal_red_count().length(), ContextCompat.getColor(getPageContext(), R.color.white), 3, 3+userInfoModel.getTotal_red_count().length());
		String money = String.format(getString(R.string.shake_format_send_total_money), userInfoModel.getTotal_red_amount());
		// Same offsets for the amount, e.g. "8.50" styles characters 3 to 7.
		WJHTextUtils.setTextSizeAndColor(totalMoneyTextView, money, HHDensityUtils.sp2px(getPageContext(), 16), 3, 3 + userInfoModel.getTotal_red_amount().length(), ContextCompat.getColor(getPageContext(), R.color.white), 3, 3+userInfoModel.getTotal_red_amount().length());
	}

	/**
	 * 初始化监听
	 */
	@Override
	public void initListeners() {
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
	}




	/**
	 * 获取发送列表
	 */
	private void getSendList() {
		// Set before the thread starts, so scroll events cannot start a second request while this
		// one runs; processHandlerMsg clears it.
		isLoading = true;
		final String userID = UserInfoUtils.getUserId(getPageContext());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// pageIndex is read when the worker runs; onScrollStateChanged increments it
				// before each later call.
				String json = WjhDataManager.getShakeSendList( userID, pageIndex);
				WjhShakeRedBagSendAllModel allModel = HHModelUtils.getModel("code", "result", WjhShakeRedBagSendAllModel.class, json, true);
				// Only page 1 refreshes the header data; later pages keep the first page's
				// userInfoModel.
				if(pageIndex == 1 && allModel != null){
					userInfoModel = allModel.getUserinfo();
				}
				int code = JsonParse.getResponceCode(json);
				// A code of -1, or a first page without user info, leaves tempList null, which
				// processHandlerMsg shows as a failed load; any other case gives a list, empty if
				// the result has no rows.
				if(code == -1 || (pageIndex == 1 && userInfoModel == null)){
					tempList = null;
				}else{
					if(allModel == null || allModel.getRed_list() == null || allModel.getRed_list().size() == 0){
						tempList = new ArrayList<WjhShakeRedBagSendModel>();
					}else{
						tempList = allModel.getRed_list();
					}
				}
				// Exactly 30 rows means a full page, which keeps the footer and further paging;
				// e.g. 30 rows means more may follow, 12 rows means this was the last page, and a
				// failure gives 0.
				pageCount = (allModel == null || tempList == null) ? 0 : tempList.size();
				// tempList and pageCount must be set before this post, because processHandlerMsg
				// reads both.
				sendHandlerMessage(GET_SEND_LIST);
			}
		}).start();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The next page loads only after a full page of 30, with no request running, once
		// scrolling has stopped and the last data row is visible; e.g. after 30 rows on page 1,
		// reaching visibleCount 30 asks for page 2.
		if (pageCount == 30 && !isLoading) {
			if (visibleCount == adapter.getCount() && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				pageIndex++;
				getSendList();
			}
		}
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		listView.setFirstVisibleItem(firstVisibleItem);
		// Counts data rows from the top through the last visible one, minus header and footer
		// rows, so it can be compared with adapter.getCount(); e.g. first visible 22, 10 visible,
		// 1 header and 1 footer gives 22 + 10 - 1 - 1 = 30.
		visibleCount = firstVisibleItem + visibleItemCount - listView.getFooterViewsCount()
				- listView.getHeaderViewsCount();
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions include header rows, so data rows are headerCount to list.size() - 1 +
		// headerCount; with 1 header and 30 rows that is 1 to 30, and a tap on the header or
		// footer only ends the refresh.
		if (position < listView.getHeaderViewsCount()
				|| position > list.size() - 1 + listView.getHeaderViewsCount()) {
			listView.onRefreshComplete();
		} else {
			position = position - listView.getHeaderViewsCount();
			Intent intent = new Intent(getPageContext(), PacketInfoActivity.class);
			intent.putExtra("id", list.get(position).getRed_packets_id());
			intent.putExtra("mark", 2);
			startActivity(intent);
		}

	}


	@Override
	public void processHandlerMsg(Message msg) {
		// Runs for every message, so any progress dialog is closed first.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
			// 获取发送列表
			case GET_SEND_LIST:
				// Cleared here so scrolling may ask for the next page again.
				isLoading = false;
				if (listView != null) {
					listView.onRefreshComplete();
				}
				// A page with fewer than 30 rows, or a failed one, means no more pages, so the
				// loading footer is dropped.
				if (footerView != null && listView.getFooterViewsCount() > 0 && 30 != pageCount) {
					listView.removeFooterView(footerView);
				}
				// null comes only from the failure branch in getSendList; an empty list still
				// counts as success.
				if (tempList == null) {
					changeLoadState(HHLoadState.FAILED);
				} else {
					changeLoadState(HHLoadState.SUCCESS);
					// 设置数据和适配器
					if (pageIndex == 1) {
						if(list == null){
							list = new ArrayList<WjhShakeRedBagSendModel>();
						}else{
							list.clear();
						}
						list.addAll(tempList);
						adapter = new WjhShakeRedBagSendListAdapter(getPageContext(),list);
						// 这里设置footer
						if (pageCount == 30 && listView.getFooterViewsCount() == 0) {
							if (footerView == null) {
								footerView = View.inflate(getPageContext(), R.layout.hh_include_footer, null);
							}
							listView.addFooterView(footerView);
						}
						
						listView.setAdapter(adapter);
					} else {
						list.addAll(tempList);
						adapter.notifyDataSetChanged();
					}
				}
				break;
		}

	}

}
