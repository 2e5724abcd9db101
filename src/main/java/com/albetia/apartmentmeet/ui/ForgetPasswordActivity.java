/*
 * Resets a forgotten password by phone number in two steps: asking for an SMS verification code,
 * then sending the code with the new password entered twice. Each network call runs on its own
 * thread and posts a Message whose what value, GET_VERIFY_CODE or FORGET_PASSWORD, selects the
 * branch in processHandlerMsg. While a code request is pending the get-code button is disabled.
 * After a successful request a countdown of latterTime seconds runs on it, and a successful reset
 * closes the screen.
 */
package com.albetia.apartmentmeet.ui;

import android.graphics.Paint;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
 * 类描述：忘记密码
 */
public class ForgetPasswordActivity extends HHBaseActivity implements View.OnClickListener {

	private EditText loginNameEditText,loginPasswordEditText,confirmPasswordEditText,virifyCodeEditText;
	
	private TextView getVerifyCodeTextView,sureTextView;
	
	/**
	 * Must differ from GET_VERIFY_CODE because processHandlerMsg tells the two replies apart only
	 * by what.
	 */
	private final int FORGET_PASSWORD = 1;
	
	private static final int GET_VERIFY_CODE = 0;
	
	/**
	 * Countdown length in seconds handed to ShowTimerUtils after a code is sent.
	 */
	private int latterTime = 60;
	
	/**
	 * Set from the input just before each worker thread starts and read by that thread.
	 */
	private String login_name;
	
	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_forget_password, null);
		loginNameEditText = getViewByID(view, R.id.et_forget_password_input_login_name);
		getVerifyCodeTextView = getViewByID(view, R.id.tv_forget_password_get_verify_code);
		virifyCodeEditText = getViewByID(view, R.id.et_forget_password_input_verify_code);
		loginPasswordEditText = getViewByID(view, R.id.et_forget_password_input_login_password);
		confirmPasswordEditText = getViewByID(view, R.id.et_forget_password_input_confirm_password);
		sureTextView = getViewByID(view, R.id.tv_forget_password_sure);
		//给textview设置下划线
		getVerifyCodeTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		getVerifyCodeTextView.getPaint().setAntiAlias(true);//抗锯齿
		// The get-code label string is parsed as HTML before display.
		getVerifyCodeTextView.setText(Html.fromHtml(getPageContext().getString(R.string.get_verify_code)));
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.forget_password);
	}

	@Override
	public void initListeners() {
		getVerifyCodeTextView.setOnClickListener(this);
		sureTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_forget_password_get_verify_code:
			getVerifyCode();
			break;
		case R.id.tv_forget_password_sure:
			forgetPassword();
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void getVerifyCode() {
		login_name = loginNameEditText.getText().toString().trim();
		if (TextUtils.isEmpty(login_name)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_phone);
			return;
		}
		// This step checks only for 11 characters, while forgetPassword uses
		// HHFormatUtils.isMobile, so a number can get a code here yet still be rejected on submit.
		if (login_name.length()!=11) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_correct_phone);
			return;
		}
		// Disabled to block repeat requests while one is pending; processHandlerMsg enables it
		// again for every GET_VERIFY_CODE reply, including failures.
		getVerifyCodeTextView.setEnabled(false);
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.getting_verification_code);
		new Thread(new Runnable() {
			@Override
			public void run() {
			    String retrunPassword = "2";
				String result = ZsjDataManager.getVerificationCode(retrunPassword,login_name);
				HHLog.e("Zsj", "result = " + result);
				// 获取响应码
				int responceCode = JsonParse.getResponceCode(result);
				Message msg = new Message();
				msg.what = GET_VERIFY_CODE;
				msg.arg1 = responceCode;
				// -1 means no usable reply, so msg.obj stays null and the handler shows the
				// network error instead.
				if (responceCode != -1) {
					// 获取message
					String message = JsonParse.getParamInfo(result, "message");
					msg.obj = message;
				}
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * 忘记密码
	 */
	private void forgetPassword() {
		final String userPwd;
		final String verificationCode;
		UserInfoUtils.getUserInfo(getPageContext(), "clientid");
		login_name = loginNameEditText.getText().toString().trim();
		if (TextUtils.isEmpty(login_name)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_phone);
			return;
		}
		if (!HHFormatUtils.isMobile(login_name)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_correct_phone);
			return;
		}
		// Checks run in order (code, password, confirmation, match), and the first failure shows
		// its prompt and stops; both passwords are trimmed before they are compared.
		verificationCode = virifyCodeEditText.getText().toString().trim();
		if (TextUtils.isEmpty(verificationCode)){
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_verify_code);
			return;
		}
		userPwd = loginPasswordEditText.getText().toString().trim();
		if (TextUtils.isEmpty(userPwd)){
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_password);
			return;
		}
		String confirmPassword = confirmPasswordEditText.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPassword)){
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_confirm_password);
            return;
        }
	    if (!userPwd.equals(confirmPassword)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_password_differ);
			return;
		}
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_loading);
		// The values are final locals so the worker thread can capture them; login_name is read
		// from the field.
		new Thread(new Runnable() {
			@Override
			public void run() {
			    String result = ZsjDataManager.updatePwd(verificationCode, userPwd, login_name);
			    HHLog.e("Zsj", "result = " + result);
				// 获取响应码
				int responceCode = JsonParse.getResponceCode(result);
				Message msg = new Message();
				msg.what = FORGET_PASSWORD;
				msg.arg1 = responceCode;
				if (responceCode != -1) {
					// 获取message
					String message = JsonParse.getParamInfo(result, "message");
					msg.obj = message;
				}
				sendHandlerMessage(msg);
			}
		}).start();
	}
	
	@Override
	public void processHandlerMsg(Message msg) {
		// Dismissed before either branch so that every reply clears the progress dialog.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_VERIFY_CODE:
			getVerifyCodeTextView.setEnabled(true);
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.net_error));
				break;
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
				// On success the countdown is started on the same view that was just enabled
				// again.
				ShowTimerUtils.getInstence().showTimer(getVerifyCodeTextView, latterTime, getPageContext());
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
				break;
			}
			break;
		case FORGET_PASSWORD:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.net_error));
				break;
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
				// A successful reset shows the server message and closes the screen.
				finish();
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
				break;
			}
			break;
		}
	}

}
