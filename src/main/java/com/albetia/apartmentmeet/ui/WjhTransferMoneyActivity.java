/*
 * Shows whose scanned payment code this is and collects a transfer amount. onPageLoad fetches the
 * receiver info for the "qr_code_id" extra on a background thread into model, and
 * processHandlerMsg turns the response code into a load state. initValues shows the receiver's
 * head image and may lock the amount. The confirm button checks the amount and hands the amount,
 * the receiver's id and nickname to WjhTransferMoneySureActivity. Both initValues and onClick read
 * model, so the fetch must have filled it in first.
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
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhScanReceiveInfoModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

/**
 * 转账主界面
 * 
 */
public class WjhTransferMoneyActivity extends HHBaseDataActivity implements
		View.OnClickListener {
	private ImageView headImageView;
	private EditText payAmountEditText;
	private TextView sureTransferTextView;
	private WjhScanReceiveInfoModel model;
	private static final int GET_RECEIVE_INFO = 0;

	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.tm_transfer);
		return false;
	}

	@Override
	public void onPageLoad() {
		getReceiveInfo();

	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),
				R.layout.wjh_activity_transfer_money, null);
		headImageView = getViewByID(view, R.id.img_tm_head_img);
		payAmountEditText = getViewByID(view, R.id.et_tm_pay_amount);
		sureTransferTextView = getViewByID(view, R.id.tv_tm_sure);
		return view;
	}

	@Override
	public void initValues() {
		HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(
				R.drawable.default_head, model.getHead_img(), headImageView);
		// The amount field gets its two-decimal setup before any fixed amount is written into it.
		CommonUtils.decimalNumber(payAmountEditText, 2);
		// set_amount is parsed with 0 as the fallback. A positive value such as "20.00" disables
		// editing and prefills that string; 0 or an unparsable value leaves the field free to
		// edit.
		float setAmount = TurnsUtils.getFloat(model.getSet_amount(), 0f);
		if (setAmount > 0) {
			// 设置了付款金额
			payAmountEditText.setEnabled(false);
			payAmountEditText.setText(model.getSet_amount());
		}
	}

	@Override
	public void initListeners() {
		sureTransferTextView.setOnClickListener(this);
	}

	private void getReceiveInfo() {
		final String qrId = getIntent().getStringExtra("qr_code_id");
		final String userId = UserInfoUtils.getUserId(getPageContext());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String receiveJson = WjhDataManager
						.getReceiveInfo(qrId, userId);
				model = HHModelUtils.getModel("code", "result",
						WjhScanReceiveInfoModel.class, receiveJson, true);
				int code = JsonParse.getResponceCode(receiveJson);
				Message msg = getNewHandlerMessage();
				msg.what = GET_RECEIVE_INFO;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.tv_tm_sure:
			// The text is trimmed first. Empty text asks for an amount, and "0" or "0.00" parses
			// to 0, which shows the error toast. A value such as "12.5" passes, and the trimmed
			// string, not the float, is sent on.
			String amount = payAmountEditText.getText().toString().trim();
			if (TextUtils.isEmpty(amount)) {
				// 未输入转账金额
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.tm_input_transfer_money);
				return;
			}
			float money = TurnsUtils.getFloat(amount, 0f);
			if (money <= 0f) {
				// 转账金额错误
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.tm_transfer_money_error);
				return;
			}
			Intent intent = new Intent(getPageContext(),
					WjhTransferMoneySureActivity.class);
			intent.putExtra("pay_amount", amount);
			intent.putExtra("receive_user_id", model.getUser_id());
			intent.putExtra("receive_user_name", model.getNick_name());
			startActivity(intent);
			break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_RECEIVE_INFO:
			int code = msg.arg1;
			// -1 maps to FAILED and 100 to SUCCESS; any other code maps to NODATA.
			switch (code) {
			case -1:
				// 加载失败
				changeLoadState(HHLoadState.FAILED);
				break;
			case 100:
				// 请求成功
				changeLoadState(HHLoadState.SUCCESS);
				break;
			default:
				// 无数据
				changeLoadState(HHLoadState.NODATA);
				break;
			}

			break;
		}
	}
}
