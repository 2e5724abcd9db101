/*
 * Lists the current user's coupons page by page and lets the user delete one or, in choose mode,
 * pick one and return it to the calling activity. The base list fragment calls getListDataInThread
 * to load pages and instanceAdapter to bind rows, and the state and amount filters come from the
 * fragment arguments. A long press opens a confirm dialog. A worker thread then calls the delete
 * service and posts a DELETE message through sendHandlerMessage to processHandlerMsg.
 */
package com.albetia.apartmentmeet.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MyCouponAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.MyCouponModel;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.util.List;

/**
 * 我的优惠券
 * 
 * 
 */
public class MyCouponFragment extends HHBaseListViewFragement<MyCouponModel> implements AdapterView.OnItemLongClickListener {
	/**
	 * What code for the result of a coupon delete, distinct from the 1000 posted after each page
	 * load.
	 */
	private static final int DELETE = 1;

	@Override
	protected void loadActivityInfo() {
		// Removes every view from the base top layout, so no title bar shows above the list.
		this.getBaseTopLayout().removeAllViews();
	}

	/**
	 * 获取所有的列表数据
	 * 
	 * @param page
	 * @return
	 */
	protected List<MyCouponModel> getListDataInThread(int page) {
		// The response code and message are also posted as a what 1000 message, with obj set only
		// when the code is not -1. The models are parsed from the result field whatever the code
		// is.
		String json = ZsjDataManager.getMyCouponList(UserInfoUtils.getUserId(getPageContext()), page,
				getArguments().getString("state"), getArguments().getString("amount"));
		int code = JsonParse.getResponceCode(json);
		Message msg = new Message();
		msg.what = 1000;
		msg.arg1 = code;
		if (code != -1) {
			msg.obj = JsonParse.getParamInfo(json, "message");
		}
		sendHandlerMessage(msg);
		return HHModelUtils.getModelList("code", "result", MyCouponModel.class, json, true);
	}

	/**
	 * 绑定Item数据
	 */
	protected BaseAdapter instanceAdapter(List<MyCouponModel> list) {
		return new MyCouponAdapter(getPageContext(), list);
	}

	protected int getPageSize() {
		return 30;
	}

	public void initListeners() {
		super.initListeners();
		// Adds the long press for delete on top of the listeners the base class registers.
		getPageListView().setOnItemLongClickListener(this);
	}

	/**
	 * 删除优惠券
	 * 
	 * @param position
	 */
	private void delMyCoupon(final int position) {
		DialogUtils.showOptionDialog(getPageContext(), getString(R.string.coupon_delete), new HHDialogListener() {

			@Override
			public void onClick(Dialog dialog, View v) {
				dialog.dismiss();
				delMyCouponItem(position);

			}
		}, new HHDialogListener() {

			@Override
			public void onClick(Dialog dialog, View v) {
				dialog.dismiss();

			}
		}, true);

	}

	/**
	 * 删除信息
	 * 
	 * @param position
	 */
	private void delMyCouponItem(final int position) {
		// The model is read before the worker starts, so the worker never indexes into the shared
		// list.
		final MyCouponModel model = getPageDataList().get(position);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String json = ZsjDataManager.deleteCoupon(UserInfoUtils.getUserId(getPageContext()),
						model.getCoupon_id());
				int code = JsonParse.getResponceCode(json);
				Message msg = new Message();
				msg.what = DELETE;
				msg.arg1 = code;
				if (code != -1) {
					msg.obj = JsonParse.getParamInfo(json, "message");
				}
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Skips header rows and anything after the last item: with 1 header and 3 coupons only
		// positions 1 to 3 pass, and position 2 becomes index 1.
		if (position < getPageListView().getHeaderViewsCount()
				|| position > getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
			return;
		}
		position = position - getPageListView().getHeaderViewsCount();
		// Only state "1" coupons in choose mode are picked, returning the coupon id and amount.
		// Any other tap does nothing.
		if ("1".equals(getArguments().getString("state")) && getArguments().getBoolean("isChoose", false)) {
			MyCouponModel model = getPageDataList().get(position);
			Intent intent = new Intent();
			intent.putExtra("id", model.getCoupon_id());
			intent.putExtra("youhui", model.getCoupon_amount());
			getActivity().setResult(getActivity().RESULT_OK, intent);
			getActivity().finish();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < getPageListView().getHeaderViewsCount()
				|| position > getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
			// For header or footer rows, false leaves the press unhandled. The true below consumes
			// it, so no click follows.
			return false;
		}
		position = position - getPageListView().getHeaderViewsCount();
		delMyCoupon(position);
		return true;
	}

	public void processHandlerMsg(Message msg) {
		super.processHandlerMsg(msg);
		// The progress dialog is dismissed for every message, not only for deletes.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case DELETE:
			switch (msg.arg1) {
			// -1 is the network failure code. 100 is success, which sets LOADING instead of
			// removing the row locally. Any other code shows the server message.
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(),
						getString(R.string.net_error));
				break;
			case 100:
				changeLoadState(HHLoadState.LOADING);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
				break;
			}
			break;

		default:
			break;
		}
	}

}
