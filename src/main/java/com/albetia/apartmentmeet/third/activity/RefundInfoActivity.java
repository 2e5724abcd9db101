/*
 * Shows the refund request for one order, whose id comes from the "order_id" intent extra, and
 * lets the merchant agree to it or refuse it. On page load a worker thread fetches the refund
 * info, parses it into the shared model field on success, and always posts the response code to
 * the handler. processHandlerMsg then sets the load state and fills the views only for code 100.
 * Agreeing sends mark 3 at once, while refusing first asks for a reason in a dialog and sends mark
 * 2. A successful edit returns RESULT_OK and closes the page.
 */
package com.albetia.apartmentmeet.third.activity;

import android.app.Dialog;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.model.RefundInfoModel;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

/**
 * 退款信息
 */
public class RefundInfoActivity extends HHBaseDataActivity implements View.OnClickListener {
	/**
	 * Handler "what" values for this page; they must stay distinct from 100, which
	 * processHandlerMsg handles as a separate error case.
	 */
	private static final int MSG_WHAT_GET_ORDER_REFUND_INFO = 0;
	private static final int MSG_WHAT_EDIT_REFUND_STATE = 1;

	private TextView state1TextView, date1TextView, reason1TextView;
	private LinearLayout orderDoLayout;
	private TextView refuseRefundTextView, agreeRefundTextView;

	private LinearLayout state2Layout;
	private TextView date2TextView, reason2TextView;

	/**
	 * Written on the fetch thread and read on the handler thread; it stays null until a fetch
	 * returns code 100.
	 */
	private RefundInfoModel model;

