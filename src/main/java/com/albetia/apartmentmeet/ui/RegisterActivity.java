/*
 * Registration screen that collects a phone number, SMS verification code, password with
 * confirmation and agreement consent, then calls the server on background threads. getVerifyCode
 * and startRegister validate input on the UI thread and start a worker. Each worker posts a
 * Message tagged GET_VERIFY_CODE or START_REGISITER, with the response code in arg1 and the server
 * message in obj, to processHandlerMsg, which clears the progress dialog and reacts. initView must
 * run before initValues and initListeners, because they use the views it assigns.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
 * 用户注册
 */
public class RegisterActivity extends HHBaseActivity implements View.OnClickListener{
	private EditText loginNameEditText;//登录名
	private TextView getVerifyCodeTextView;//获取验证码
	private EditText virifyCodeEditText;//验证码
	private EditText loginPasswordEditText;//密码
	private EditText confirmPasswordEditText;//确认密码
	private CheckBox isAgreeCheckBox;//是否同意协议
	private TextView agreementTextView;//协议
	private TextView registerTextView;//注册
	private TextView havedTextView;//已经有账号
	/**
	 * Written on the UI thread before each request, then read by the worker thread and by the
	 * registration success branch, so a later tap can replace it before an earlier result arrives.
	 */
	private String login_name;
	
	/**
	 * Message.what tags that tell processHandlerMsg which request a result belongs to.
	 */
	private static final int GET_VERIFY_CODE = 0;
	private static final int START_REGISITER = 1;
	/**
	 * Result code handed to the calling activity through setResult when registration succeeds.
	 */
	private static final int REGISITER_OK = 10;
	
