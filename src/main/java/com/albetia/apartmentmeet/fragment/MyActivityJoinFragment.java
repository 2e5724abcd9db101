/*
 * Lists the user's activity-participation orders, filtered by the "type" fragment argument, and
 * handles the action buttons on each row. A button's action is picked by matching its visible
 * label against string resources. It can open payment, cancel an order, delete an order after a
 * confirmation dialog, or confirm a wish. Each network action runs on a new thread and posts a
 * message on success (code 100); otherwise it sends an error through HandlerUtils.
 * processHandlerMsg closes the progress dialog, shows the server message and reloads the whole
 * list. The list also reloads whenever the page becomes visible and on every resume except the
 * first.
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
import com.albetia.apartmentmeet.adapter.WjhMyActivityListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.WjhMyActivityListModel;
import com.albetia.apartmentmeet.ui.PayActivity;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;
import com.albetia.hhbaseutils.imp.HHDialogListener;

import java.util.List;

public class MyActivityJoinFragment extends HHBaseListViewFragement<WjhMyActivityListModel> implements AdapterClickListener{
	private WjhMyActivityListAdapter adapter;
	/**
	 * Message codes for this fragment's own successful requests.
	 */
	private static final int DEL_ORDER=0;
	private static final int CANCEL_ORDER=1;
	private static final int JOIN = 2;
	/**
	 * Makes the first onResume skip its reload, so that only later returns to the page (such as
	 * coming back from payment) refresh the list.
	 */
	private boolean isFirst = true;
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			//加载网络
			if(getPageListView()!=null){
				onRefresh();//加载网络数据
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		if(!isFirst){
			onRefresh();//加载网络数据
		}
		isFirst = false;
	}

	@Override
	protected void loadActivityInfo() {
		//不要头部视图
		getBaseTopLayout().removeAllViews();
	}

	@Override
	protected List<WjhMyActivityListModel> getListDataInThread(int page) {
		//更具参加活动的页面和参赛类型的不通来请求数据
		String userId = UserInfoUtils.getUserId(getPageContext());
		// The "type" argument must be set by whoever creates the fragment; it selects which
		// joined-activity list the server returns.
		String type = getArguments().getString("type");
		String result = WjhDataManager.getMyActivityJoinList(userId, page,type);
		return HHModelUtils.getModelList("code","result", WjhMyActivityListModel.class, result, true);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<WjhMyActivityListModel> list) {
		adapter = new WjhMyActivityListAdapter(getPageContext(), list);
		adapter.setAdapterClickListener(this);
		return adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(position>=getPageListView().getHeaderViewsCount()&&position<=getPageDataList().size()-1+getPageListView().getHeaderViewsCount()){
			int posi=position-getPageListView().getHeaderViewsCount();
		}
	}


	@Override
	public void onAdapterClick(final int position, View v) {
		// Both order buttons share one handler, and the label decides the action, so a label that
		// matches none of the four resources does nothing.
		switch (v.getId()) {
		case R.id.tv_my_activity_order_1:
		case R.id.tv_my_activity_order_2:
			String tag = ((TextView)v).getText().toString().trim();
			//点击的是去支付
			if(tag.equals(getString(R.string.mmc_go_pay))){
				Intent intent = new Intent(getPageContext(), PayActivity.class);
				intent.putExtra("from", 5);
				intent.putExtra("pay_mark", "5");
				intent.putExtra("order_sn", getPageDataList().get(position).getOrder_sn());
				startActivity(intent);
			}
			//取消订单类型
			if(tag.equals(getString(R.string.mmc_cancel_order))){
				cancelOrder(getPageDataList().get(position).getOrder_id(),position);
			}
			//删除订单类型
			if(tag.equals(getString(R.string.mmc_delete_order))){
				// Deletion runs only if the user confirms; position is final so that the dialog
				// callback can still read the row after the click returns.
				DialogUtils.showOptionDialog(getPageContext(),getPageContext().getString(R.string.mmc_is_delete_order), new HHDialogListener() {
					@Override
					public void onClick(Dialog dialog, View v) {
						deleteOrder(getPageDataList().get(position).getOrder_id(),position);
						dialog.dismiss();
					}
				}, new HHDialogListener() {

					@Override
					public void onClick(Dialog dialog, View v) {
						dialog.dismiss();
					}
				}, true);
			}
			if(tag.equals(getString(R.string.mmc_confirm_wish))){
				confirmActivityOrder(getPageDataList().get(position).getOrder_id());
			}
			break;

		}
	}
	/**
	 * 点击了确认愿望
	 * @param order_id
	 */
	private void confirmActivityOrder(final String order_id) {
		// The user id is read on the UI thread before the worker starts.
		final String userId = UserInfoUtils.getUserId(getPageContext());
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.mmc_confirm_order_ing);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = ZsjDataManager.confirmActivityOrder(userId, order_id);
				int code = JsonParse.getResponceCode(result);
				String msg = JsonParse.getParamInfo(result, "message");
				if(code==100){
					Message message=getHandler().obtainMessage();
					message.what=JOIN;
					message.obj=msg;
					sendHandlerMessage(message);
				}else{
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msg);
				}

			}
		}).start();

	}

	/**
	 * 取消订单
	 * @param order_id
	 * @param position 
	 */
	private void cancelOrder(final String order_id, final int position) {
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.mmc_cancel_order_ing);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Order type "7" is sent with the cancel request.
				String order_type="7";
				String result = ZsjDataManager.cancelOrder(order_type, order_id);

				int code = JsonParse.getResponceCode(result);
				String info = JsonParse.getParamInfo(result, "message");
				if(code==100){
					Message msg=getHandler().obtainMessage();
					msg.what=CANCEL_ORDER;
					msg.obj=info;
					msg.arg1=position;
					sendHandlerMessage(msg);
				}else{
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, info);
				}
			}
		}).start();

	}

	/**
	 * 删除订单
	 * @param order_id
	 * @param position 
	 */
	private void deleteOrder(final String order_id, final int position) {
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.mmc_delete_order_ing);

		new Thread(new Runnable() {
			@Override
			public void run() {
				// The user id and the fixed order type "7" are read inside the worker thread, just
				// before the delete request.
				String user_id = UserInfoUtils.getUserId(getPageContext());
				String order_type = "7";
				String string = ZsjDataManager.deleteOrder(user_id, order_type, order_id);
				int code = JsonParse.getResponceCode(string);
				String info = JsonParse.getParamInfo(string, "message");
				if(code==100){
					Message msg=getHandler().obtainMessage();
					msg.what=DEL_ORDER;
					msg.obj=info;
					msg.arg1=position;
					sendHandlerMessage(msg);
				}else{
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, info);
				}
			}
		}).start();
	}
	@Override
	public void processHandlerMsg(Message msg) {
		// The progress dialog is closed for every message, whether success or error.
		super.processHandlerMsg(msg);
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case DEL_ORDER://删除订单成功
			HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
			// The whole list is reloaded instead of editing one row, so the refreshed server state
			// decides what is shown.
			onRefresh();//重新加载订单数据
			break;
		case CANCEL_ORDER://取消订单成功
			HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
			onRefresh();//重新加载订单数据
			break;
		case JOIN://确认愿望成功
			HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
			onRefresh();//重新加载订单数据
			break;
		case 100:
			// An arg1 of -1 shows the generic network-error text instead of the server message.
			if(msg.arg1 !=-1){
				HHTipUtils.getInstance().showToast(getPageContext(), (String)msg.obj);
			}else{
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
			}
			break ;
		}

	}
	@Override
	protected int getPageSize() {
		// Each page request asks for 30 rows.
		return 30;
	}


}