	/**
	 * 初始化 最先执行
	 */
	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.third_refund_info);
		return false;
	}

	/**
	 * 页面加载时执行
	 */
	@Override
	public void onPageLoad() {
		getOrderRefundInfo();
	}

	/**
	 * 初始化控件
	 * 
	 * @return 子类布局文件对象
	 */
	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.third_activity_refund_info, null);
		state1TextView = getViewByID(view, R.id.tv_ri_state_1);
		date1TextView = getViewByID(view, R.id.tv_ri_date_1);
		reason1TextView = getViewByID(view, R.id.tv_ri_reason_1);
		orderDoLayout = getViewByID(view, R.id.ll_ri_do);
		refuseRefundTextView = getViewByID(view, R.id.tv_ri_refuse_refund);
		agreeRefundTextView = getViewByID(view, R.id.tv_ri_agree_refund);

		state2Layout = getViewByID(view, R.id.ll_ri_state_2);
		date2TextView = getViewByID(view, R.id.tv_ri_date_2);
		reason2TextView = getViewByID(view, R.id.tv_ri_reason_2);
		return view;
	}

	/**
	 * 初始化监听器
	 */
	@Override
	public void initListeners() {
		refuseRefundTextView.setOnClickListener(this);
		agreeRefundTextView.setOnClickListener(this);
	}

	/**
	 * 初始化默认数据
	 */
	@Override
	public void initValues() {
	}

	private void setRefundInfo() {
		date1TextView.setText(model.getApply_refund_time());
		date2TextView.setText(model.getRefund_time());

		String string = String.format(getString(R.string.third_format_apply_reason), model.getRefund_reason());
		reason1TextView.setText(string);
		// Maps the server's refund_state string to a local index: "2" gives 0 (pending), "3" gives
		// 1 (agreed) and "4" gives 2 (refused). Any other value leaves -1, so no branch below runs
		// and the views keep their layout defaults.
		int refund_state = -1;
		switch (model.getRefund_state()) {
		case "2":
			refund_state = 0;
			break;
		case "3":
			refund_state = 1;
			break;
		case "4":
			refund_state = 2;
			break;
		}
		switch (refund_state) {
		case 0:
			// 未处理
			state1TextView.setBackgroundResource(R.drawable.shape_circle_yellow);
			break;
		case 1:
			// 同意
			orderDoLayout.setVisibility(View.GONE);
			state1TextView.setBackgroundResource(R.drawable.shape_circle_bg);
			state2Layout.setVisibility(View.VISIBLE);
			reason2TextView.setText(R.string.third_refund_yes);
			break;
		case 2:
			// 不同意
			orderDoLayout.setVisibility(View.GONE);
			state1TextView.setBackgroundResource(R.drawable.shape_circle_bg);
			state2Layout.setVisibility(View.VISIBLE);
			// The refusal text is the format string filled with the merchant's refuse reason from
			// the model.
			String msg = String.format(getString(R.string.third_format_refund_no), model.getRefuse_refund_reason());
			reason2TextView.setText(msg);
			break;
		}
	}

	/**
	 * 获取退款信息
	 */
	private void getOrderRefundInfo() {
		// The order id is read on the UI thread before the thread starts and is captured as a
		// final local.
		final String orderId = getIntent().getStringExtra("order_id");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = ThirdDataManager.getOrderRefundInfo(orderId);
				int code = JsonParse.getResponceCode(json);
				// Only code 100 replaces the model. Other codes leave it untouched, and the
				// handler routes them to FAILED or NODATA without reading it.
				if (code == 100) {
					model = HHModelUtils.getModel(RefundInfoModel.class, json);
				}
				// The message is posted whatever the code, so the page's loading state is always
				// resolved.
				Message message = getNewHandlerMessage();
				message.what = MSG_WHAT_GET_ORDER_REFUND_INFO;
				message.arg1 = code;
				sendHandlerMessage(message);
			}
		}).start();
	}

	/**
	 * 弹出拒绝退款弹窗
	 */
	private void showApplyRefundDialog() {
		// Reuses the collect-explain dialog layout, retitled and re-hinted below for entering a
		// refusal reason.
		final Dialog dialog = new Dialog(getPageContext(), R.style.albetia_dialog);
		View contentView = View.inflate(getPageContext(), R.layout.dialog_collect_explain, null);
		TextView titleTextView = getViewByID(contentView, R.id.tv_collect_explain_title);
		final EditText contenEditText = getViewByID(contentView, R.id.et_collect_explain_content);
		TextView cancelTextView = getViewByID(contentView, R.id.tv_collect_explain_cancel);
		TextView sureTextView = getViewByID(contentView, R.id.tv_collect_explain_sure);

		dialog.setContentView(contentView);
		WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
		// Dialog width is the screen width minus 50dp. For example, a 1080px screen at density 3
		// gives 1080 - 150 = 930px.
		attributes.width = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 50);
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(attributes);
		dialog.show();

		titleTextView.setText(R.string.third_refuse_refund);
		contenEditText.setHint(R.string.third_refuse_refund_hint);
		cancelTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		sureTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog closes before the input is checked. With empty input only a toast
				// shows, and the user must tap refuse again to retry.
				dialog.dismiss();
				String text = contenEditText.getText().toString().trim();
				if (TextUtils.isEmpty(text)) {
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.third_refuse_refund_hint);
					return;
				}
				// Mark 2 means refuse with the typed reason; onClick sends mark 3 with an empty
				// reason to agree.
				editRefundState(2, text);
			}
		});

	}

	/**
	 * 修改退款状态
	 */
	private void editRefundState(final int mark, final String reason) {
		// The progress dialog is closed at the top of processHandlerMsg, whichever message
		// arrives.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Uses the order id from the fetched model, so this relies on an earlier fetch
				// having returned code 100.
				String json = ThirdDataManager.editRefundState(model.getOrder_id(), mark + "", reason);
				int code = JsonParse.getResponceCode(json);
				String hintMsg = JsonParse.getHintMsg(json);
				if (code == 100) {
					Message message = getHandler().obtainMessage();
					message.what = MSG_WHAT_EDIT_REFUND_STATE;
					message.obj = hintMsg;
					// The mark travels in arg1, but the success branch of processHandlerMsg does
					// not read it.
					message.arg1 = mark;
					sendHandlerMessage(message);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, hintMsg);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ri_refuse_refund:
			showApplyRefundDialog();
			break;
		case R.id.tv_ri_agree_refund:
			editRefundState(3, "");
			break;
		}
	}

	/**
	 * 处理handler发送的消息 可以用getHandler().sendMessage()，或sendHandlerMessage()
	 * 发送消息
	 * 
	 * @param msg
	 *            消息对象
	 */
	@Override
	public void processHandlerMsg(Message msg) {
		// Dismissal runs for every message, including fetch results where no progress dialog was
		// shown.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case MSG_WHAT_GET_ORDER_REFUND_INFO:
			switch (msg.arg1) {
			case 100:
				changeLoadState(HHLoadState.SUCCESS);
				setRefundInfo();
				break;
			// Codes -1 and 100001 are shown as a failed load; any other non-100 code is shown as
			// no data.
			case -1:
			case 100001:
				changeLoadState(HHLoadState.FAILED);
				break;
			default:
				changeLoadState(HHLoadState.NODATA);
				break;
			}
			break;
		case MSG_WHAT_EDIT_REFUND_STATE:
			HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			// RESULT_OK tells the calling screen that the refund state changed.
			setResult(RESULT_OK);
			finish();
			break;
		// Error messages with what 100: arg1 of -1 shows the generic network-error string, and any
		// other value shows the server hint carried in obj.
		case 100:
			if (msg.arg1 != -1) {
				HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
			}
			break;
		}
	}

}
