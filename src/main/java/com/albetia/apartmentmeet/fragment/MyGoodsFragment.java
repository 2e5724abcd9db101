/*
 * Lists the goods the current user has published, page by page, and lets the user open, pick or
 * delete one. The base list fragment loads pages through getListDataInThread and binds them with
 * instanceAdapter. In choose mode a tap returns the whole model to the caller; otherwise it opens
 * the goods detail screen, and an OK result from there refreshes the list. A confirmed long press
 * deletes on a worker thread, and on success posts DELETE with the row index, which
 * processHandlerMsg removes from the shared list.
 */
package com.albetia.apartmentmeet.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhMyPublishGoodsListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.LydDataManager;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhMyPublishGoodsListModel;
import com.albetia.apartmentmeet.ui.vip.BusinessOrderGoodsDetailsActivity;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.io.Serializable;
import java.util.List;

public class MyGoodsFragment extends HHBaseListViewFragement<WjhMyPublishGoodsListModel> implements AdapterView.OnItemLongClickListener{

    /** 删除 */
    private static final int DELETE = 0x00;

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void loadActivityInfo() {
		getBaseTopLayout().removeAllViews();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected List<WjhMyPublishGoodsListModel> getListDataInThread(int page) {
		// Each page request sends the user id with fixed "1" and "0" filters.
		String json = WjhDataManager.getMyPublishGoodsList(UserInfoUtils.getUserId(getPageContext()), "1", "0", page);
		return HHModelUtils.getModelList("code", "result", WjhMyPublishGoodsListModel.class, json, true);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected BaseAdapter instanceAdapter(List<WjhMyPublishGoodsListModel> list) {
		return new WjhMyPublishGoodsListAdapter(getPageContext(),list);
	}
	
	@Override
	public void initListeners() {
		// All four listeners are set here directly, without calling the base initListeners.
		getPageListView().setOnItemLongClickListener(this);
		getPageListView().setOnItemClickListener(this);
		getPageListView().setOnRefreshListener(this);
		getPageListView().setOnScrollListener(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Ignores header rows and anything past the last item: with 2 headers and 5 goods,
		// positions 2 to 6 pass, and 6 becomes index 4.
		if (position < getPageListView().getHeaderViewsCount()
				|| position > getPageDataList().size() - 1
				+ getPageListView().getHeaderViewsCount()) {
			return;
		}
		position = position - getPageListView().getHeaderViewsCount();
		boolean is_choose = getArguments().getBoolean("is_choose",false);
		int position_num = getArguments().getInt("position");
		// Choose mode needs is_choose and a position argument of 1. The cast throws at runtime if
		// the model is not Serializable.
		if(is_choose && position_num == 1){
			Intent intent = new Intent();
			intent.putExtra("model", (Serializable) getPageDataList().get(position));
			getActivity().setResult(getActivity().RESULT_OK,intent);
			getActivity().finish();
		}else{
			Intent intent = new Intent(getPageContext(), BusinessOrderGoodsDetailsActivity.class);
			intent.putExtra("goods_id", getPageDataList().get(position).getGoods_id());
			// Request code 1000 is matched in onActivityResult to reload the list.
			startActivityForResult(intent, 1000);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The unbraced if covers the whole switch, so a result other than OK is ignored for every
		// request code.
		if (resultCode == getActivity().RESULT_OK)
			switch (requestCode) {
			case 1000:
				onRefresh();
				break;

			default:
				break;
			}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < getPageListView().getHeaderViewsCount()
				|| position > getPageDataList().size() - 1
						+ getPageListView().getHeaderViewsCount()) {
			return false;
		}
		final int posi = position - getPageListView().getHeaderViewsCount();
		DialogUtils.showOptionDialog(getPageContext(),
				getPageContext().getString(R.string.delete_hotel),
				new HHDialogListener() {

					@Override
					public void onClick(Dialog dialog, View v) {
						// Confirm starts the delete before closing the dialog, while cancel only
						// closes it.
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
	 * 删除商品
	 * @param position
	 */
	private void deleteHotel(final int position) {
		new Thread(new Runnable() {
			public void run() {
				// Reads the item at position from the shared list when the worker runs.
				String json = LydDataManager.deleteGoods(
						UserInfoUtils.getUserId(getPageContext()), 
						getPageDataList().get(position).getGoods_id());
				int code = JsonParse.getResponceCode(json);
				String msg = JsonParse.getParamInfo(json, "message");
				// Only code 100 counts as success. Other codes, -1 included, go to HandlerUtils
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
			// Removes the row at index arg1 and sets LOADING. A null or empty list sets NODATA
			// instead.
			if (getPageDataList() != null && getPageDataList().size() > 0) {
				getPageDataList().remove(msg.arg1);
				changeLoadState(HHLoadState.LOADING);
			}else{
				changeLoadState(HHLoadState.NODATA);
			}
			break;
		case 100:
			// A what 100 message shows its obj text, or the network error string when arg1 is -1.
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
	@Override
	protected int getPageSize() {
		return 30;
	}
}
