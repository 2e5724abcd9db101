/*
 * Lets a business user reject an order by entering a reason, typed directly or filled in from a
 * template chosen on BusinessRefuseOrderReasonModuleListActivity. Tapping the image starts that
 * picker, and its "content" result is written into the text box in onActivityResult. Tapping the
 * confirm text checks the reason, shows a progress dialog and sends the request on a background
 * thread. The outcome comes back to processHandlerMsg on the handler, which closes the dialog and
 * either finishes with RESULT_OK or shows an error toast.
 */
package com.albetia.apartmentmeet.third.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 拒绝订单
 */
public class BusinessRefuseOrderActivity extends HHBaseActivity implements View.OnClickListener {
	private static final int MSG_WHAT_REFUSE_ORDER = 0;
	/**
	 * Request code for the template picker, checked in onActivityResult so only that screen's
	 * result fills the reason box.
	 */
	private static final int REQUEST_CODE_REASON = 0;
	private EditText contentEditText;
	private ImageView moduleImageView;
	private TextView sureTextView;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.third_activity_business_refuse_order, null);
		contentEditText = getViewByID(view, R.id.et_bro_content);
		moduleImageView = getViewByID(view, R.id.img_bro_module);
		sureTextView = getViewByID(view, R.id.tv_bro_sure);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.third_refuse_order);
	}

	@Override
	public void initListeners() {
		moduleImageView.setOnClickListener(this);
		sureTextView.setOnClickListener(this);
	}

	private void refuseOrder() {
		final String content = contentEditText.getText().toString().trim();
		// An empty or whitespace-only reason is rejected with a hint toast before any dialog or
		// thread starts.
		if (TextUtils.isEmpty(content)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.third_refund_reason_hint);
			return;
		}
		final String orderId = getIntent().getStringExtra("order_id");
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Sends the order id from the "order_id" extra, the fixed state string "4" and the
				// trimmed reason; a response code of 100 counts as success.
				String json = ThirdDataManager.editOrderState(orderId, "4", content);
				int responceCode = JsonParse.getResponceCode(json);
				String responceMsg = JsonParse.getHintMsg(json);
				if (responceCode == 100) {
					Message msg = getHandler().obtainMessage();
					msg.what = MSG_WHAT_REFUSE_ORDER;
					msg.obj = responceMsg;
					sendHandlerMessage(msg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, responceMsg);
				}
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_REASON && data != null) {
			contentEditText.setText(data.getStringExtra("content"));
			// Puts the cursor after the inserted template text, using its trimmed length.
			contentEditText.setSelection(contentEditText.getText().toString().trim().length());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_bro_module:
			startActivityForResult(new Intent(getPageContext(), BusinessRefuseOrderReasonModuleListActivity.class),
					REQUEST_CODE_REASON);
			break;
		case R.id.tv_bro_sure:
			refuseOrder();
			break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case MSG_WHAT_REFUSE_ORDER:
			HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			// Tells the caller the order was rejected so it can refresh its list.
			setResult(RESULT_OK);
			finish();
			break;
		// Messages whose what is 100 are handled as failures: an arg1 of -1 or 100001 shows the
		// generic network error, and any other value shows the server text carried in obj.
		case 100:
			if (msg.arg1 == -1 || msg.arg1 == 100001) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			}
			break;
		}
	}
}
