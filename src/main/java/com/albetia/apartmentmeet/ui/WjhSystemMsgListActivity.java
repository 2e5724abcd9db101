/*
 * Lists the current user's system messages in pages of 30 and lets the user open, delete or clear
 * them. getListDataInThread and instanceAdapter give the list base class a page of models and the
 * adapter that wraps them. The adapter field and getPageDataList() refer to that same list, which
 * each handler branch changes before it notifies the adapter. Each server call runs on its own
 * thread and reports back through the handler, so the list is only changed in processHandlerMsg. A
 * tap first updates the message's state on the server and only then, in the handler, opens the
 * screen chosen by the message type. A long press asks before deleting, and the top "more" button
 * asks before clearing.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhSystemMsgListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhSystemMsgListModel;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.List;

/**
 * 系统消息列表
 * 
 */
public class WjhSystemMsgListActivity extends
		HHBaseListViewActivity<WjhSystemMsgListModel> implements
		View.OnClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * The top bar's "more" layout, relabelled as the clear button in initValues and hidden after a
	 * successful clear.
	 */
	private LinearLayout moreBaseLayout;
	/**
	 * Handler "what" values for the three background requests. They share the handler with what
	 * 100, which is handled at the end of processHandlerMsg.
	 */
	private static final int CLEAR_MSG = 0;
	private static final int DELETE_MSG = 1;
	private static final int UPDATE_MSG_STATE = 2;
	private WjhSystemMsgListAdapter adapter;

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.sml_msg_list);

	}

	@Override
	public void initValues() {
		super.initValues();
		// The cast assumes that the top manager in use is the default one, which exposes the
		// "more" text and layout.
		HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager()
				.getAvalibleManager();
		TextView moreTextView = manager.getMoreTextView();
		moreTextView.setText(R.string.sml_clear);
		moreTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
		moreBaseLayout = manager.getMoreLayout();
	}

	@Override
	public void initListeners() {
		super.initListeners();
		getPageListView().setOnItemLongClickListener(this);
		// moreBaseLayout is only assigned in initValues, so initValues must run before this call.
		moreBaseLayout.setOnClickListener(this);
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	@Override
	protected List<WjhSystemMsgListModel> getListDataInThread(int pageIndex) {
		String userId = UserInfoUtils.getUserId(getPageContext());
		String msgListJson = WjhDataManager.getSystemList(userId, pageIndex);
		// Parses the "result" array of the response into models; pageIndex is passed to the server
		// unchanged.
		return HHModelUtils.getModelList("code", "result",
				WjhSystemMsgListModel.class, msgListJson, true);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<WjhSystemMsgListModel> list) {
		// Kept in a field so that the handler branches can notify it after changing
		// getPageDataList().
		adapter = new WjhSystemMsgListAdapter(getPageContext(), list);
		return adapter;
	}

	private void clearMsgDialog() {
		DialogUtils.showOptionDialog(getPageContext(),
				getString(R.string.sml_sure_clear),
				new HHDialogListener() {
					@Override
					public void onClick(Dialog dialog, View view) {
						// Confirm button: it closes the dialog, then starts the clear request. The
						// second listener only closes the dialog.
						dialog.dismiss();
						clearMsg();
					}
				}, new HHDialogListener() {
					@Override
					public void onClick(Dialog dialog, View view) {
						dialog.dismiss();
					}
				}, true);
	}

	private void clearMsg() {
		final String userId = UserInfoUtils.getUserId(getPageContext());
		// The progress dialog stays up until processHandlerMsg dismisses it, which it does at the
		// start of every message.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),
				R.string.dealing, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String clearMsg = WjhDataManager.clearSystemMsg(userId);
				int code = JsonParse.getResponceCode(clearMsg);
				String message = JsonParse.getParamInfo(clearMsg, "message");
				// Only code 100 counts as success. Any other code, including -1, is passed with
				// the server's message to HandlerUtils.sendHandlerErrorMsg instead of being sent
				// as CLEAR_MSG.
				if (code == 100) {
					Message msg = getNewHandlerMessage();
					msg.what = CLEAR_MSG;
					msg.arg1 = code;
					msg.obj = message;
					sendHandlerMessage(msg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code,
							message);
				}
			}
		}).start();
	}

	private void deleteMsgDialog(final int position) {
		DialogUtils.showOptionDialog(getPageContext(),
				getString(R.string.sml_sure_delete),
				new HHDialogListener() {
					@Override
					public void onClick(Dialog dialog, View clickView) {
						dialog.dismiss();
						// 删除消息
						delete(position);

					}
				}, new HHDialogListener() {
					@Override
					public void onClick(Dialog dialog, View clickView) {
						dialog.dismiss();
					}
				}, true);
	}

	private void delete(final int position) {
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),
				R.string.dealing, false);
		// position is already an index into the data list, adjusted for headers by
		// onItemLongClick. The id is read on the UI thread, before the request thread starts.
		final String msgId = getPageDataList().get(position).getSystem_id();
		final String id = UserInfoUtils.getUserId(getPageContext());
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),
				R.string.dealing, false);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String deleteMsg = WjhDataManager.deleteSystemMsg(msgId, id);
				int code = JsonParse.getResponceCode(deleteMsg);
				String message = JsonParse.getParamInfo(deleteMsg, "message");
				if (code == 100) {
					Message msg = getNewHandlerMessage();
					msg.what = DELETE_MSG;
					msg.arg1 = code;
					// arg2 carries the index captured when the dialog was confirmed, so the
					// handler removes the row at that index.
					msg.arg2 = position;
					msg.obj = message;
					sendHandlerMessage(msg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code,
							message);
				}
			}
		}).start();
	}

	private void updateMsgState(final int posi) {
		final String userId = UserInfoUtils.getUserId(getPageContext());
		final String systemId = getPageDataList().get(posi).getSystem_id();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String updateState = WjhDataManager.updateMsgState(systemId,
						userId);
				int code = JsonParse.getResponceCode(updateState);
				// Unlike clear and delete, this always sends UPDATE_MSG_STATE whatever the code,
				// so the tapped message is still opened when the state update fails.
				Message msg = getNewHandlerMessage();
				msg.what = UPDATE_MSG_STATE;
				msg.arg1 = code;
				msg.arg2 = posi;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * Opens the screen for the message type. Type 0 opens the system message detail by system_id.
	 * Types 1 to 12 come in pairs of order-detail screens: odd types pass type "1" (order placed)
	 * and even types pass "2" (order cancelled), with logo_id as the order id. The extra key is
	 * "order_id" for hotel, route and spots, and "orderId" for catering, car rental and goods. An
	 * empty type or an unlisted number leaves intent null, so nothing is started.
	 */
	private void atOnItemClick(int position) {
		WjhSystemMsgListModel model = getPageDataList().get(position);
		String type = model.getType();
		if (!TextUtils.isEmpty(type)) {
			Intent intent = null;
			// The type string is converted to an int, with 0 passed as the fallback value.
			switch (TurnsUtils.getInt(type, 0)) {
			case 0:
				// 系统消息
				intent = new Intent(getPageContext(),
						WjhSystemMsgDetailActivity.class);
				intent.putExtra("system_id", model.getSystem_id());
				break;
			case 1:
				// 订房下单[商户]
				intent = new Intent(getPageContext(), HotelOrderDetailActivity.class);
				intent.putExtra("order_id", model.getLogo_id());
				intent.putExtra("type", "1");
				break;
			case 2:
				// 订房取消[商户]
				intent = new Intent(getPageContext(), HotelOrderDetailActivity.class);
				intent.putExtra("order_id", model.getLogo_id());
				intent.putExtra("type", "2");
				break;
			case 3:
				// 餐饮下单[商户]
				intent = new Intent(getPageContext(), CateOrderDetailActivity.class);
				intent.putExtra("orderId", model.getLogo_id());
				intent.putExtra("type", "1");
				break;
			case 4:
				// 餐饮取消[商户]
				intent = new Intent(getPageContext(), CateOrderDetailActivity.class);
				intent.putExtra("orderId", model.getLogo_id());
				intent.putExtra("type", "2");
				break;
			case 5:
				// 路线下单[商户]
				intent = new Intent(getPageContext(), RouteOrderDetailActivity.class);
				intent.putExtra("order_id", model.getLogo_id());
				intent.putExtra("type", "1");
				break;
			case 6:
				// 路线取消[商户]
				intent = new Intent(getPageContext(), RouteOrderDetailActivity.class);
				intent.putExtra("order_id", model.getLogo_id());
				intent.putExtra("type", "2");
				break;
			case 7:
				// 景点下单[商户]
				intent = new Intent(getPageContext(), SpotsOrderDetailActivity.class);
				intent.putExtra("order_id", model.getLogo_id());
				intent.putExtra("type", "1");
				break;
			case 8:
				// 景点取消[商户]
				intent = new Intent(getPageContext(), SpotsOrderDetailActivity.class);
				intent.putExtra("order_id", model.getLogo_id());
				intent.putExtra("type", "2");
				break;
			case 9:
				// 汽车下单[商户]
				intent = new Intent(getPageContext(), CarRentalOrderDetailActivity.class);
				intent.putExtra("orderId", model.getLogo_id());
				intent.putExtra("type", "1");
				break;
			case 10:
				// 汽车取消[商户]
				intent = new Intent(getPageContext(), CarRentalOrderDetailActivity.class);
				intent.putExtra("orderId", model.getLogo_id());
				intent.putExtra("type", "2");
				break;
			case 11:
				// 商城下单[商户]
				intent = new Intent(getPageContext(), GoodsOrderDetailActivity.class);
				intent.putExtra("orderId", model.getLogo_id());
				intent.putExtra("type", "1");
				break;
			case 12:
				// 商城取消[商户]
				intent = new Intent(getPageContext(), GoodsOrderDetailActivity.class);
				intent.putExtra("orderId", model.getLogo_id());
				intent.putExtra("type", "2");
				break;
			default:
				break;
			}
			if (intent != null) {
				startActivity(intent);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Header views shift positions. With 1 header and 30 items, positions 1 to 30 are
		// messages, so position 5 becomes index 4; position 0 (the header) or 31 (the footer) only
		// ends the refresh and returns.
		int headCount = getPageListView().getHeaderViewsCount();
		if (position < headCount
				|| position > getPageDataList().size() - 1 + headCount) {
			// 头底部局出现的时候
			getPageListView().onRefreshComplete();
			return;
		}
		// No screen is opened here; the handler calls atOnItemClick once the state update has
		// answered.
		updateMsgState(position - headCount);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
			int position, long arg3) {

		int headCount = getPageListView().getHeaderViewsCount();
		if (position < headCount
				|| position > getPageDataList().size() - 1 + headCount) {
			// 头底部局出现的时候
			getPageListView().onRefreshComplete();
			// Returns false for header and footer rows so the press is not consumed, and true once
			// the delete dialog is shown.
			return false;
		}
		deleteMsgDialog(position - headCount);
		return true;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.hh_ll_top_more:
			// 清理消息
			clearMsgDialog();
			break;

		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// The base class handles the message first. The progress dialog is then dismissed for
		// every message, including UPDATE_MSG_STATE, which showed none.
		super.processHandlerMsg(msg);
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case CLEAR_MSG:
			HHTipUtils.getInstance().showToast(getPageContext(),
					(String) msg.obj);
			// 清理成功
			moreBaseLayout.setVisibility(View.INVISIBLE);
			// The list is emptied in place rather than reloaded, and the clear button was hidden
			// above because nothing is left to clear.
			getPageDataList().clear();
			adapter.notifyDataSetChanged();
			changeLoadState(HHLoadState.NODATA);
			break;
		case DELETE_MSG:
			// 删除成功
			HHTipUtils.getInstance().showToast(getPageContext(),
					(String) msg.obj);
			// remove(int) drops the row at index arg2. Removing the last row switches to NODATA
			// instead of redrawing an empty list.
			getPageDataList().remove(msg.arg2);
			if (getPageDataList().size() > 0) {
				adapter.notifyDataSetChanged();
			} else {
				changeLoadState(HHLoadState.NODATA);
			}
			break;
		case UPDATE_MSG_STATE:
			if (msg.arg1 == 100) {
				// The local state is set to "2" only when the server returned 100.
				getPageDataList().get(msg.arg2).setState("2");
				adapter.notifyDataSetChanged();
			}
			// 执行页面跳转
			atOnItemClick(msg.arg2);
			break;
		// Messages with what 100: an arg1 of -1 shows the network error string, and any other arg1
		// shows msg.obj, cast to String, as a toast.
		case 100:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.hh_net_error);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(),
						(String) msg.obj);
				break;
			}
			break;
		}
	}
}
