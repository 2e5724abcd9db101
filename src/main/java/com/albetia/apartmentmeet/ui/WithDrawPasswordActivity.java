/*
 * Resets the withdrawal password: the user enters a phone number, requests a verification code,
 * then submits the code and a new password typed twice. Each server call runs on a new thread and
 * posts a Message whose what is GET_VERIFY_CODE or FORGET_PASSWORD and whose arg1 is the response
 * code. processHandlerMsg then closes the progress dialog and shows a toast on the main thread. A
 * code of -1 means a network error with no message text; 100 means success, which either starts a
 * countdown on the code button or closes the screen.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.utils.ShowTimerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHFormatUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 忘记支付密码
 * 
 */
public class WithDrawPasswordActivity extends HHBaseActivity implements
		OnClickListener {
	private EditText loginNameEditText;
	private ImageView clearImageView;
	private TextView getVerifyCodeTextView;
	private EditText virifyCodeEditText;
	private EditText loginPasswordEditText;
	private EditText confirmPasswordEditText;
	private TextView sureTextView;
	/**
	 * Value 1, distinct from GET_VERIFY_CODE (0), so processHandlerMsg can tell the two replies
	 * apart.
	 */
	private final int FORGET_PASSWORD = 1;
	private static final int GET_VERIFY_CODE = 0;// 刷新界面数据的标记
	/**
	 * Countdown length passed to ShowTimerUtils after a successful code request.
	 */
	private int latterTime = 60;// 下一次获取验证码的时间
	/**
	 * Trimmed phone number, written on the UI thread before getVerifyCode's worker thread reads
	 * it.
	 */
	private String login_name;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),
				R.layout.activity_withdraw_password, null);
		loginNameEditText = getViewByID(view, R.id.et_withdraw_pwd_tel);
		clearImageView = getViewByID(view, R.id.iv_withdraw_pwd_tel_clear);
		getVerifyCodeTextView = getViewByID(view,
				R.id.tv_withdraw_get_vefity_code);
		virifyCodeEditText = getViewByID(view, R.id.et_withdraw_vefity_code);
		loginPasswordEditText = getViewByID(view, R.id.et_withdraw_pwd);
		confirmPasswordEditText = getViewByID(view,
				R.id.et_withdraw_confirm_password);
		sureTextView = (TextView) getViewByID(view, R.id.tv_withdraw_sure);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.withdraw_pwd);
	}

	@Override
	public void initListeners() {
		clearImageView.setOnClickListener(this);
		getVerifyCodeTextView.setOnClickListener(this);
		sureTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_withdraw_pwd_tel_clear:
			// 清空数据
			loginNameEditText.setText("");
			break;
		case R.id.tv_withdraw_get_vefity_code:
			// 获取验证码
			getVerifyCode();
			break;
		case R.id.tv_withdraw_sure:
			// 确定
			forgetPassword();
			break;
		default:
			break;
		}

	}

	/**
	 * 获取验证码
	 */
	private void getVerifyCode() {
		login_name = loginNameEditText.getText().toString().trim();
		if (TextUtils.isEmpty(login_name)) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.input_phone);
			return;
		}
		// The number is checked only for length here, so any 11 characters pass, for example
		// "12345678901".
		if (login_name.length() != 11) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.input_correct_phone);
			return;
		}
		// The button is disabled so another tap cannot start a second request; processHandlerMsg
		// enables it again when any reply arrives.
		getVerifyCodeTextView.setEnabled(false);
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),
				R.string.getting_verification_code);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = ZsjDataManager.getVerificationCode("0",
						login_name);
				HHLog.e("Zsj", "result = " + result);
				int responceCode = JsonParse.getResponceCode(result);
				Message msg = new Message();
				msg.what = GET_VERIFY_CODE;
				msg.arg1 = responceCode;
				// With -1 there is no usable body, so obj stays null; processHandlerMsg reads obj
				// only for the other codes.
				if (responceCode != -1) {
					msg.obj = JsonParse.getParamInfo(result, "message");
				}
				sendHandlerMessage(msg);
			}
		}).start();

	}

	/**
	 * 忘记密码
	 */
	private void forgetPassword() {
		login_name = loginNameEditText.getText().toString().trim();
		if (TextUtils.isEmpty(login_name)) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.input_phone);
			return;
		}
		// Each check shows its own toast and returns, so only the first failing field is reported.
		if (!HHFormatUtils.isMobile(login_name)) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.input_correct_phone);
			return;
		}
		final String verificationCode = virifyCodeEditText.getText().toString()
				.trim();
		if (TextUtils.isEmpty(verificationCode)) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.input_verify_code);
			return;
		}
		final String userPwd = loginPasswordEditText.getText().toString()
				.trim();
		if (TextUtils.isEmpty(userPwd)) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.input_withdraw_password);
			return;
		}
		// Passwords shorter than 6 characters after trimming are rejected, for example "12345".
		if (userPwd.length() < 6) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.input_correct_withdraw_password);
			return;
		}
		String confirmPwd = confirmPasswordEditText.getText().toString()
				.trim();
		if (TextUtils.isEmpty(confirmPwd)) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.confirm_withdraw_password);
			return;
		}
		if (confirmPwd.length() < 6) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.input_correct_withdraw_password);
			return;
		}
		// Both entries have already passed the length checks; here they must also match exactly.
		if (!userPwd.equals(confirmPwd)) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.input_password_differ);
			return;
		}
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),
				R.string.hh_loading);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = ZsjDataManager.updateWithdrawalsPwd(UserInfoUtils.getUserId((getPageContext())), userPwd, verificationCode);
				HHLog.e("Zsj", "result = " + result);
				int responceCode = JsonParse.getResponceCode(result);
				Message msg = new Message();
				msg.what = FORGET_PASSWORD;
				msg.arg1 = responceCode;
				if (responceCode != -1) {
					msg.obj = JsonParse.getParamInfo(result, "message");
				}
				sendHandlerMessage(msg);
			}
		}).start();

	}

	@Override
	public void processHandlerMsg(Message msg) {
		// The dialog is dismissed for either reply, since both requests open one before starting
		// their thread.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_VERIFY_CODE:
			// The button is enabled before showTimer is called, so on success the countdown takes
			// over the button from an enabled state.
			getVerifyCodeTextView.setEnabled(true);
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(),
						getString(R.string.net_error));
				break;
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(),
						msg.obj.toString());
				ShowTimerUtils.getInstence().showTimer(getVerifyCodeTextView,
						latterTime, getPageContext());
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(),
						msg.obj.toString());
				break;
			}
			break;
		case FORGET_PASSWORD:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(),
						getString(R.string.net_error));
				break;
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(),
						msg.obj.toString());
				// The screen closes only on code 100; on any other code it stays open so the user
				// can retry.
				finish();
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(),
						msg.obj.toString());
				break;
			}
			break;
		default:
			break;
		}
	}
}