	/**
	 * Countdown length in seconds, passed to ShowTimerUtils after a code is sent successfully.
	 */
	private int latterTime = 60;
	/**
	 * Mirrors the checkbox state and starts false, so registration is refused until the box is
	 * ticked.
	 */
	private boolean isAgree = false;
	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_register, null);
		loginNameEditText = getViewByID(view, R.id.et_register_input_login_name);
		getVerifyCodeTextView = getViewByID(view, R.id.tv_forget_pwd_get_verify_code);
		virifyCodeEditText = getViewByID(view, R.id.et_register_input_verify_code);
		loginPasswordEditText = getViewByID(view, R.id.et_register_input_login_password);
		confirmPasswordEditText = getViewByID(view, R.id.et_register_input_confirm_password);
		isAgreeCheckBox = getViewByID(view, R.id.cb_register_agree);
		agreementTextView = getViewByID(view, R.id.tv_register_read_and_agree);
		registerTextView = getViewByID(view, R.id.tv_register_register);
		havedTextView = getViewByID(view, R.id.tv_register_haved);
		
		// setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
		// switched back on in the next line.
		getVerifyCodeTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		getVerifyCodeTextView.getPaint().setAntiAlias(true);//抗锯齿 
		// The string resource is parsed as HTML, so markup in it is rendered rather than shown as
		// text.
		getVerifyCodeTextView.setText(Html.fromHtml(getPageContext().getString(R.string.get_verify_code))); 
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.register);
		isAgreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					isAgree = true;
				}else{
					isAgree = false;
				}
			}
		});
		
	}

	@Override
	public void initListeners() {
		getVerifyCodeTextView.setOnClickListener(this);
		agreementTextView.setOnClickListener(this);
		registerTextView.setOnClickListener(this);
		havedTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_forget_pwd_get_verify_code://获取验证码
			getVerifyCode();
			break;

		case R.id.tv_register_read_and_agree://阅读协议
			// Opens the agreement page, passing a title and the helper_id value the web view
			// screen reads.
			Intent intent = new Intent(getPageContext(), WebViewHelperActivity.class);
			intent.putExtra("title", getString(R.string.agreement));
			intent.putExtra("helper_id", "2");
			startActivity(intent);
			break;

		case R.id.tv_register_register://注册
			startRegister();
			break;
			
		case R.id.tv_register_haved://已有账号
			// Closes this screen without setting a result.
			finish();
			break;
		}
	}
	
	/**
	 * 获取验证码
	 */
	private void getVerifyCode() {
		//获取手机号码
		login_name = loginNameEditText.getText().toString().trim();
		// Empty input is checked before format so the two cases get different toasts.
		if(TextUtils.isEmpty(login_name)){
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_phone);
			return;
		}
		if (!HHFormatUtils.isMobile(login_name)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_correct_phone);
			return;
		}
		// The dialog cannot be cancelled and stays up until processHandlerMsg dismisses it.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.getting_verification_code, false);
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Runs the network request off the UI thread; the result string is parsed below.
				String result = ZsjDataManager.getVerificationCode("1", login_name);
				
				int responceCode = JsonParse.getResponceCode(result);
				Message msg = new Message();
				msg.what = GET_VERIFY_CODE;
				msg.arg1 = responceCode;
				// A response code of -1 is treated as a network failure and leaves obj null; every
				// other code carries the server message, which the handler's non -1 branches call
				// toString on.
				if(responceCode != -1){
					msg.obj = JsonParse.getParamInfo(result, "message");
				}
				sendHandlerMessage(msg);
				
			}
		} ).start();
		
		
	}

	/**
	 * 开始注册
	 */
	private void startRegister() {
		// Read before validation so the worker thread can use it through the final local.
		final String deviceToken = UserInfoUtils.getUserInfo(getPageContext(), "clientid");
		//获取手机号码
		login_name = loginNameEditText.getText().toString().trim();
		if(TextUtils.isEmpty(login_name)){
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_phone);
			return;
		}
		if (!HHFormatUtils.isMobile(login_name)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_correct_phone);
			return;
		}
		
		//获取验证码
		final String verificationCode = virifyCodeEditText.getText().toString().trim();
		if(TextUtils.isEmpty(verificationCode)){
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_verify_code);
			return;
		}
		//密码
		final String userPwd = loginPasswordEditText.getText().toString().trim();
		if(TextUtils.isEmpty(userPwd)){
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_password);
			return;
		}
		//确认密码
		String confirmPwd = confirmPasswordEditText.getText().toString().trim();
		if(TextUtils.isEmpty(confirmPwd)){
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_confirm_password);
			return;
		}
		//两次密码
		if(!userPwd.equals(confirmPwd)){
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_password_differ);
			return;
		}
		//是否同意协议
		if(!isAgree){
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.read_agree_agreement);
			return;
		}
		
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.registering, false);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The raw server reply is logged before parsing.
				String result = ZsjDataManager.userRegister(deviceToken, "0", verificationCode, userPwd, login_name);
				HHLog.e("Zsj", "result = " + result);
				int responceCode = JsonParse.getResponceCode(result);
				Message msg = new Message();
				msg.what = START_REGISITER;
				msg.arg1 = responceCode;
				if(responceCode != -1){
					msg.obj = JsonParse.getParamInfo(result, "message");
				}
				sendHandlerMessage(msg);
				
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Dismissed before branching so the dialog closes on every outcome, including network
		// errors.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_VERIFY_CODE://获取验证码
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.net_error));
				break;
			// Code 100 is success: the server message is shown and the button starts its
			// countdown.
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
				ShowTimerUtils.getInstence().showTimer(getVerifyCodeTextView, latterTime, getPageContext());
				break;
			// Any other code shows the server's own message; obj is set here because only -1
			// leaves it null.
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
				break;
			}
			break;
			
		case START_REGISITER://注册
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.net_error));
				break;
			// On success the phone number goes back to the caller under "login_name" with
			// REGISITER_OK, then the screen closes.
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
				Intent intent = new Intent();
				intent.putExtra("login_name", login_name);
				setResult(REGISITER_OK, intent);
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
