/*
 * Shows the signed-in user's orders as a paged list of 30 rows, filtered by the "goods_type"
 * fragment argument, and runs order actions from a per-order dialog. Tapping a row's deal view
 * stores the row index in doPosi and fetches that order's goods on a worker thread. The handler
 * then opens a dialog whose action labels come from OrderUtils. Tapping a label starts payment,
 * cancel, address, refund, receipt, logistics, comment or delete. Results come back through
 * processHandlerMsg or onActivityResult, which patch the model at doPosi and refresh the adapter
 * rather than reloading the page.
 */
package com.albetia.apartmentmeet.third.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.third.activity.ShopsAddCommentActivity;
import com.albetia.apartmentmeet.third.activity.UserLogisticsActivity;
import com.albetia.apartmentmeet.third.activity.UserOrderAddressInfoActivity;
import com.albetia.apartmentmeet.third.adapter.UserOrderAdapter;
import com.albetia.apartmentmeet.third.adapter.UserOrderGoodsAdapter;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.model.UserOrderGoodsModel;
import com.albetia.apartmentmeet.third.model.UserOrderModel;
import com.albetia.apartmentmeet.ui.PayActivity;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.OrderUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 * 
 */
public class UserOrderListFragment extends HHBaseListViewFragement<UserOrderModel> implements AdapterClickListener, OnClickListener {

	/**
	 * processHandlerMsg uses these what codes to tell which background request succeeded; each
	 * code is sent only after a response code of 100.
	 */
	private static final int MSG_WHAT_GET_USER_ORDER_GOODS_LIST = 0;
	private static final int MSG_WHAT_EDIT_ORDER_STATE = 1;
	private static final int MSG_WHAT_EDIT_REFUND_STATE = 2;
	/**
	 * onActivityResult uses these to tell a finished payment from a finished comment screen.
	 */
	private static final int REQUEST_CODE_PAY = 0;
	private static final int REQUEST_CODE_COMMENT = 1;
	/**
	 * Goods of the order at doPosi, written on the worker thread in getUserOrderGoodsList and read
	 * later by the dialog and the comment intent.
	 */
	private List<UserOrderGoodsModel> orderGoodsList;
	/**
	 * Order info dialog, held in a field so onClick can dismiss it before running the chosen
	 * action.
	 */
	private Dialog dialog;
	/**
	 * Row index of the order being acted on, set in onAdapterClick; every later request, result
	 * and handler branch indexes getPageDataList() with it, so they assume the list has not
	 * changed since the tap.
	 */
	private int doPosi;
	/**
	 * Kept so result handlers can call notifyDataSetChanged after patching a model in place.
	 */
	private UserOrderAdapter adapter;

