/*
 * Lists the current user's houses page by page and lets the user open, pick or delete one. The
 * base list fragment loads pages through getListDataInThread, and instanceAdapter builds
 * MyHotelAdapter and also keeps it in a field. initValues restyles the list so items are separated
 * by background-coloured gaps. In choose mode a tap returns the model; otherwise it opens the
 * house detail screen, and an OK result from there refreshes the list. A confirmed long press
 * deletes on a worker thread and posts DELETE with the row index for processHandlerMsg to remove.
 */
package com.albetia.apartmentmeet.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MyHotelAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.XiangGuanJiuDianModel;
import com.albetia.apartmentmeet.ui.HouseDetailActivity;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.io.Serializable;
import java.util.List;

/**
 * 我的房屋的fragment
 * 
 *
 */
public class MyHotelFragment extends HHBaseListViewFragement<XiangGuanJiuDianModel>
		implements AdapterView.OnItemLongClickListener {
	
	/**
	 * What code for a successful delete; arg1 carries the index of the removed row.
	 */
	private static final int DELETE = 0x00;

	/**
	 * Holds the adapter last built by instanceAdapter.
	 */
	private MyHotelAdapter adapter;

	@Override
	protected void loadActivityInfo() {
		getBaseTopLayout().removeAllViews();
	}

	protected List<XiangGuanJiuDianModel> getListDataInThread(int page) {
		String json = ZsjDataManager.getMyHouseList(UserInfoUtils.getUserId(getPageContext()), page);
		List<XiangGuanJiuDianModel> list = HHModelUtils.getModelList("code", "result", XiangGuanJiuDianModel.class,
				json, true);
		return list;
	}

	protected BaseAdapter instanceAdapter(List<XiangGuanJiuDianModel> list) {
		adapter = new MyHotelAdapter(getPageContext(), list);
		return adapter;
	}

	public void initValues() {
		super.initValues();
		// 美化外观
		int padding = HHDensityUtils.dip2px(getPageContext(), 10);
		getPageListView().setPadding(0, 0, 0, padding);
		getPageListView().setDivider(new ColorDrawable(getResources().getColor(R.color.background)));
		getPageListView().setDividerHeight(padding);
		getPageListView().setBackgroundColor(getResources().getColor(R.color.background));
	}

	public void initListeners() {
		// Listeners are set here directly, without calling the base initListeners.
		getPageListView().setOnItemLongClickListener(this);
		getPageListView().setOnItemClickListener(this);
		getPageListView().setOnRefreshListener(this);
		getPageListView().setOnScrollListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request 1000, sent when opening the detail screen, triggers
		// onRefresh.
		if (resultCode == getActivity().RESULT_OK) {
			switch (requestCode) {
			case 1000:
				onRefresh();
				break;

			default:
				break;
			}
		}
	}

	protected int getPageSize() {
		return 30;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With 1 header and 4 houses, positions 1 to 4 pass and position 1 maps to index 0. Header
		// rows and anything after the last house are skipped.
		if (position < getPageListView().getHeaderViewsCount()
				|| position > getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
			return;
		}
		position = position - getPageListView().getHeaderViewsCount();
		boolean is_choose = getArguments().getBoolean("is_choose", false);
		int position_num = getArguments().getInt("position");
		// Choose mode here needs a position argument of 0. The model is returned as Serializable
		// and the host activity finishes.
		if (is_choose && position_num == 0) {
			Intent intent = new Intent();
			intent.putExtra("model", (Serializable) getPageDataList().get(position));
			getActivity().setResult(getActivity().RESULT_OK, intent);
			getActivity().finish();
		} else {
			// The detail screen gets the house id, a fixed type of 2, the house name as title and
			// the list index.
			Intent intent = new Intent(getPageContext(), HouseDetailActivity.class);
			intent.putExtra("house_id", getPageDataList().get(position).getHouse_id());
			intent.putExtra("type", 2);
			intent.putExtra("title", getPageDataList().get(position).getHouse_name());
			intent.putExtra("posi", position);
			startActivityForResult(intent, 1000);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < getPageListView().getHeaderViewsCount()
				|| position > getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
			return false;
		}
		final int posi = position - getPageListView().getHeaderViewsCount();
		DialogUtils.showOptionDialog(getPageContext(), getPageContext().getString(R.string.delete_hotel),
				new HHDialogListener() {

					@Override
					public void onClick(Dialog dialog, View v) {
						// Confirm starts the delete, while cancel only closes the dialog.
						deleteHotel(posi);
						dialog.dismiss();
					}
				}, new HHDialogListener() {

					@Override
					public void onClick(Dialog dialog, View v) {
						dialog.dismiss();
					}
				}, true);
		return true;
	}

	/**
	 * 删除房源
	 * 
	 * @param position
	 */
	private void deleteHotel(final int position) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Reads the house id from the shared list when the worker runs, and sends the flag
				// "1" with every delete.
				String json = ZsjDataManager.deletePublish(UserInfoUtils.getUserId(getPageContext()),
						getPageDataList().get(position).getHouse_id(), "1");
				int code = JsonParse.getResponceCode(json);
				String msg = JsonParse.getParamInfo(json, "message");
				// Only 100 is success. Any other code, -1 included, is routed through HandlerUtils
				// with the server message.
				if (code == 100) {
					Message message = new Message();
					message.what = DELETE;
					message.obj = msg;
					message.arg1 = position;
					sendHandlerMessage(message);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msg);
				}
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		super.processHandlerMsg(msg);
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case DELETE:
			// On success removes the row at arg1 and sets LOADING. A null or empty list sets
			// NODATA instead.
			if (getPageDataList() != null && getPageDataList().size() > 0) {
				getPageDataList().remove(msg.arg1);
				changeLoadState(HHLoadState.LOADING);
			}else{
				changeLoadState(HHLoadState.NODATA);
			}
			break;
		case 100:
			// A what 100 message shows its text, or the network error string when arg1 is -1.
			if (msg.arg1 != -1) {
				HHTipUtils.getInstance().showToast(getPageContext(),
						(String) msg.obj);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.hh_net_error);
			}
			break;

		default:
			break;
		}
	}

}
