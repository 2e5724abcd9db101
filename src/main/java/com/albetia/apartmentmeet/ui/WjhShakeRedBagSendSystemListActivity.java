/*
 * Shows the red packets the system sent to the current user, with the same avatar, count and
 * amount header and the same 30-row paged list as the user's own sent list. getSendList loads each
 * page on a worker thread, and processHandlerMsg applies it. Tapping a row whose source is "0"
 * opens a dialog to choose shake or friend circle. sendSystemRedBag then posts that choice,
 * changes the row's source on success and sends SYSTEM_RED_BAG so the list redraws. Other rows
 * open PacketInfoActivity. Paging keeps no loading flag; instead pageCount is set to 0 before each
 * next-page request so no second request starts.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhShakeRedBagSendSystemListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhShakeRedBagSendAllModel;
import com.albetia.apartmentmeet.model.WjhShakeRedBagSendModel;
import com.albetia.apartmentmeet.model.WjhShakeRedBagSendUserInfoModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.utils.WJHTextUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 摇一摇-系统发出的红包列表
 *
 */
public class WjhShakeRedBagSendSystemListActivity extends HHBaseDataActivity implements OnScrollListener, OnItemClickListener {
	private HHRefreshListView listView;
	/**
	 * Set from the first page's response; processHandlerMsg counts a missing value as a failed
	 * load, and initValues dereferences it.
	 */
	private WjhShakeRedBagSendUserInfoModel userInfoModel;
	private TextView totalCountTextView;
	private TextView totalMoneyTextView;
	private ImageView headImageView;
	private WjhShakeRedBagSendSystemListAdapter adapter;
	// 第一次加的页数
	private int pageIndex = 1;
	// 当前listView显示的item的个数
	private int visibleCount = 0;
	// 服务器返回的当前页条数
	private int pageCount = 0;
	// 最底部的view
	private View footerView;
	//请求的数据
	private static final int GET_SEND_LIST = 0;
	/**
	 * Posted by sendSystemRedBag after the server accepts a send.
	 */
	private static final int SYSTEM_RED_BAG = 1;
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
		setPageTitle(R.string.shake_system_send_red_bag);
		return false;
	}

	@Override
	public void onPageLoad() {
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
		CommonUtils.setGildeCircleImage(R.drawable.default_head,userInfoModel.getHead_img(), headImageView);
		String count = String.format(getString(R.string.shake_format_system_send_total_count), userInfoModel.getTotal_red_count());
		// The number is assumed to start at offset 3 of the formatted text; characters 3 to 3 plus
		// its length become 16sp and white, e.g. "12" styles characters 3 to 5.
		WJHTextUtils.setTextSizeAndColor(totalCountTextView, count, HHDensityUtils.sp2px(getPageContext(), 16), 3, 3 + userInfoModel.getTotal_red_count().length(), ContextCompat.getColor(getPageContext(), R.color.white), 3, 3+userInfoModel.getTotal_red_count().length());
		String money = String.format(getString(R.string.shake_format_system_send_total_money), userInfoModel.getTotal_red_amount());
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
		// Read on the main thread before the worker starts.
		final String userID = UserInfoUtils.getUserId(getPageContext());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// pageIndex is read when the worker runs; onScrollStateChanged increments it
				// before each later call.
				String json = WjhDataManager.getSystemSendRedBagList(userID, pageIndex);
				WjhShakeRedBagSendAllModel allModel = HHModelUtils.getModel("code", "result", WjhShakeRedBagSendAllModel.class, json, true);
				// Only page 1 updates the header data.
				if(pageIndex == 1 && allModel != null){
					userInfoModel = allModel.getUserinfo();
				}
				int code = JsonParse.getResponceCode(json);
				// Only code -1 leaves tempList null; a missing or empty result gives an empty
				// list, which still loads as success unless userInfoModel is absent.
				if(code == -1){
					tempList = null;
				}else{
					if(allModel == null || allModel.getRed_list() == null || allModel.getRed_list().size() == 0){
						tempList = new ArrayList<WjhShakeRedBagSendModel>();
					}else{
						tempList = allModel.getRed_list();
					}
				}
				// The page's row count; exactly 30 keeps the footer and allows another page, and 0
				// stands for nothing parsed.
				pageCount = allModel == null ? 0 : tempList.size();
				sendHandlerMessage(GET_SEND_LIST);
			}
		}).start();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The next page loads only after a full page of 30, once scrolling has stopped and the
		// last data row is visible.
		if (pageCount == 30) {
			if (visibleCount == adapter.getCount() && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				// Zeroing pageCount first stops later scroll events from starting another request
				// until this response sets it again.
				pageCount = 0;
				pageIndex++;
				getSendList();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		listView.setFirstVisibleItem(firstVisibleItem);
		// Data rows from the top through the last visible one, less header and footer rows; e.g.
		// 22 + 10 visible - 1 footer - 1 header = 30, which matches a 30-row adapter.
		visibleCount = firstVisibleItem + visibleItemCount - listView.getFooterViewsCount()
				- listView.getHeaderViewsCount();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// Positions include header rows; with 1 header and 30 rows only 1 to 30 are data, and taps
		// on the header or footer just end the refresh.
		if (position < listView.getHeaderViewsCount()
				|| position > list.size() - 1 + listView.getHeaderViewsCount()) {
			listView.onRefreshComplete();
		} else {
			final int posi = position - listView.getHeaderViewsCount();
			// Source "0" opens the send dialog instead of the detail page; after a successful send
			// the row's source becomes "3" or "4", so the next tap opens PacketInfoActivity.
			if("0".equals(list.get(posi).getRed_packets_source())){
				showSendDiaolog(posi);
			}else{
				Intent intent = new Intent(getPageContext(), PacketInfoActivity.class);
				intent.putExtra("id", list.get(posi).getRed_packets_id());
				intent.putExtra("mark", 2);
				startActivity(intent);
			}
		}

	}

	/**
	 * 功    能: 系统消息发送的红包的对话框
	 */
	private void showSendDiaolog(final int posi) {
		final Dialog dialog = new Dialog(getPageContext(), R.style.red_bag_dialog);
		View view = View.inflate(getPageContext(), R.layout.dialog_system_send_red_bag, null);
		dialog.setContentView(view);
		WindowManager.LayoutParams params=dialog.getWindow().getAttributes();
		// The dialog is the screen width less 30dp, e.g. about 1080 - 90 = 990px on a 1080px
		// screen at density 3.
		params.width = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 30);
		dialog.getWindow().setAttributes(params);
		dialog.show();
		TextView descTextView = getViewByID(view, R.id.tv_dssrb_desc);
		TextView sendTextView = getViewByID(view, R.id.tv_dssrb_send);
		final RadioGroup typeRadioGroup = getViewByID(view, R.id.rg_dssrb);
		// Friend circle is preselected, so sending without touching the choice gives source "4".
		typeRadioGroup.check(R.id.rb_dssrb_friend_circle);
		String desc = String.format(getPageContext().getString(R.string.shake_format_total_money_num),list.get(posi).getRed_packets_amount(),list.get(posi).getPackage_size());
		// Text after the first amount length + 1 characters shrinks to 12sp; e.g. an amount of
		// "5.00" leaves the first 5 characters at normal size.
		WJHTextUtils.setTextSize(descTextView, desc, HHDensityUtils.sp2px(getPageContext(), 12), list.get(posi).getRed_packets_amount().length()+1, desc.length());
		sendTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Shake maps to "3"; any other checked button maps to "4".
				String red_packets_source = typeRadioGroup.getCheckedRadioButtonId() == R.id.rb_dssrb_shake ? "3" : "4";
				sendSystemRedBag(posi, red_packets_source);
			}
		});
	}

	private void sendSystemRedBag(final int posi, final String red_packets_source) {
		// Row id and user id are read on the main thread, before the worker starts.
		final String red_packets_id = list.get(posi).getRed_packets_id();
		final String userId = UserInfoUtils.getUserId(getPageContext());
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),R.string.c_sending);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = WjhDataManager.sendSystemRedBag(red_packets_source, red_packets_id, userId);
				int code = JsonParse.getResponceCode(json);
				String msg = JsonParse.getHintMsg(json);
				// 100 means success: the row's source is changed in place on the worker thread,
				// and the message carries the server's hint text for the toast.
				if (code == 100) {
					list.get(posi).setRed_packets_source(red_packets_source);
					Message handlerMsg = getNewHandlerMessage();
					handlerMsg.what = SYSTEM_RED_BAG;
					handlerMsg.obj = msg;
					sendHandlerMessage(handlerMsg);
				} else {
					// Any other code goes to HandlerUtils together with the hint text.
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msg);
				}
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// This also closes the "sending" progress dialog shown by sendSystemRedBag.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
			// 获取发送列表
			case GET_SEND_LIST:
				if (listView != null) {
					listView.onRefreshComplete();
				}
				// A short or failed page means no more pages, so the loading footer is removed.
				if (footerView != null && listView.getFooterViewsCount() > 0 && 30 != pageCount) {
					listView.removeFooterView(footerView);
				}
				// The load fails if the request returned -1 or the first page brought no user
				// info.
				if (tempList == null || userInfoModel == null) {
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
						adapter = new WjhShakeRedBagSendSystemListAdapter(getPageContext(),list);
						// 这里设置footer
						if (pageCount == 30 && listView.getFooterViewsCount() == 0) {
							if (footerView == null) {
								footerView = View.inflate(getPageContext(), R.layout.hh_include_footer, null);
							}
							// The footer is added once, and before setAdapter, which older
							// ListView versions require.
							listView.addFooterView(footerView);
						}

						listView.setAdapter(adapter);
					} else {
						list.addAll(tempList);
						adapter.notifyDataSetChanged();
					}
				}
				break;
			case SYSTEM_RED_BAG:
				HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
				// Redraws the list so the changed row's new source is read again.
				adapter.notifyDataSetChanged();
				break;
			// 请求出错
			case 100:
				// arg1 of -1 shows the generic network error; any other value shows the text in
				// obj.
				if(msg.arg1 != -1){
					HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
				}else{
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
				}
				break;
		}

	}

}
