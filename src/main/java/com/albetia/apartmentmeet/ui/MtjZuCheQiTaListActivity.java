/*
 * Shows a paged list of other rental cars for the intent's car_rental_id and the stored location.
 * Tapping a row opens MtjZuCheXiangQingActivity, and each row's collected flag can be toggled. The
 * base list activity loads pages through getListDataInThread and builds MtjZuCheAdapter in
 * instanceAdapter. The adapter's click stores the row in posi and starts collectOrDiscollect,
 * whose worker thread posts to processHandlerMsg, which then flips is_collect on that row.
 * Returning from the detail screen with request 1000 also updates one row's flag.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MtjZuCheAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.ZuCheModel;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.List;

/**
 * 其他车列表
 */
public class MtjZuCheQiTaListActivity extends
		HHBaseListViewActivity<ZuCheModel> {
	/**
	 * Message code the collect thread sends on a successful reply.
	 */
	private static final int COLLECT_OR_DISCOLLECT = 2;
	private MtjZuCheAdapter zuCheAdapter;
	/**
	 * Row of the last collect click; processHandlerMsg reads it again when the reply arrives, so
	 * it must still point at that row.
	 */
	private int posi = 0;
	/**
	 * Zero-based variant handed to the adapter, derived in loadActivityInfo.
	 */
	private int type = 0;

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.other_car);
		// The "type" extra defaults to 1, and the field becomes the extra minus one: extra 1 gives
		// 0, extra 2 gives 1. loadActivityInfo must run before instanceAdapter reads this field.
		type = getIntent().getIntExtra("type", 1) - 1;
	}

	@Override
	protected List<ZuCheModel> getListDataInThread(int pageIndex) {
		String longitude = UserInfoUtils
				.getUserInfo(getPageContext(), "lo");
		String latitude = UserInfoUtils
				.getUserInfo(getPageContext(), "la");
		String car_rental_id = getIntent().getStringExtra("car_rental_id");
		// The page index and user id are sent as strings.
		String dataJsonStr = MtjDataManager.getZuCheQiTaListData(longitude, latitude,
				car_rental_id, pageIndex + "", UserInfoUtils.getUserId(getPageContext()));
		return HHModelUtils.getModelList("code", "result",
				ZuCheModel.class, dataJsonStr, true);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<ZuCheModel> list) {
		zuCheAdapter = new MtjZuCheAdapter(getPageContext(), list, type);
		zuCheAdapter.setAdapterClick(new AdapterClickListener() {
			
			@Override
			public void onAdapterClick(int position, View view) {
				posi = position;
				collectOrDiscollect();
			}
		});
		return zuCheAdapter;
	}

	@Override
	public void initValues() {
		super.initValues();
		// The divider and the list background use the same color, so the 10dp divider (converted
		// for the screen density) shows as spacing between rows.
		int dp10 = HHDensityUtils.dip2px(getPageContext(), 10);
		getPageListView().setDivider(
				new ColorDrawable(getResources().getColor(R.color.background)));
		getPageListView().setDividerHeight(dp10);
		getPageListView().setBackgroundColor(
				getResources().getColor(R.color.background));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only data rows pass these bounds; with two headers and 4 items, positions 2 to 5 map to
		// indexes 0 to 3.
		if (position >= getPageListView().getHeaderViewsCount()
				&& position <= getPageDataList().size() - 1
						+ getPageListView().getHeaderViewsCount()) {
			int pos = position - getPageListView().getHeaderViewsCount();
			// 列表条目点击事件
			Intent intent = new Intent(getPageContext(),
					MtjZuCheXiangQingActivity.class);
			intent.putExtra("title", getPageDataList().get(pos).getCar_rental_name());
			// Forwards the caller's original one-based type, not the shifted field.
			intent.putExtra("type", getIntent().getIntExtra("type", 1));
			intent.putExtra("car_rental_id", getPageDataList().get(pos).getCar_rental_id());
			// Sent so the detail screen can return the same index with the new collect flag.
			intent.putExtra("posi", pos);
			startActivityForResult(intent, 1000);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
		if (resultCode == RESULT_OK && requestCode == 1000) {
			// This local posi is read from the result and does not change the field; -1 means no
			// index came back.
			int posi = data.getIntExtra("posi", -1);
			if (posi >= 0) {
				getPageDataList().get(posi).setIs_collect(data.getStringExtra("is_collect"));
				zuCheAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 收藏或者取消收藏
	 */
	private void collectOrDiscollect() {
		final String userId = UserInfoUtils.getUserId(getPageContext());
		final String keyId = getPageDataList().get(posi).getCar_rental_id();
		// This local type is the collect action and is separate from the type field: "1" in
		// is_collect gives 2 (remove), and anything else gives 1 (add).
		final int type;
		if ("1".equals(getPageDataList().get(posi).getIs_collect())) {
			//如果是已经收藏过的
			type = 2;
			HHTipUtils.getInstance().showProgressDialog(getPageContext(),
					R.string.discollecting, false);
		} else {
			//未收藏过的
			type = 1;
			HHTipUtils.getInstance().showProgressDialog(getPageContext(),
					R.string.collection, false);
		}
		
		// Module id "4" is sent with the request alongside the car's id.
		final String module_id = "4";
		new Thread(new Runnable() {
			@Override
			public void run() {
				String collectJson = WjhDataManager.collectOrDiscollect(userId, keyId, type + "", module_id);
				int code = JsonParse.getResponceCode(collectJson);
				String msg = JsonParse.getParamInfo(collectJson, "message");
				// Only code 100 is treated as success; other codes go to HandlerUtils with the
				// server's message.
				if (code == 100) {
					Message message = new Message();
					message.what = COLLECT_OR_DISCOLLECT;
					message.arg1 = type;
					message.obj = msg;
					sendHandlerMessage(message);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code,
							JsonParse.getParamInfo(collectJson, "message"));
				}
			}
		}).start();
	}
	
	@Override
	public void processHandlerMsg(Message msg) {
		// Dismissed for every message, so each reply clears the dialog.
		HHTipUtils.getInstance().dismissProgressDialog();
		super.processHandlerMsg(msg);
		switch (msg.what) {
		// For what 100, an arg1 of -1 shows the generic network error, and otherwise the string in
		// obj is shown.
		case 100:
			if (msg.arg1 != -1) {
				HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.hh_net_error);
			}
			break;
		case COLLECT_OR_DISCOLLECT:
			HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			// Removing (arg1 2) sets is_collect to "0" and adding sets "1"; the adapter is then
			// notified so the row redraws.
			if (msg.arg1 == 2) {
				getPageDataList().get(posi).setIs_collect("0");
			} else {
				getPageDataList().get(posi).setIs_collect("1");
			}
			zuCheAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	protected int getPageSize() {
		// Page size handed to the base list activity.
		return 30;
	}
}
