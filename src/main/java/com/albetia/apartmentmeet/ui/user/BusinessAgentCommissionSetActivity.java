/*
 * Lets the user enter an amount and submit it in one of two modes picked by the "type" extra: 0
 * sets an agent's commission through BusinessCenterDataManage, any other value sends the amount as
 * a group price through LybDataManager.editGroupInfo. initValues reads the extras and prefills the
 * field, and initListeners adds the balance-cap watcher only in commission mode.
 * setAgentCommission checks the text and runs the request on a worker thread. The outcome is
 * posted to the page handler, where processHandlerMsg closes the progress dialog and, on success,
 * returns RESULT_OK and finishes.
 */
package com.albetia.apartmentmeet.ui.user;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.BusinessCenterDataManage;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.LybDataManager;
import com.albetia.apartmentmeet.utils.CashierInputFilter;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 类描述：设置代理商佣金金额
 */
public class BusinessAgentCommissionSetActivity extends HHBaseActivity implements View.OnClickListener, TextWatcher {
	private EditText commissionEditText;
	private TextView priceTextView;
	private Button commissionSetDetermineButton;
	private String personMoney;

	/**
	 * Upper bound for the commission, read from the "money" extra with 0 as the fallback;
	 * onTextChanged clamps typed values to it.
	 */
	private double money;
	private static final int SET_AGENT_COMMISSION = 0;
	/**
	 * 0 means commission mode and anything else means price mode; it picks the title, the hint,
	 * the watcher and which request is sent.
	 */
	private int type = 0;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_business_agent_commission_set, null);
		commissionEditText = getViewByID(view, R.id.et_commission_set);
		priceTextView = getViewByID(view, R.id.tv_price_hint);
		commissionSetDetermineButton = getViewByID(view, R.id.btn_commission_set_determine);
		return view;
	}

	@Override
	public void initValues() {
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		setPageTitle(type == 0 ? R.string.commission : R.string.price_set);
		priceTextView.setText(type == 0 ? R.string.commission_set : R.string.price_set_hint);
		//设置EditText输入数字格式
		InputFilter[] filters = {new CashierInputFilter(7), new InputFilter.LengthFilter(7)};
		commissionEditText.setFilters(filters);
		//显示数据
		personMoney = intent.getStringExtra("personMoney");
		commissionEditText.setText(personMoney);
		commissionEditText.setSelection(commissionEditText.getText().length());
		//获取代理商余额
		money = TurnsUtils.getDouble(intent.getStringExtra("money"), 0);
	}

	@Override
	public void initListeners() {
		commissionSetDetermineButton.setOnClickListener(this);
		if (type == 0) {
			// Only commission mode is capped by the balance; a price is never compared with money.
			commissionEditText.addTextChangedListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_commission_set_determine:
				setAgentCommission();
				break;
		}
	}

	private void setAgentCommission() {
		final String price = commissionEditText.getText().toString().trim();
		if (TextUtils.isEmpty(price)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.edit_advise_price_error);
			return;
		}
		// Rejects zero and negative amounts: "0.00" parses to 0 and shows the price_cannot_0
		// toast.
		if (TurnsUtils.getDouble(price, 0) <= 0) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.price_cannot_0);
			return;
		}
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String userId = UserInfoUtils.getUserId(getPageContext());
				String agentUserId = getIntent().getStringExtra("agentUserId");
				String json;
				if (type == 0) {
					json = BusinessCenterDataManage.businessSetAgentCommission(userId, getIntent().getStringExtra("mark"),
							agentUserId, price);
				} else {
					json = LybDataManager.editGroupInfo(getIntent().getStringExtra("groupId"), price, "4");
				}
				int responceCode = JsonParse.getResponceCode(json);
				String hintMsg = JsonParse.getHintMsg(json);
				// Only code 100 counts as success; its hint message travels as the message object
				// and becomes the toast text.
				if (100 == responceCode) {
					HandlerUtils.sendHandlerMessage(getHandler(), SET_AGENT_COMMISSION, responceCode, hintMsg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, hintMsg);
				}
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Dismissed first, so any message, success or failure, closes the dialog opened before the
		// request.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
			case SET_AGENT_COMMISSION:
				HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
				// RESULT_OK tells the opening page that the amount was saved.
				BusinessAgentCommissionSetActivity.this.setResult(RESULT_OK);
				finish();
				break;
			case 100:
				if (-1 == msg.arg1) {
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
				} else {
					HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
				}
				break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The listener is removed around setText so the replacement does not re-enter this method,
		// then re-added. With money 50.0, typing 80 replaces the text with "50.0".
		commissionEditText.removeTextChangedListener(this);
		double aDouble = TurnsUtils.getDouble(s.toString().trim(), 0);
		if (aDouble > money) {
			commissionEditText.setText(money + "");
		}
		commissionEditText.addTextChangedListener(this);
	}

	@Override
	public void afterTextChanged(Editable s) {
		String string = s.toString();

		// Drops one leading zero when the value is above 1: "05" becomes "5", while "0.5" and "01"
		// stay as typed because neither is above 1.
		if (s.toString().length() > 1 && string.startsWith("0")) {
			double aDouble = TurnsUtils.getDouble(string, 0);
			if (aDouble > 1) {
				//去除小数点前的0
				s.replace(0, 1, "");
			}
		}
	}
}
