/*
 * First step of password recovery: the user types a phone number, requests a verification code,
 * then enters the code and moves on to RegisterPwdActivity with type "1", the number and the code.
 * getVerifyCode checks the number's format and calls ZsjDataManager.getVerificationCode on a
 * worker thread. It posts a GET_VERIFY_CODE message whose arg1 is the response code.
 * processHandlerMsg starts the resend countdown and sets isSelected only on code 100, and the next
 * step is refused until isSelected is true. The code itself is not checked on this page; it only
 * has to be non-empty.
 */
package com.albetia.apartmentmeet.ui.user;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.utils.ShowTimerUtils;
import com.albetia.hhbaseutils.HHFormatUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 类描述：忘记密码验证手机号页面
 */
public class ForgetPwdVerifyPhoneActivity extends HHBaseActivity implements View.OnClickListener {
	/**
	 * Binds the fields declared below to the inflated layout.
	 */
	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_user_forget_pwd_verify_phone, null);
		loginNameEditText = getViewByID(view, R.id.et_forget_pwd_phone);
		verifyCodeEditText = getViewByID(view, R.id.et_forget_pwd_verify_code);
		getVerifyCodeTextView = getViewByID(view, R.id.tv_forget_pwd_get_verify_code);
		nextStepTextView = getViewByID(view, R.id.tv_forget_pwd_next_step);
		delAccountImageView = getViewByID(view, R.id.img_forget_pwd_phone_cancle);
		return view;
	}

	private TextView getVerifyCodeTextView, nextStepTextView;
	private EditText loginNameEditText, verifyCodeEditText;
	private ImageView delAccountImageView;
	/**
	 * Set from the current field text by both getVerifyCode and the next step, so the number
	 * passed on is whatever is typed at that moment.
	 */
	private String login_name;
	private static final int GET_VERIFY_CODE = 0;
	/**
	 * Countdown start value handed to ShowTimerUtils after a successful request.
	 */
	private int latterTime;
	/**
	 * Becomes true only after a code request returns 100, and it gates the next step.
	 */
	private boolean isSelected;

	@Override
	public void initValues() {
		setPageTitle(R.string.user_register_verify_code);
		latterTime = 60;
		isSelected = false;
		((HHDefaultTopViewManager) getTopManager().getAvalibleManager()).setTopLineHeight(0);
	}

	@Override
	public void initListeners() {
		// The clear icon shows only while the field is focused and non-empty. This listener
		// handles focus changes, and the watcher below handles typing.
		loginNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && !TextUtils.isEmpty(loginNameEditText.getText().toString().trim())) {
					delAccountImageView.setVisibility(View.VISIBLE);
				} else {
					delAccountImageView.setVisibility(View.GONE);
				}
			}
		});

		loginNameEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s.toString().trim()) && loginNameEditText.isFocused()) {
					delAccountImageView.setVisibility(View.VISIBLE);
				} else {
					delAccountImageView.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		getVerifyCodeTextView.setOnClickListener(this);
		nextStepTextView.setOnClickListener(this);
		delAccountImageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_forget_pwd_phone_cancle:
				// Clearing fires the watcher, which hides the icon because the text is now empty.
				if (!TextUtils.isEmpty(loginNameEditText.getText().toString().trim())) {
					loginNameEditText.setText("");
				}
				break;
			case R.id.tv_forget_pwd_get_verify_code:
				getVerifyCode();
				break;
			case R.id.tv_forget_pwd_next_step:
				login_name = loginNameEditText.getText().toString().trim();
				if (TextUtils.isEmpty(login_name)) {
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_phone);
					return;
				}
				// A typed code is not enough: without a successful request this shows
				// input_verify_code and stops.
				if (!isSelected) {
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_verify_code);
					return;
				}

				String verifyCode = verifyCodeEditText.getText().toString().trim();
				if (TextUtils.isEmpty(verifyCode)) {
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.verification_code_not_empty);
					return;
				}
				Intent intent = new Intent(getPageContext(), RegisterPwdActivity.class);
				intent.putExtra("type", "1");
				intent.putExtra("loginName", login_name);
				intent.putExtra("verifyCode", verifyCode);
				startActivity(intent);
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
		// Only numbers that pass HHFormatUtils.isMobile reach the server.
		if (!HHFormatUtils.isMobile(login_name)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_correct_phone);
			return;
		}
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.getting_verification_code, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = ZsjDataManager.getVerificationCode("2", login_name);
				int responceCode = JsonParse.getResponceCode(json);
				Message message = new Message();
				message.what = GET_VERIFY_CODE;
				message.arg1 = responceCode;
				// On -1 no message text is read and obj stays null; the -1 branch shows a fixed
				// network error instead.
				if (responceCode != -1) {
					message.obj = JsonParse.getParamInfo(json, "message");
				}
				sendHandlerMessage(message);
			}
		}).start();

	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
			case GET_VERIFY_CODE:
				switch (msg.arg1) {
					case -1:
						HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.net_error));
						verifyCodeEditText.setEnabled(true);
						break;
					// 101 only shows the server text; no countdown starts and isSelected keeps its
					// value.
					case 101:
						HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
						break;
					case 100:
						HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
						// Starts the countdown on the request button and unlocks the next step.
						ShowTimerUtils.getInstence().showTimer(getVerifyCodeTextView, latterTime, getPageContext());
						isSelected = true;
						break;
					default:
						HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
						break;
				}
				break;
		}
	}
}
