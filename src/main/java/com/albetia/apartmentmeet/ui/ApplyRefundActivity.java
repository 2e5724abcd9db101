/*
 * Lets the user request a refund for an order whose image, name and price arrive as intent extras.
 * Tapping submit checks that a reason was typed, shows a progress dialog and calls
 * ZsjDataManager.refundOrder on a worker thread with the order_id and type extras. The outcome
 * comes back to processHandlerMsg, which closes the dialog, shows the server message and, on
 * success, closes the page.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 申请退款页面
 * 
 */
public class ApplyRefundActivity extends HHBaseActivity implements
		View.OnClickListener {

	/**
	 * msg.what value for a successful refund. It must differ from 100, which processHandlerMsg
	 * handles as a separate branch.
	 */
	private static final int REFUND = 0;
	private ImageView photoImageView;
	private EditText reasonEditView;
	private TextView nameTextView, priceTextView, submitTextView;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),
				R.layout.activity_apply_refund, null);
		photoImageView = (ImageView) getViewByID(view,
				R.id.img_my_appointment_refund);
		nameTextView = (TextView) getViewByID(view,
				R.id.tv_my_appointment_refund_name);
		priceTextView = (TextView) getViewByID(view,
				R.id.tv_my_appointment_refund_price);
		reasonEditView = (EditText) getViewByID(view,
				R.id.et_my_appointment_refund_reason);
		submitTextView = (TextView) getViewByID(view,
				R.id.tv_my_appointment_refund_submit);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.mmc_apply_refund);
		CommonUtils.setGildeImage(R.drawable.default_img, 
				getIntent().getStringExtra("order_img"), photoImageView);
		nameTextView.setText(getIntent().getStringExtra("order_name"));
		// The order_price extra is inserted into the mmc_formate_price format string.
		priceTextView.setText(String.format(getPageContext().getString(
				R.string.mmc_formate_price), getIntent().getStringExtra(
				"order_price")));
	}

	@Override
	public void initListeners() {
		submitTextView.setOnClickListener(this);
	}

	/**
	 * 申请退款
	 */
	private void applyRefund() {
		final String content = reasonEditView.getText().toString().trim();
		// An empty or blank reason stops here with a toast, and nothing is sent.
		if (TextUtils.isEmpty(content)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_refund_reason);
			return;
		}
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),
				R.string.mmc_apply_refund_ing, false);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String json = ZsjDataManager.refundOrder(
							getIntent().getStringExtra("order_id"), 
							getIntent().getStringExtra("type"), content);
				// Only code 100 counts as success. Other codes go to HandlerUtils with the server
				// message.
				int code = JsonParse.getResponceCode(json);
				String message = JsonParse.getParamInfo(json, "message");
				if (code == 100) {
					Message msg = getNewHandlerMessage();
					msg.what = REFUND;
					msg.obj = message;
					sendHandlerMessage(msg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_my_appointment_refund_submit:
			applyRefund();
			break;
		default:
			break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case REFUND:
			HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
			// Only callers that pass from = "2" get RESULT_OK back; for others the page just
			// closes.
			if ("2".equals(getIntent().getStringExtra("from"))) {
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			} else {
				finish();
			}
			
			break;

		case 100:
			// An arg1 of -1 shows the generic network error; otherwise the message in obj is
			// shown.
			int code = msg.arg1;
			if (code != -1) {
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
