/*
 * Collects an amount, sends it with the user id to the server on a worker thread, and returns the
 * amount and the qr_code_id from the reply to the caller. The worker stores the parsed reply in
 * model before posting GET_QR_CODE_ID, and processHandlerMsg reads model only on that message, so
 * the field is set by the time it is used.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.CollctionCountModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 收款设置界面
 */

public class SetCollectCountActivity extends HHBaseActivity
		implements View.OnClickListener {

	private static final int GET_QR_CODE_ID = 0;
	private TextView backTextView, sureTextView;
	private EditText countEditText;
	private CollctionCountModel model;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_collect_set_count, null);
		backTextView = (TextView) getViewByID(view, R.id.tv_collect_back);
		countEditText = (EditText) getViewByID(view, R.id.et_collect_count);
		sureTextView = (TextView) getViewByID(view, R.id.tv_collect_set_count);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.install_money);
		// Clears the base top bar; this layout supplies its own back and confirm views.
		getBaseTopLayout().removeAllViews();
		CommonUtils.decimalNumber(countEditText, 2, 10);
	}

	@Override
	public void initListeners() {
		backTextView.setOnClickListener(this);
		sureTextView.setOnClickListener(this);
	}

	private void setCount() {
		final String count = countEditText.getText().toString().trim();
		// Blank or whitespace-only input stops here with a toast and no request.
		if (TextUtils.isEmpty(count)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_correct_count);
			return;
		}
		final String userID = UserInfoUtils.getUserId(getPageContext());
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.install_money_ing);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = ZsjDataManager.setCount(userID, count);
				int code = JsonParse.getResponceCode(result);
				String json = JsonParse.getParamInfo(result, "message");
				// 100 is the success code; only then is the reply parsed into model and the
				// entered amount passed on in the message, while any other code goes to
				// HandlerUtils with the reply's message text.
				if (code == 100) {
					model = HHModelUtils.getModel("code", "result", CollctionCountModel.class, result, true);
					Message message = new Message();
					message.what = GET_QR_CODE_ID;
					message.arg1 = code;
					message.obj = count;
					sendHandlerMessage(message);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, json);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_collect_back:
				finish();
				break;
			case R.id.tv_collect_set_count:
				setCount();
				break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Every message ends the progress dialog that setCount opened, on success or failure.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
			case 100:
				int code = msg.arg1;
				// For what 100, an arg1 of -1 shows the network error string; any other arg1 shows
				// obj as the toast text.
				if (code != -1) {
					HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
				} else {
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
				}
				break;
			case GET_QR_CODE_ID:
				Intent intent = new Intent();
				intent.putExtra("count", msg.obj.toString());
				// explain is always sent empty; the caller receives the trimmed amount as a
				// string.
				intent.putExtra("explain", "");
				intent.putExtra("qr_code_id", model.getQr_code_id());
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
		}
	}
}
