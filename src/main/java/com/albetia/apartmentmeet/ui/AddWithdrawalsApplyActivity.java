/*
 * Runs a withdrawal request screen. On page load a worker thread fetches the fee rate, default
 * bank account and fee figure into the model, then posts a message that processHandlerMsg turns
 * into a load state; initValues and the amount watcher read that model to fill the views and show
 * live fee and net amounts. Submitting validates the account and amount, hides the keyboard on a
 * worker thread, and 300 ms later a handler message opens the inherited password input. Entering
 * the password sends the withdrawal on another thread, and every result comes back through
 * processHandlerMsg, keyed by the message codes below.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.UserFeesAndDefaultModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.utils.WJHTextUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHSystemUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;

/**
 * 添加提现
 */
public class AddWithdrawalsApplyActivity extends PutInPswActivity implements View.OnClickListener {

	/**
	 * Message what codes; processHandlerMsg also treats what value 100 as an error message, so
	 * these must stay distinct from 100 and from each other.
	 */
	private static final int HIDE_SYSTEM_KEY_BOARD_SUCCESS = 20;
	private static final int GET_USER_FEES_AND_DEFAULT = 5;
	private static final int WITHDRAW = 0;

	/**
	 * Request code for choosing an account in MyAccountListActivity; onActivityResult acts only on
	 * results carrying this code.
	 */
	private static final int GET_BNAK_CARD = 10;
	private TextView listTextView, accountNameTextView,helpTextView,
			accountTextView, passwordTextView, submiutTextView;
	private EditText countEditText;
	private TextView quotaTextView, rateTextView, feeTextView;
	/**
	 * Written by the worker thread in getUserFeesAndDefault, then read by initValues and on every
	 * amount change for the rate and fee values.
	 */
	private UserFeesAndDefaultModel model;
	/**
	 * An empty string means no account is chosen; checkArgus refuses to submit in that case.
	 */
	private String accountId = "";

	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.change_withdraw);
		return false;
	}
	@Override
	public void onPageLoad() {
		// Starts the fee and default-account fetch; the page's load state changes only when its
		// message reaches processHandlerMsg.
		getUserFeesAndDefault();
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),
				R.layout.activity_add_with_drawals_apply, null);
		accountNameTextView = getViewByID(view, R.id.tv_withdraw_card);// 选择银行卡
		countEditText = getViewByID(view, R.id.et_withdraw_count);// 金额
		quotaTextView = getViewByID(view, R.id.tv_withdraw_quota);
		rateTextView = getViewByID(view, R.id.tv_withdraw_rate_values);

		helpTextView = getViewByID(view, R.id.tv_withdraw_user_help);// 使用帮助
		feeTextView = getViewByID(view, R.id.tv_withdraw_fee);
		accountTextView = getViewByID(view, R.id.tv_withdraw_account);
		passwordTextView = getViewByID(view, R.id.tv_withdraw_password);// 忘记密码
		submiutTextView = getViewByID(view, R.id.tv_withdraw_submit);// 下一步
		return view;
	}

	@Override
	public void initValues() {
		HHDefaultTopViewManager topManager = (HHDefaultTopViewManager) getTopManager()
				.getAvalibleManager();
		listTextView = topManager.getMoreTextView();
		listTextView.setTextSize(14);
		listTextView.setText(getString(R.string.withdraw_list));
		listTextView.setTextColor(ContextCompat.getColor(getPageContext(),
				R.color.black_text));
		topManager.getMoreLayout().setOnClickListener(this);

		// Missing account info, bank name or account number leaves accountId empty and shows the
		// select prompt, so the user must pick a card before submitting.
		if (model.getAccount_info()==null||TextUtils.isEmpty(model.getAccount_info().getBank_name())||TextUtils.isEmpty(model.getAccount_info().getUser_account())) {
			accountNameTextView.setText(getString(R.string.please_select));
		}else{
			accountId = model.getAccount_info().getUser_account_id();
			accountNameTextView.setText(model.getAccount_info().getBank_name()+"("+model.getAccount_info().getUser_account()+")");
		}

		CommonUtils.decimalNumber(countEditText, 2);

		String countString = String.format(getPageContext().getString(R.string.withdraw_count), model.getUser_fees());
		countEditText.setHint(countString);
		String quotaString = getPageContext().getString(R.string.withdraw_quota);
		// The index pairs are character ranges inside the withdraw_quota text that get the
		// highlight colour; they must be kept in step with that string resource.
		WJHTextUtils.setTextColor(quotaTextView, quotaString, ContextCompat.getColor(getPageContext(), R.color.main_yellow), 6, 8, 11, 14);

		// The rate is kept as a fraction and multiplied by 100 for display, so "0.01" shows as
		// 1.0; an unparsable rate falls back to 0.0.
		String rateString = getString(R.string.rate_values)+(TurnsUtils.getDouble(model.getRate(), 0.00)*100)+getString(R.string.rate_values_count);
		rateTextView.setText(rateString);

		String feeString = String.format(getPageContext().getString(R.string.formalities_fee), "0.00");
		// Colours the text from index 4 up to, but not including, the last character, which covers
		// the amount as it is formatted into this resource string.
		WJHTextUtils.setTextColor(feeTextView, feeString, ContextCompat.getColor(getPageContext(), R.color.main_yellow), 4, feeString.length()-1);

		String accountString = String.format(getPageContext().getString(R.string.account_count), "0.00");
		WJHTextUtils.setTextColor(accountTextView, accountString, ContextCompat.getColor(getPageContext(), R.color.main_yellow), 5, accountString.length()-1);
	}

	@Override
	public void initListeners() {
		accountNameTextView.setOnClickListener(this);
		helpTextView.setOnClickListener(this);
		passwordTextView.setOnClickListener(this);
		submiutTextView.setOnClickListener(this);
		countEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable arg0) {
				// Empty input counts as 0. The fee is rate times amount and the net amount is
				// amount minus fee, both shown to two decimals: with rate 0.01 and amount 200 the
				// fee is 2.00 and the net is 198.00.
				Double countValues = 0.00;
				if(!TextUtils.isEmpty(countEditText.getText().toString().trim())){
					countValues = TurnsUtils.getDouble(countEditText.getText().toString().trim(), 0.00);
				}
				Double rateValues = TurnsUtils.getDouble(model.getRate(), 0.00);
				Log.i("zsj", "rateValues=="+rateValues);
				String feeString = String.format(getPageContext().getString(R.string.formalities_fee), String.format("%.2f", rateValues*countValues));
				WJHTextUtils.setTextColor(feeTextView, feeString, ContextCompat.getColor(getPageContext(), R.color.main_yellow), 4, feeString.length()-1);

				String accountString = String.format(getPageContext().getString(R.string.account_count), String.format("%.2f", (countValues-rateValues*countValues)));
				WJHTextUtils.setTextColor(accountTextView, accountString, ContextCompat.getColor(getPageContext(), R.color.main_yellow), 5, accountString.length()-1);
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}
		});
	}

	/**
	 * 获取用户手续费、银行卡信息
	 */
	private void getUserFeesAndDefault() {
		// The user id is read on the calling thread before the worker starts; the worker only does
		// the network call and parsing.
		final String user_id = UserInfoUtils.getUserId(getPageContext());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = ZsjDataManager.getUserFeesAndDefault(user_id);
				int code = JsonParse.getResponceCode(result);

				// The model is assigned whatever the response code is, and the assignment happens
				// on the worker thread.
				model = HHModelUtils.getModel("code", "result", UserFeesAndDefaultModel.class, result, true);

				// The code travels in arg1 so that processHandlerMsg can choose the success,
				// failed or no-data state on the handler's thread.
				Message msg = getNewHandlerMessage();
				msg.what = GET_USER_FEES_AND_DEFAULT;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}
	/**
	 * 发起提现申请
	 *
	 * @param payPsw
	 *            支付密码
	 */
	private void withdraw(final String payPsw) {
		// The amount is read on the UI thread before the worker starts, so the value sent is the
		// one that passed checkArgus.
		final String countStr = countEditText.getText().toString().trim();
		// The dialog stays up until processHandlerMsg dismisses it, which it does for any message
		// that arrives.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),
				R.string.dealing, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = ZsjDataManager.withdraw(payPsw, accountId,
						countStr, UserInfoUtils.getUserId(getPageContext()));
				int code = JsonParse.getResponceCode(result);
				String info = JsonParse.getParamInfo(result, "message");
				// Only code 100 counts as success and closes the screen through the WITHDRAW
				// message; any other code, including -1, goes down the error path with the server
				// message.
				if (code == 100) {
					Message msg = getNewHandlerMessage();
					msg.what = WITHDRAW;
					msg.arg1 = code;
					msg.obj = info;
					sendHandlerMessage(msg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, info);
				}
			}
		}).start();
	}
	/**
	 * 校验
	 */
	private boolean checkArgus() {
		if (TextUtils.isEmpty(accountId)) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.please_select_card);
			return false;
		}
		if (TextUtils.isEmpty(countEditText.getText().toString().trim())) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.input_withdraw_count);
			return false;
		}
		// Unparsable text becomes 0 and fails the range check. The allowed range is 10 to 100000
		// inclusive: 9.99 is rejected and 10 is accepted.
		double countFloat = TurnsUtils.getFloat(countEditText.getText()
				.toString().trim(), 0);
		if (countFloat < 10 || countFloat > 100000) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.withdraw_quota);
			return false;
		}
		return true;
	}
	@Override
	protected void onPswInPutComplete(String value, PopupWindow inputPopupWindow) {
		// The popup is closed before the request starts, so the password cannot be entered twice
		// for one submission.
		inputPopupWindow.dismiss();
		withdraw(value);
	}

	@Override
	protected void forgetPSw() {
		// Behaves the same as the forgot-password link in onClick: the change-password screen
		// opens only when a login name is stored.
		if(!TextUtils.isEmpty(UserInfoUtils.getUserInfo(getPageContext(), "login_name"))){
			startActivity(new Intent(getPageContext(), UpdatePayPasswordActivity.class));
		}else{
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_bind_tel);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty result leaves the earlier choice and accountId as they were.
		if (data != null && resultCode == RESULT_OK) {
			if (requestCode == GET_BNAK_CARD) {
				accountId = data.getStringExtra("account_id");
				accountNameTextView.setText(data.getStringExtra("account_name")+"("+data.getStringExtra("account_num")+")");
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.hh_ll_top_more:
			startActivity(new Intent(getPageContext(),WithdrawalsListActivity.class));
			break;
		case R.id.tv_withdraw_card:
			Intent intent = new Intent(getPageContext(), MyAccountListActivity.class);
			// The flag asks the account list to return a selection; the chosen account arrives in
			// onActivityResult.
			intent.putExtra("is_choose", true);
			startActivityForResult(intent, GET_BNAK_CARD);
			break;
		case R.id.tv_withdraw_password:
			if(!TextUtils.isEmpty(UserInfoUtils.getUserInfo(getPageContext(), "login_name"))){
				startActivity(new Intent(getPageContext(), UpdatePayPasswordActivity.class));
			}else{
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_bind_tel);
			}
			break;
		case R.id.tv_withdraw_submit:
			// The password prompt is not opened here; it follows from the delayed keyboard-hidden
			// message.
			if (checkArgus()) {
				hideSystemKeyBoard();
			}
			break;
			case R.id.tv_withdraw_user_help:
				Intent intent2 = new Intent(getPageContext(), WebViewHelperActivity.class);
				intent2.putExtra("title", getString(R.string.use_help));
				intent2.putExtra("helper_id","3");
				startActivity(intent2);
				break;
		default:
			break;
		}
	}

	/**
	 * The keyboard is hidden off the UI thread, and the success message is sent 300 ms late so the
	 * password popup opens after the keyboard has gone.
	 */
	private void hideSystemKeyBoard() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HHSystemUtils.hideSystemKeyBoard(getPageContext(),
						countEditText);
				Message msg = getNewHandlerMessage();
				msg.what = HIDE_SYSTEM_KEY_BOARD_SUCCESS;
				getHandler().sendMessageDelayed(msg, 300);
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// The dialog is dismissed for every message, even ones whose request did not show it.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_USER_FEES_AND_DEFAULT:
			int code = msg.arg1;
			// 100 is success and -1 is failure; any other code shows the no-data state.
			switch (code) {
				case 100:
					changeLoadState(HHLoadState.SUCCESS);
					break;
				case -1:
					changeLoadState(HHLoadState.FAILED);
					break;
				default:
					changeLoadState(HHLoadState.NODATA);
					break;
			}
			break;
		case WITHDRAW:
			String info = (String) msg.obj;
			HHTipUtils.getInstance().showToast(getPageContext(), info);
			finish();
			break;
		// An arg1 of -1 means a network failure and shows the generic network error; any other
		// value shows the server message carried in obj.
		case 100:
			if (msg.arg1 != -1) {
				HHTipUtils.getInstance().showToast(getPageContext(),
						(String) msg.obj);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.hh_net_error);
			}
			break;
		case HIDE_SYSTEM_KEY_BOARD_SUCCESS:
			// Opens the password input from the parent class; completing it calls
			// onPswInPutComplete.
			putInPsw();
			break;
		}
	}
}
