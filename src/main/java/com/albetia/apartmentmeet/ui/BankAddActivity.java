/*
 * Form for adding a bank card. The bank name comes from BankListActivity, started for a result,
 * and the card number and holder are typed in. On submit, checkArgs validates the fields and
 * submitBankInfo sends them on a worker thread, with a progress dialog shown until the handler
 * message arrives. processHandlerMsg maps the server code: -1 gives a network error, 100 returns
 * RESULT_OK and closes the form, and any other code shows the server's message.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.BankCardManager;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 添加银行卡页面
 */
public class BankAddActivity extends HHBaseActivity implements View.OnClickListener {
	private TextView nameTextView;
	private EditText cardHolderEditText;
	private EditText numberEditText;
	private TextView submitTextView;
	
	/**
	 * Handler message code for the add request's result.
	 */
	private static final int ADD_BANK = 0X00;
	/**
	 * Request code for picking a bank name, matched in onActivityResult.
	 */
	private static final int SELECT_BANK_NAME = 0X01;
	
	
	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_bank_perdonal, null);
		nameTextView = getViewByID(view, R.id.tv_bank_name);
		cardHolderEditText = getViewByID(view, R.id.et_bank_cardholder);
		numberEditText = getViewByID(view, R.id.et_bank_number);
		submitTextView = getViewByID(view, R.id.tv_bank_submit);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.add_bank_card);
	}

	@Override
	public void initListeners() {
		nameTextView.setOnClickListener(this);
		submitTextView.setOnClickListener(this);
	}
	
	/**
	 * 检测输入银行卡信息
	 */
	private boolean checkArgs() {
		// Checks run in the order name, number, holder; the first failure shows its toast and
		// stops.
		if (TextUtils.isEmpty(nameTextView.getText().toString().trim())) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.info_bank_name);
			return false;
		}
		// Counts characters only, untrimmed: 15 characters fail and 16 pass, with no upper limit
		// and no digit check.
		if (numberEditText.length() < 16) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.number_length);
			return false;
		}
		if (TextUtils.isEmpty(cardHolderEditText.getText().toString().trim())) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.info_bank_cardHolder);
			return false;
		}
		return true;
	}

	/**
	 * 添加银行卡
	 */
	private void submitBankInfo() {
		// Dismissed in processHandlerMsg, which runs for every message.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.adding);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				// The form values are read on the worker thread at send time.
				String userID = UserInfoUtils.getUserId(getPageContext());
				String name = nameTextView.getText().toString().trim();
				String cardHolder = cardHolderEditText.getText().toString().trim();
				String number =numberEditText.getText().toString().trim();
				
				// The arguments go in the order user, bank name, card number, holder.
				String addResultInfo = BankCardManager.addBankCard(userID, name, number,cardHolder);
				
				// processHandlerMsg treats -1 as a network error.
				int code = JsonParse.getResponceCode(addResultInfo);
				Message message = getNewHandlerMessage();
				message.what = ADD_BANK;
				message.arg1 = code;
				// The server's message text travels in obj and is shown as the toast for every
				// code except -1.
				message.obj = JsonParse.getParamInfo(addResultInfo, "message");
				sendHandlerMessage(message);
			}
		}).start();
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_BANK_NAME:
                // data is null when the picker closes without a choice; resultCode is not checked.
                if (data != null) {
                   nameTextView.setText(data.getStringExtra("bank_name"));
                }
                break;
        }
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_bank_name:
			Intent intent = new Intent(getPageContext(), BankListActivity.class);
			startActivityForResult(intent, SELECT_BANK_NAME);
			break;
		case R.id.tv_bank_submit:
			if (checkArgs()) {
				submitBankInfo();
			}
			break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case ADD_BANK:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			// RESULT_OK here makes BankCardListActivity reload from page 1.
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
				setResult(RESULT_OK);
				finish();
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
				break;
			}
			break;
		default:
			break;
		}
	}

	
}
