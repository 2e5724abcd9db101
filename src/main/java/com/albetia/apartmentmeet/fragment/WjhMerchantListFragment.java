/*
 * Shows a paged list of merchants, 30 per page, filtered by the "type" argument (default "1"), an
 * optional "key_word" argument, the user's stored location and city id "0". Each row's collect
 * button calls back through AdapterClickListener. The toggle request runs on a worker thread, and
 * its result comes back to processHandlerMsg as a COLLECT_OR_DISCOLLECT message, which sets the
 * row's is_collect flag to "1" or "0" and redraws the list. Only type "5" rows open another
 * screen, and a RESULT_OK reply under request code 1000 copies the returned is_collect onto the
 * row at "posi".
 */
package com.albetia.apartmentmeet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhMerchantListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.MerchantListSecondModel;
import com.albetia.apartmentmeet.model.WjhMerchantListModel;
import com.albetia.apartmentmeet.ui.MtjZuCheListActivity;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户列表fragment(休闲类和租车类)
 * 
 */
public class WjhMerchantListFragment extends HHBaseListViewFragement<WjhMerchantListModel>
		implements AdapterClickListener {
	/** 收藏or取消收藏 */
	private static final int COLLECT_OR_DISCOLLECT = 2;
	private WjhMerchantListAdapter adapter;
	/**
	 * cityId stays "0" here and is passed unchanged with every page request.
	 */
	private String type, cityId = "0";
	/**
	 * Holds the whole parsed response of the latest page; only its merchant list is handed to the
	 * base class.
	 */
	private MerchantListSecondModel model;

	@Override
	protected void loadActivityInfo() {
		type = getArguments().getString("type", "1");
		getBaseTopLayout().removeAllViews();
	}

	@Override
	public void initValues() {
		super.initValues();
		getPageListView().setDividerHeight(0);
		getPageListView().setBackgroundResource(R.color.background);
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	@Override
	protected List<WjhMerchantListModel> getListDataInThread(int pageIndex) {
		String keyWord = getArguments().getString("key_word", "");
		String userId = UserInfoUtils.getUserId(getPageContext());
		// Latitude and longitude are read from stored user info under the keys "la" and "lo".
		String lat = UserInfoUtils.getUserInfo(getPageContext(), "la");
		String lng = UserInfoUtils.getUserInfo(getPageContext(), "lo");
		String merchantJson = WjhDataManager.getMerchantSecondList(keyWord, userId, "0", type, cityId, lat, lng,
				pageIndex, "0");
		// The model field is assigned before the null checks, so it holds null after a failed
		// parse.
		this.model = HHModelUtils.getModel("code", "result", MerchantListSecondModel.class, merchantJson, true);

		if (model != null && model.getMerchant_list() != null) {
			return model.getMerchant_list();
		} else {
			// A missing response or a missing merchant_list gives an empty page instead of null.
			return new ArrayList<WjhMerchantListModel>();
		}
	}

	@Override
	protected BaseAdapter instanceAdapter(List<WjhMerchantListModel> founderList) {
		adapter = new WjhMerchantListAdapter(getPageContext(), founderList);
		// Registers this fragment so collect-button taps reach onAdapterClick.
		adapter.setAdapterListener(this);
		return adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= getPageListView().getHeaderViewsCount()
				&& position <= getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
			int currentPosition = position - getPageListView().getHeaderViewsCount();
			Intent intent = null;
			// Type "1" and unknown types leave intent null, so the tap does nothing; only "5"
			// navigates.
			switch (type) {
			case "1":
				intent = null;
				break;
			case "5":// 租车
				intent = new Intent(getPageContext(), MtjZuCheListActivity.class);
				break;

			default:
				break;
			}
			if (intent != null) {
				intent.putExtra("merchant_name", getPageDataList().get(currentPosition).getShop_name());
				intent.putExtra("merchant_id", getPageDataList().get(currentPosition).getUser_id());
				startActivityForResult(intent, 1000);
			}
		} else {
			getPageListView().onRefreshComplete();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
			int intExtra = data.getIntExtra("posi", -1);
			if (intExtra >= 0) {
				String isCollect = data.getStringExtra("is_collect");
				// Unlike the goods list, the row is kept and only its collect flag changes.
				getPageDataList().get(intExtra).setIs_collect(isCollect);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onAdapterClick(final int position, View view) {
		collectOrDiscollect(position);
	}

	/** 收藏或取消收藏 */
	private void collectOrDiscollect(final int position) {
		final String userId = UserInfoUtils.getUserId(getPageContext());
		final String keyId = getPageDataList().get(position).getUser_id();
		// This local shadows the type field; 1 requests a collect and 2 requests a removal, chosen
		// from whether the row's current flag is "1".
		final int type;// 判断是收藏还是不收藏
		if ("1".equals(getPageDataList().get(position).getIs_collect())) {
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.discollecting, false);
			type = 2;
		} else {
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.collection, false);
			type = 1;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = WjhDataManager.collectOrDiscollect(userId, keyId, type + "",
						"10");// 收藏分类：10商户
				int code = JsonParse.getResponceCode(json);
				String message = JsonParse.getParamInfo(json, "message");
				// Only code 100 counts as success; the server's message text goes in obj so the UI
				// thread can show it as a toast.
				if (code == 100) {
					Message msg = getHandler().obtainMessage();
					msg.what = COLLECT_OR_DISCOLLECT;
					msg.arg1 = type;// type==1:收藏；2;取消收藏
					// arg2 carries the row index so the handler updates the same row that was
					// tapped.
					msg.arg2 = position;
					msg.obj = message;
					sendHandlerMessage(msg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, JsonParse.getParamInfo(json, "message"));
				}
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		super.processHandlerMsg(msg);
		// The progress dialog opened in collectOrDiscollect is closed for every message, whether
		// it reports success or an error.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {

		case 100:
			// An arg1 of -1 shows the generic network error string instead of the message text.
			if (msg.arg1 != -1) {
				HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
			}
			break;

		case COLLECT_OR_DISCOLLECT:// 收藏或取消收藏
			HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			if (msg.arg1 == 2) {// type==1:收藏；2;取消收藏
				// The new flag comes from the request type that was sent, not from a fresh read of
				// the server data.
				getPageDataList().get(msg.arg2).setIs_collect("0");// 未收藏
			} else {
				getPageDataList().get(msg.arg2).setIs_collect("1");// 已收藏
			}
			adapter.notifyDataSetChanged();
			break;
		}

	}
}
