/*
 * Collects a password and submits it either to finish registration or to reset a forgotten
 * password, chosen by the type extra. The caller passes type, loginName and verifyCode in the
 * intent; initValues reads them and sets the title and button text, and the submit button
 * dispatches on the same type. Each request runs on a worker thread and posts its response code to
 * processHandlerMsg under its own what value. On success, LoginActivity opens with the account
 * name prefilled.
 */
package com.albetia.apartmentmeet.ui.user;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 设置密码页面
 */
public class RegisterPwdActivity extends HHBaseActivity implements
		View.OnClickListener {
	private EditText pwdEditText;// 密码
	private TextView submitTextView, hintTextView;// 完成，提示
	/**
	 * Read once from the intent in initValues. Type "0" means registration; any other value,
	 * including null, means password reset.
	 */
	private String verifyCode, loginName, type;// 验证码,登录账号
	
	private final int FORGET_PASSWORD = 1;// 找回密码
	private static final int START_REGISITER = 0;// 开始注册

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_pwd_set_or_edit, null);
		pwdEditText = (EditText) getViewByID(view, R.id.et_register_set_pwd);
		submitTextView = (TextView) getViewByID(view, R.id.tv_register);
		hintTextView = (TextView) getViewByID(view, R.id.tv_pwd_set_or_edit_hint);
		
		return view;
	}

	@Override
	public void initValues() {
		((HHDefaultTopViewManager) getTopManager().getAvalibleManager()).setTopLineHeight(0);
		type=getIntent().getStringExtra("type");
		loginName = getIntent().getStringExtra("loginName");
		verifyCode = getIntent().getStringExtra("verifyCode");
		if("0".equals(type)){
			hintTextView.setVisibility(View.VISIBLE);
			setPageTitle(R.string.user_register_set_pwd);
			submitTextView.setText(R.string.user_register_sure);
		}else{
			hintTextView.setVisibility(View.GONE);
			setPageTitle(R.string.user_edit_pwd);
			submitTextView.setText(R.string.fc_sure);
		}
	}

	@Override
	public void initListeners() {
		submitTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_register:// 点击完成，调取注册接口
			if("0".equals(type)){
				setPwd();
			}else{
				editPwd();
			}
			
			break;
		}
	}
	private void setPwd(){
		// The only rule on the password is that it is non-blank after trimming.
		final String pwd = pwdEditText.getText().toString().trim();
		if (TextUtils.isEmpty(pwd)) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.input_password);
			return;
		}
		// The device token saved under clientid is sent with the registration.
		final String deviceToken = UserInfoUtils.getUserInfo(getPageContext(),
				"clientid");
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),
				R.string.registering, false);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The code and message are read from the raw reply. 100 means success and -1 a
				// network failure, in which case no message text is attached.
				String result = ZsjDataManager.userRegister(deviceToken, "0", verifyCode,
						pwd, loginName);
				int code = JsonParse.getResponceCode(result);
				Message msg = new Message();
				msg.what = START_REGISITER;
				msg.arg1 = code;
				if (code != -1) {
					msg.obj = JsonParse.getParamInfo(result, "message");
				}
				sendHandlerMessage(msg);
			}
		}).start();
	}
	/**
	 * Reset path: the same verification code and account name go with the new password, and the
	 * reply is posted with what 1.
	 */
	private void editPwd(){
		final String pwd = pwdEditText.getText().toString().trim();
		if (TextUtils.isEmpty(pwd)) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.input_password);
			return;
		}
		
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),
				R.string.hh_loading);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = ZsjDataManager.updatePwd(verifyCode, pwd,loginName);
				HHLog.e("Zsj", "result = "+result);
				int code = JsonParse.getResponceCode(result);
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = code;
				if (code != -1) {
					msg.obj = JsonParse.getParamInfo(result, "message");
				}
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Both request types dismiss the spinner here before their codes are checked.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case START_REGISITER:// 注册请求返回结果
			switch (msg.arg1) {
			case -1:// 网络异常
				HHTipUtils.getInstance().showToast(getPageContext(),
						getString(R.string.net_error));
				break;
			case 100:// 注册成功
				HHTipUtils.getInstance().showToast(getPageContext(),
						msg.obj.toString());
				Intent intent = new Intent(getPageContext(),
						LoginActivity.class);
				// LoginActivity prefers this extra over the stored login name, so the new account
				// appears in its name box.
				intent.putExtra("login_name", loginName);
				startActivity(intent);
				break;
			default:// 其他失败
				HHTipUtils.getInstance().showToast(getPageContext(),
						msg.obj.toString());
				break;
			}
			break;
		// Handles the reset reply the same way as registration, returning to login with the name
		// filled in.
		case 1:// 忘记密码
			switch (msg.arg1) {
			case -1:// 网络异常
				HHTipUtils.getInstance().showToast(getPageContext(),
						getString(R.string.net_error));
				break;
			case 100:// 请求成功
				HHTipUtils.getInstance().showToast(getPageContext(),
						msg.obj.toString());
				Intent intent = new Intent(getPageContext(),
						LoginActivity.class);
				intent.putExtra("login_name", loginName);
				startActivity(intent);
				break;
			default:// 其他失败
				HHTipUtils.getInstance().showToast(getPageContext(),
						msg.obj.toString());
				break;
			}
			break;
		}
	}

}
