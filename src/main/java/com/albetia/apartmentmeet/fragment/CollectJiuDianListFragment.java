/*
 * Shows the user's saved hotels as a refreshable paged list, where a row's button sends a request
 * to remove it from the saved list. instanceAdapter registers this fragment as the adapter's click
 * listener. onAdapterClick hands the row index to collectOrDiscollect, which calls the server on a
 * new thread and posts the outcome through the fragment's handler. processHandlerMsg then closes
 * the progress dialog and shows the server message. On success it calls onRefresh, so the list is
 * reloaded rather than edited locally.
 */
package com.albetia.apartmentmeet.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhMerchantListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.WjhMerchantListModel;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseRefreshListViewFragement;

import java.util.List;

/**
 * 民宿列表页面
 *
 */
public class CollectJiuDianListFragment extends HHBaseRefreshListViewFragement<WjhMerchantListModel> implements AdapterClickListener {

	/**
	 * Handler message code for a successful request; it is also sent as the last argument of the
	 * collect call.
	 */
	private static final int COLLECT_OR_DISCOLLECT = 10;
	private WjhMerchantListAdapter adapter;

	@Override
	protected void loadActivityInfo() {
		getBaseTopLayout().removeAllViews();
	}

	@Override
	protected List<WjhMerchantListModel> getListDataInThread(int page) {
		String longitude = UserInfoUtils.getUserInfo(getPageContext(), "lo");
		String latitude = UserInfoUtils.getUserInfo(getPageContext(), "la");
		String user_id = UserInfoUtils.getUserId(getPageContext());
		// The argument order differs from the other saved lists: location first, then user id and
		// page.
		String json = MtjDataManager.getCollectHotelListData(longitude, latitude, user_id, page+"");
		return HHModelUtils.getModelList("code", "result", WjhMerchantListModel.class, json, true);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<WjhMerchantListModel> list) {
		// Marks entries as saved ("1"), since every row on this screen comes from the saved list.
		for(int i=0;i<list.size();i++){
			getPageDataList().get(i).setIs_collect("1");
		}
		adapter = new WjhMerchantListAdapter(getPageContext(), list);
		adapter.setAdapterListener(this);
		return adapter;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header and footer taps also end any refresh in progress before returning.
		if(position < getPageListView().getHeaderViewsCount() || position > (getPageDataList().size()-1+getPageListView().getHeaderViewsCount())){
			//点击的不是列表数据项
			getPageListView().onRefreshComplete();
			return;
		}
		position = position - getPageListView().getHeaderViewsCount();
	}
	
	@Override
	public void onAdapterClick(int position, View view) {
		collectOrDiscollect(position);
	}
	
	
	/**
	 * 收藏/取消收藏
	 */
	private void collectOrDiscollect(final int position) {
		final String user_id = UserInfoUtils.getUserId(getPageContext());
		// The item's user id is the key sent to the server for this hotel.
		final String key_id = getPageDataList().get(position).getUser_id();
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.discollecting, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The type is always "2", so this screen only removes entries; non-100 codes go to
				// HandlerUtils instead of a message with this code.
				String json = WjhDataManager.collectOrDiscollect(user_id, key_id, "2", COLLECT_OR_DISCOLLECT+"");
				int code = JsonParse.getResponceCode(json);
				String msg = JsonParse.getParamInfo(json, "message");
				if(code == 100){
					Message handlerMsg = getHandler().obtainMessage();
					handlerMsg.what = COLLECT_OR_DISCOLLECT;
					handlerMsg.obj = msg;
					sendHandlerMessage(handlerMsg);
				}else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, JsonParse.getParamInfo(json, "message"));
				}
			}
		}).start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		int positon;
		String is_collect;
		// Updates the row's saved flag from the result instead of removing the row.
		if(resultCode == getActivity().RESULT_OK && requestCode == 1000){
			positon = data.getIntExtra("posi", -1);
			if(positon >= 0){
				is_collect = data.getStringExtra("is_collect");
				getPageDataList().get(positon).setIs_collect(is_collect);
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void processHandlerMsg(Message msg) {
		super.processHandlerMsg(msg);
		// The dialog is closed for every message, success or error.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case COLLECT_OR_DISCOLLECT:
				HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
				onRefresh();
			break;
		case 100:
			// An arg1 of -1 selects the generic network error string; otherwise msg.obj holds the
			// server message.
			if(msg.arg1 == -1){
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
			}else {
				HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			}
			break;
		}
	}
	@Override
	protected int getPageSize() {
		return 30;
	}
}