	@Override
	protected void loadActivityInfo() {
		getBaseTopLayout().removeAllViews();
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	@Override
	protected List<UserOrderModel> getListDataInThread(int pageIndex) {
		// The user id comes from UserInfoUtils and the filter from the fragment arguments, so this
		// fragment needs arguments holding "goods_type".
		String jsonData = ThirdDataManager.getUserOrderList(UserInfoUtils.getUserId(getPageContext()),
				getArguments().getString("goods_type"), pageIndex);
		return HHModelUtils.getModelList(UserOrderModel.class, jsonData);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<UserOrderModel> pageDataList) {
		// Passing this as the listener routes taps on row views to onAdapterClick.
		adapter = new UserOrderAdapter(getPageContext(), pageDataList, this);
		return adapter;
	}

	/**
	 * 获取订单商品列表（用于商品展示，评价，查看订单具体信息以及确定点击按钮）
	 * 
	 */
	private void getUserOrderGoodsList() {
		// The order id is read on the calling thread, before the worker starts.
		final String orderId = getPageDataList().get(doPosi).getOrder_id();
		// processHandlerMsg dismisses this progress dialog on its first line, whichever message
		// arrives.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.getting, false);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String jsonData = ThirdDataManager.getUserOrderGoodsList(orderId);
				int responceCode = JsonParse.getResponceCode(jsonData);
				String hintMsg = JsonParse.getHintMsg(jsonData);
				// 100 is the success code in all three requests here; orderGoodsList is assigned
				// before the message is sent, so the handler sees the new list.
				if (responceCode == 100) {
					orderGoodsList = HHModelUtils.getModelList(UserOrderGoodsModel.class, jsonData);
					Message msg = getHandler().obtainMessage();
					msg.what = MSG_WHAT_GET_USER_ORDER_GOODS_LIST;
					msg.obj = hintMsg;
					sendHandlerMessage(msg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, hintMsg);
				}
			}
		}).start();
	}

	/**
	 * 显示订单信息的对话框
	 * 
	 */
	private void showOrderInfoDialog() {
		// The dialog is made 30dp narrower than the screen.
		dialog = new Dialog(getPageContext(), R.style.hh_dialog);
		View contentView = View.inflate(getPageContext(), R.layout.third_fragment_user_order_list_dialog_order_info,
				null);
		dialog.setContentView(contentView);
		LayoutParams params = dialog.getWindow().getAttributes();
		params.width = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 30);
		dialog.getWindow().setAttributes(params);
		dialog.show();
		// 获取组件
		GridView goodsGridView = (GridView) getViewByID(contentView, R.id.gv_fuoldoi);
		LinearLayout doLayout = (LinearLayout) getViewByID(contentView, R.id.ll_fuoldi_do);
		TextView doFirstView = (TextView) getViewByID(contentView, R.id.tv_fuoldi_do_first);
		TextView doSecondView = (TextView) getViewByID(contentView, R.id.tv_fuoldi_do_second);
		TextView doThirdView = (TextView) getViewByID(contentView, R.id.tv_fuoldi_do_third);
		TextView doFourthView = (TextView) getViewByID(contentView, R.id.tv_fuoldi_do_fourth);
		// 设置商品的显示列表
		int paddingSize = HHDensityUtils.dip2px(getPageContext(), 10);
		// Each column is half of the screen width less 100dp, and the grid is one row with one
		// column per goods item; for example, 1080px at density 3 gives (1080-300)/2 = 390px, and
		// three items with 30px gaps give 3*390 + 4*30 = 1290px.
		int width = (HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 100)) / 2;
		int totalWidth = orderGoodsList.size() * width + (orderGoodsList.size() + 1) * paddingSize;
		goodsGridView.setLayoutParams(new LinearLayout.LayoutParams(totalWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		goodsGridView.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
		goodsGridView.setNumColumns(orderGoodsList.size());
		goodsGridView.setColumnWidth(width);
		goodsGridView.setStretchMode(GridView.NO_STRETCH);
		goodsGridView.setAdapter(new UserOrderGoodsAdapter(getPageContext(), orderGoodsList));
		// 设置下面的菜单显示（做什么）
		String isHaveAddress = orderGoodsList.get(0).getIs_have_address();
		String refundState = getPageDataList().get(doPosi).getRefund_state();
		String orderState = getPageDataList().get(doPosi).getOrder_state();
		// OrderUtils turns the address flag, refund state and order state into the action labels
		// to show.
		List<String> doList = OrderUtils.getUserOrderDo(getPageContext(), isHaveAddress, refundState, orderState);
		if (doList.size() == 0) {
			doLayout.setVisibility(View.GONE);
		} else {
			doLayout.setVisibility(View.VISIBLE);
			doFirstView.setVisibility(View.GONE);
			doSecondView.setVisibility(View.GONE);
			doThirdView.setVisibility(View.GONE);
			doFourthView.setVisibility(View.GONE);
			// A label is shown only if every earlier one is non-empty; indexes up to 3 are read as
			// long as the earlier entries are non-empty, so a non-empty list is expected to hold
			// four entries.
			if (!TextUtils.isEmpty(doList.get(0))) {
				doFirstView.setVisibility(View.VISIBLE);
				doFirstView.setText(doList.get(0));
				if (!TextUtils.isEmpty(doList.get(1))) {
					doSecondView.setVisibility(View.VISIBLE);
					doSecondView.setText(doList.get(1));
					if (!TextUtils.isEmpty(doList.get(2))) {
						doThirdView.setVisibility(View.VISIBLE);
						doThirdView.setText(doList.get(2));
						if (!TextUtils.isEmpty(doList.get(3))) {
							doFourthView.setVisibility(View.VISIBLE);
							doFourthView.setText(doList.get(3));
						}
					}
				}
			}
			// All four views get the listener, even hidden ones; onClick tells them apart by text,
			// not by position.
			doFirstView.setOnClickListener(this);
			doSecondView.setOnClickListener(this);
			doThirdView.setOnClickListener(this);
			doFourthView.setOnClickListener(this);
		}
	}

	/**
	 * 修改订单的状态
	 * 
	 * @param mark 状态标识
	 */
	private void editOrderState(final int mark) {
		// Unlike the other two requests this shows no progress dialog; callers pass 2 to confirm
		// receipt, 3 to cancel and 5 to delete, sent as a string.
		final String orderId = getPageDataList().get(doPosi).getOrder_id();
		new Thread(new Runnable() {

			@Override
			public void run() {
				String jsonData = ThirdDataManager.editOrderState(orderId, mark + "");
				int responceCode = JsonParse.getResponceCode(jsonData);
				String hintMsg = JsonParse.getHintMsg(jsonData);
				if (responceCode == 100) {
					Message msg = getHandler().obtainMessage();
					msg.what = MSG_WHAT_EDIT_ORDER_STATE;
					msg.obj = hintMsg;
					msg.arg1 = mark;
					sendHandlerMessage(msg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, hintMsg);
				}
			}
		}).start();
	}

	/**
	 * 修改订单的退款状态
	 * 
	 * @param content
	 */
	private void editRefundState(final int mark, final String content) {
		// Only the refund dialog calls this, with mark 1.
		final String orderId = getPageDataList().get(doPosi).getOrder_id();
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String jsonData = ThirdDataManager.editRefundState(orderId, mark + "", content);
				int responceCode = JsonParse.getResponceCode(jsonData);
				String hintMsg = JsonParse.getHintMsg(jsonData);
				if (responceCode == 100) {
					Message msg = getHandler().obtainMessage();
					msg.what = MSG_WHAT_EDIT_REFUND_STATE;
					msg.obj = hintMsg;
					msg.arg1 = mark;
					sendHandlerMessage(msg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, hintMsg);
				}
			}
		}).start();
	}

	/**
	 * 显示申请退款对话框
	 */
	private void showApplyRefundDialog() {
		// A local dialog, separate from the order info dialog field; it reuses a layout that has a
		// title and an edit text.
		final Dialog dialog = new Dialog(getPageContext(), R.style.albetia_dialog);
		View contentView = View.inflate(getPageContext(), R.layout.dialog_collect_explain, null);
		TextView titleView = (TextView) getViewByID(contentView, R.id.tv_collect_explain_title);
		final EditText contentEditText = (EditText) getViewByID(contentView, R.id.et_collect_explain_content);
		TextView cancelView = (TextView) getViewByID(contentView, R.id.tv_collect_explain_cancel);
		TextView sureView = (TextView) getViewByID(contentView, R.id.tv_collect_explain_sure);
		dialog.setContentView(contentView);
		LayoutParams params = dialog.getWindow().getAttributes();
		params.width = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 50);
		params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);
		dialog.show();
		titleView.setText(R.string.third_refund_reason);
		contentEditText.setHint(R.string.third_refund_reason_hint);
		cancelView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		sureView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog closes before validation, so an empty reason only shows a toast and
				// the user must start again from the order dialog.
				dialog.dismiss();
				String content = contentEditText.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.third_refund_reason_hint);
					return;
				}
				editRefundState(1, content);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results change anything: a payment moves the row to state "2" and a
		// comment moves it to "5", with no reload.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_PAY:
				getPageDataList().get(doPosi).setOrder_state("2");
				adapter.notifyDataSetChanged();
				break;
			case REQUEST_CODE_COMMENT:
				getPageDataList().get(doPosi).setOrder_state("5");
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onAdapterClick(int doPosi, View view) {
		switch (view.getId()) {
		case R.id.tv_iuo_deal:
			// 跳转到订单信息显示对话框
			this.doPosi = doPosi;
			getUserOrderGoodsList();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_fuoldi_do_first:
		case R.id.tv_fuoldi_do_second:
		case R.id.tv_fuoldi_do_third:
		case R.id.tv_fuoldi_do_fourth:
			// The order dialog closes first, whichever label was tapped.
			dialog.dismiss();
			String content = ((TextView) v).getText().toString().trim();
			// The tapped text is compared with string resources third_order_do_1 to 8, so
			// OrderUtils labels must equal these strings; text that matches none closes the dialog
			// and does nothing else.
			if (content.equals(getString(R.string.third_order_do_1))) {
				// 跳转到支付界面
				Intent intent = new Intent(getPageContext(), PayActivity.class);
				intent.putExtra("order_sn", getPageDataList().get(doPosi).getOrder_sn());
				intent.putExtra("pay_mark", "12");
				intent.putExtra("from", "22");
				startActivityForResult(intent, REQUEST_CODE_PAY);
			} else if (content.equals(getString(R.string.third_order_do_2))) {
				// 取消订单
				editOrderState(3);
			} else if (content.equals(getString(R.string.third_order_do_3))) {
				// 跳转到订单地址信息
				Intent intent = new Intent(getPageContext(), UserOrderAddressInfoActivity.class);
				intent.putExtra("order_id", getPageDataList().get(doPosi).getOrder_id());
				startActivity(intent);
			} else if (content.equals(getString(R.string.third_order_do_4))) {
				// 显示申请退款对话框
				showApplyRefundDialog();
			} else if (content.equals(getString(R.string.third_order_do_5))) {
				// 点击后弹出框显示
				DialogUtils.showOptionDialog(getPageContext(), getString(R.string.third_sure_receipt_hint),
						new HHDialogListener() {

							@Override
							public void onClick(Dialog dialog, View view) {
								dialog.dismiss();
								editOrderState(2);
							}
						}, new HHDialogListener() {

							@Override
							public void onClick(Dialog dialog, View view) {
								dialog.dismiss();
							}
						}, true);
			} else if (content.equals(getString(R.string.third_order_do_6))) {
				// 跳转查看物流信息
				Intent intent = new Intent(getPageContext(), UserLogisticsActivity.class);
				intent.putExtra("order_id", getPageDataList().get(doPosi).getOrder_id());
				startActivity(intent);
			} else if (content.equals(getString(R.string.third_order_do_7))) {
				// 跳转到商品评论的界面
				Intent commentIntent = new Intent(getPageContext(), ShopsAddCommentActivity.class);
				commentIntent.putExtra("order_id", getPageDataList().get(doPosi).getOrder_id());
				// Goods ids come from the last goods fetch, which belongs to the order at doPosi.
				ArrayList<String> goodsList = new ArrayList<String>();
				for (int i = 0; i < orderGoodsList.size(); i++) {
					goodsList.add(orderGoodsList.get(i).getGoods_id());
				}
				commentIntent.putExtra("list", goodsList);
				startActivityForResult(commentIntent, REQUEST_CODE_COMMENT);
			} else if (content.equals(getString(R.string.third_order_do_8))) {
				// 删除订单
				editOrderState(5);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Dismissing first covers success and error replies alike, and is harmless for
		// editOrderState, which showed no progress dialog.
		HHTipUtils.getInstance().dismissProgressDialog();
		super.processHandlerMsg(msg);
		switch (msg.what) {
		case MSG_WHAT_GET_USER_ORDER_GOODS_LIST:
			// The goods list is already in orderGoodsList, so the dialog can be built on the UI
			// thread.
			showOrderInfoDialog();
			break;
		case MSG_WHAT_EDIT_ORDER_STATE:
			HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			// Mark 2 (receipt) sets state "4" and mark 3 (cancel) sets "7"; mark 5 deletes the
			// row.
			switch (msg.arg1) {
			case 2:// 确认收货
				getPageDataList().get(doPosi).setOrder_state("4");
				adapter.notifyDataSetChanged();
				break;
			case 3:// 取消订单
				getPageDataList().get(doPosi).setOrder_state("7");
				adapter.notifyDataSetChanged();
				break;
			case 5:// 删除订单
				// The row is removed locally; when the last one goes, the page switches to the
				// no-data state.
				getPageDataList().remove(doPosi);
				adapter.notifyDataSetChanged();
				if (getPageDataList().size() == 0) {
					changeLoadState(HHLoadState.NODATA);
				}
				break;
			default:
				break;
			}
			break;
		case MSG_WHAT_EDIT_REFUND_STATE:
			switch (msg.arg1) {
			case 1:// 退款申请
				// A refund request moves the row's refund state to "2", so OrderUtils offers
				// different actions the next time the dialog opens.
				getPageDataList().get(doPosi).setRefund_state("2");
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
			break;
		// What code 100 shows the reply text unless arg1 is -1, in which case it shows the network
		// error string.
		case 100:
			if (msg.arg1 != -1) {
				HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
			}
			break;
		default:
			break;
		}
	}
}
