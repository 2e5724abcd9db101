/*
 * Lists the user's micro-chip orders for the order "type" in the arguments, 30 per page, and lets
 * the user pay for, cancel or delete an order from the buttons on each row. Cancel and delete run
 * on worker threads and post their results to processHandlerMsg, carrying the row position in
 * arg1. That handler then relabels or removes the row and refreshes the adapter. The list reloads
 * from page 1 when the tab becomes visible and on every resume after the first.
 */
package com.albetia.apartmentmeet.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhMyMircoChipListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.WjhMyMircoChipListModel;
import com.albetia.apartmentmeet.ui.PayActivity;
import com.albetia.apartmentmeet.ui.WjhMyMircoChipDetailsActivity;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.util.List;

/**
 * 我的微筹订单列表
 * */
public class WjhMyMircoChipListFragment extends
		HHBaseListViewFragement<WjhMyMircoChipListModel> implements
		AdapterClickListener {

	/**
	 * Message.what codes for the delete and cancel replies.
	 */
	private static final int DEL_ORDER = 0;// 删除订单
	private static final int CANCEL_ORDER = 1;// 取消订单
	private WjhMyMircoChipListAdapter adapter;
	/**
	 * Lets the first onResume pass without a reload, so only later returns to this screen, for
	 * example from payment or details, refresh page 1.
	 */
	private boolean isFirst = true;

	// 界面可见时重新加载第一页数据
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// The list view may not exist yet when the visibility hint arrives, so the reload runs
			// only after the views are built.
			if (getPageListView() != null) {
				setPageIndex(1);
				changeLoadState(HHLoadState.LOADING);
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isFirst) {
			setPageIndex(1);
			changeLoadState(HHLoadState.LOADING);
		}
		isFirst = false;
	}

	@Override
	protected void loadActivityInfo() {
		getBaseTopLayout().removeAllViews();
	}

	@Override
	protected List<WjhMyMircoChipListModel> getListDataInThread(int pageIndex) {
		String userId = UserInfoUtils.getUserInfo(getPageContext(), "user_id");
		String type = getArguments().getString("type");
		String responceString = WjhDataManager.getMyMircoChipOrderList(userId,
				type, pageIndex);

		List<WjhMyMircoChipListModel> list = HHModelUtils.getModelList("code",
				"result", WjhMyMircoChipListModel.class, responceString, true);
		return list;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<WjhMyMircoChipListModel> list) {
		// The adapter is kept in a field so that processHandlerMsg can notify it after it edits
		// rows, and this fragment receives the clicks on the row buttons.
		adapter = new WjhMyMircoChipListAdapter(getPageContext(), list);
		adapter.setAdapterClickListener(this);
		return adapter;
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Same header-offset check as the item lists: with 1 header, position p opens order p − 1;
		// any other position only completes the refresh.
		if (position >= getPageListView().getHeaderViewsCount()
				&& position <= getPageDataList().size() - 1
						+ getPageListView().getHeaderViewsCount()) {
			int relPosition = position - getPageListView().getHeaderViewsCount();
			Intent intent = new Intent(getPageContext(),
					WjhMyMircoChipDetailsActivity.class);
			intent.putExtra("orderId", getPageDataList().get(relPosition)
					.getOrder_id());
			startActivity(intent);
		} else {
			getPageListView().onRefreshComplete();
		}

	}

	// 删除 立即支付 取消订单 点击事件
	@Override
	public void onAdapterClick(final int position, View v) {
		int id = v.getId();
		// Both button ids are handled by their displayed text rather than by id, because the text
		// decides whether a press means pay, cancel or delete.
		if (id == R.id.tv_immcl_go_pay
				|| id == R.id.tv_immcl_order_cancel) {
			String trim = ((TextView) v).getText().toString().trim();

			if (trim.equals(getString(R.string.mmc_go_pay))) {
				Intent intent = new Intent(getPageContext(), PayActivity.class);
				// The payment screen gets the order number together with the fixed "from" and
				// "pay_mark" values it reads.
				intent.putExtra("from", 1);
				intent.putExtra("order_sn", getPageDataList()
						.get(position).getOrder_sn());
				intent.putExtra("pay_mark", "3");
				startActivity(intent);
			}
			// Cancelling starts at once, with no confirmation.
			if (trim.equals(getString(R.string.mmc_cancel_order))) {
				cancelOrder(getPageDataList().get(position).getOrder_id(),
						position);
			}
			if (trim.equals(getString(R.string.mmc_delete_order))) {
				// Deleting asks first; only the confirm button starts the deletion, and both
				// buttons close the dialog.
				DialogUtils.showOptionDialog(getPageContext(), getPageContext()
						.getString(R.string.mmc_is_delete_order),
						new HHDialogListener() {
							@Override
							public void onClick(Dialog dialog, View view) {
								deleteOrder(
										getPageDataList().get(position)
												.getOrder_id(), position);
								dialog.dismiss();
							}
						}, new HHDialogListener() {

							@Override
							public void onClick(Dialog dialog, View view) {
								dialog.dismiss();
							}
						}, true);

			}
		}
	}

	/**
	 * 取消订单
	 * */
	private void cancelOrder(final String order_id, final int position) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String response = ZsjDataManager.cancelOrder("5", order_id);
				int code = JsonParse.getResponceCode(response);
				String msg = JsonParse.getParamInfo(response, "message");
				// Only code 100 counts as success; it posts the server message together with the
				// row index captured at click time.
				if (code == 100) {
					Message hMsg = getHandler().obtainMessage();
					hMsg.what = CANCEL_ORDER;
					hMsg.obj = msg;
					hMsg.arg1 = position;
					sendHandlerMessage(hMsg);

				} else {
					// Every other code goes to HandlerUtils together with the server message.
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msg);
				}
			}
		}).start();

	}

	/**
	 * 删除订单
	 * */
	private void deleteOrder(final String order_id, final int position) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String response = ZsjDataManager.deleteOrder(
						UserInfoUtils.getUserId(getPageContext()), "5", order_id);
				int code = JsonParse.getResponceCode(response);
				String msg = JsonParse.getParamInfo(response, "message");
				if (code == 100) {
					Message hMsg = getHandler().obtainMessage();
					hMsg.what = DEL_ORDER;
					hMsg.obj = msg;
					hMsg.arg1 = position;
					sendHandlerMessage(hMsg);

				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msg);
				}
			}
		}).start();

	}

	@Override
	public void processHandlerMsg(Message msg) {
		// The base class handles the message first; the progress dialog is then dismissed for
		// every message.
		super.processHandlerMsg(msg);
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case DEL_ORDER:
			HHTipUtils.getInstance().showToast(getPageContext(),
					msg.obj.toString());
			// Removes the row at the index captured when the button was pressed.
			getPageDataList().remove(msg.arg1);
			adapter.notifyDataSetChanged();
			break;

		case CANCEL_ORDER:
			HHTipUtils.getInstance().showToast(getPageContext(),
					msg.obj.toString());
			// For type "0" the cancelled order stays in the list with state "4" and the
			// order_state_5 label; for any other type it is removed.
			if ("0".equals(getArguments().getString("type"))) {
				getPageDataList().get(msg.arg1).setOrder_state_name(
						getPageContext().getString(R.string.order_state_5));
				getPageDataList().get(msg.arg1).setOrder_state("4");
				adapter.notifyDataSetChanged();
			} else {
				getPageDataList().remove(msg.arg1);
				adapter.notifyDataSetChanged();
			}
			break;
		// Messages with what 100 show obj as a toast, or the network-error text when arg1 is -1.
		case 100:
			if (msg.arg1 != -1) {
				HHTipUtils.getInstance().showToast(getPageContext(),
						(String) msg.obj);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.hh_net_error);
			}
			break;
		}

	}
}
