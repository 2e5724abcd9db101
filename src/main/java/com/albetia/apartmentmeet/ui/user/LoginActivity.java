/*
 * Signs a user in by phone number and password, by QQ or by WeChat, then sends the account either
 * to profile completion or to the main page. Every route ends in userLogin. It reads the shared
 * loginType and qqModel fields, calls the login service on a worker thread and posts the response
 * code back to processHandlerMsg. QQ sign-in runs two SDK callbacks in turn: the first stores the
 * openid and token, the second the nickname and avatar, and only then does the login start. WeChat
 * results arrive through wxDengLu. On success with a complete profile, the user data is saved
 * locally, ServiceUtils starts its service and this page finishes.
 */
package com.albetia.apartmentmeet.ui.user;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.LoginModel;
import com.albetia.apartmentmeet.model.ThirdUserInfoModel;
import com.albetia.apartmentmeet.rong.ServiceUtils;
import com.albetia.apartmentmeet.third.activity.CompleteUserInfoActivity;
import com.albetia.apartmentmeet.ui.MainActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends HHBaseActivity implements View.OnClickListener {
	private TextView loginTextView, registerTextView, forgetPasswordTextView, qqText, wxText;// 登录、注册按钮
	private EditText loginNameEditText, loginPasswordEditText;// 登录用户名、密码
	private ImageView delPwdImageView, delAccountImageView;// 删除密码、用户名
	private String loginName, loginPassword;// 登录用户名、密码
	private LoginModel loginModel;// 登录用户model
	/**
	 * Set in initView to the most recently built page and returned by getInstance; it stays null
	 * until some page has built its views.
	 */
	private static LoginActivity instance;

	// QQ登录
	public static Tencent mTencent;

	private IWXAPI wxapi;

	/**
	 * Third-party profile sent with every login request. QQ callbacks fill its openid, avatar and
	 * nickname, and wxDengLu replaces it whole. For password login it is sent as it stands.
	 */
	private ThirdUserInfoModel qqModel;
	/**
	 * Decides which fields userLogin checks and sends. Only "1" reads and validates the two input
	 * boxes; "2" and "3" send an empty name and password and rely on qqModel.
	 */
	private String loginType="1";//1:快速登录id用登录名，2：微信  3：qq id用openid

	@Override
	public View initView() {
		instance = this;
		View view = View.inflate(getPageContext(), R.layout.s_activity_login,
				null);
		loginNameEditText = (EditText) getViewByID(view, R.id.et_login_name);
		loginPasswordEditText = (EditText) getViewByID(view,
				R.id.et_login_password);
		loginTextView = (TextView) getViewByID(view, R.id.tv_login_login);
		delPwdImageView = (ImageView) getViewByID(view, R.id.tv_login_del_pwd);
		delAccountImageView = (ImageView) getViewByID(view,
				R.id.tv_login_del_account);
		registerTextView = (TextView) getViewByID(view, R.id.tv_login_register);
		forgetPasswordTextView = (TextView) getViewByID(view,
				R.id.tv_forget_password);
		qqText = (TextView) getViewByID(view, R.id.tv_qq_login);
		wxText = (TextView) getViewByID(view, R.id.tv_wechat_login);
		return view;
	}

	@Override
	public void initValues() {
		// Empties the base class's top layout so no header views show on this page.
		getBaseTopLayout().removeAllViews();
		qqModel = new ThirdUserInfoModel();
		// The Tencent client is static, so it is created once and then reused by later pages;
		// onDestroy only logs it out.
		if (mTencent == null) {
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		}
		// The WeChat API object is made for each page and registered under the same app id it was
		// created with.
		wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",
				false);
		wxapi.registerApp("YOUR_WECHAT_APP_ID");
		// 取出本地注册保存的用户名，如果存在，就自动填充到用户名输入框，否则为空
		loginName = UserInfoUtils.getUserInfo(getPageContext(), "login_name");
		// 如果有登录名数据就需要更换新数据，比如：用于将要登录的账户。
		if (!TextUtils.isEmpty(getIntent().getStringExtra("login_name"))) {
			loginName = getIntent().getStringExtra("login_name");
		}
		if (!TextUtils.isEmpty(loginName)) {
			loginNameEditText.setText(loginName);
			loginNameEditText.setSelection(loginName.length());
		}
		// Sets the clear-account icon from the prefilled text directly, instead of relying on the
		// text watcher.
		if (!TextUtils.isEmpty(loginNameEditText.getText().toString().trim())) {
			delAccountImageView.setVisibility(View.VISIBLE);
		} else {
			delAccountImageView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Returns the page stored by the latest initView, or null before any; each new page overwrites
	 * it.
	 */
	public static LoginActivity getInstance(){
		return instance;
	}

	@Override
	public void initListeners() {
		// QQ profile callback, run after loginListener has stored the openid and token. It copies
		// the avatar and nickname into qqModel and then logs in as type 3.
		userInfoListener = new IUiListener() {

			@Override
			public void onError(UiError e) {

			}

			@Override
			public void onComplete(Object response) {
				// A null profile ends the QQ flow silently, with no request and no toast.
				if (null == response) {
					return;
				}
				try {
					JSONObject jsonResponse = (JSONObject) response;
					String img = jsonResponse.getString("figureurl_qq_2");
					String nick = jsonResponse.getString("nickname");
					qqModel.setImg(img);
					qqModel.setNick(nick);
				} catch (Exception e) {

				}
				// Runs even when reading the profile fields failed, so the request may carry an
				// empty or earlier avatar and nickname alongside the openid.
				loginType="3";
				userLogin();
			}

			@Override
			public void onCancel() {

			}
		};
		loginTextView.setOnClickListener(this);// 登录
		forgetPasswordTextView.setOnClickListener(this);// 忘记密码
		registerTextView.setOnClickListener(this);// 注册
		qqText.setOnClickListener(this);
		wxText.setOnClickListener(this);

		delPwdImageView.setOnClickListener(this);
		delAccountImageView.setOnClickListener(this);

		// 账号输入框监听
		loginNameEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only one clear icon shows at a time. Typing a non-blank name into the focused
				// box shows the account icon and hides the password one; blanking the name hides
				// the account icon.
				if (!TextUtils.isEmpty(s.toString().trim())
						&& loginNameEditText.isFocused()) {
					delAccountImageView.setVisibility(View.VISIBLE);
					delPwdImageView.setVisibility(View.GONE);
				} else {
					delAccountImageView.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 密码输入框监听
		loginPasswordEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Mirrors the account watcher: a non-blank, focused password shows its own clear
				// icon and hides the account one.
				if (!TextUtils.isEmpty(s.toString().trim())
						&& loginPasswordEditText.isFocused()) {
					delPwdImageView.setVisibility(View.VISIBLE);
					delAccountImageView.setVisibility(View.GONE);
				} else {
					delPwdImageView.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		loginNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focus changes move the clear icon too, so leaving a filled box hides its icon
				// and returning to it shows the icon again.
				if (hasFocus
						&& (!TextUtils.isEmpty(loginNameEditText.getText()
								.toString().trim()))) {
					delAccountImageView.setVisibility(View.VISIBLE);
					delPwdImageView.setVisibility(View.GONE);
				} else {
					delAccountImageView.setVisibility(View.GONE);
				}
			}
		});
		loginPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus
						&& (!TextUtils.isEmpty(loginPasswordEditText.getText()
								.toString().trim()))) {
					delAccountImageView.setVisibility(View.GONE);
					delPwdImageView.setVisibility(View.VISIBLE);
				} else {
					delPwdImageView.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Dismissed on every pause, so a spinner shown for a request or for the WeChat hand-off
		// does not stay up once another screen covers this one.
		HHTipUtils.getInstance().dismissProgressDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 登出QQ帐号
		if (null != mTencent) {
			// Logs out of the shared static Tencent client, so a QQ session does not outlive the
			// page that started it.
			mTencent.logout(this);
		}
	}

	/**
	 * Entry point for WeChat results. The given profile replaces qqModel and a type-2 login starts
	 * at once, without reading the input boxes.
	 */
	public void wxDengLu(ThirdUserInfoModel info) {
		qqModel = info;
		loginType="2";
		userLogin();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_forget_password:// 找回密码
			startActivity(new Intent(getPageContext(),
					ForgetPwdVerifyPhoneActivity.class));
			break;
		case R.id.tv_login_del_account:// 删除号码
			if (!TextUtils.isEmpty(loginNameEditText.getText().toString().trim()))
				loginNameEditText.setText("");
			break;
		case R.id.tv_login_del_pwd:// 删除密码
			if (!TextUtils.isEmpty(loginPasswordEditText.getText().toString()))
				loginPasswordEditText.setText("");
			break;
		case R.id.tv_login_login:// 点击登录，调取登陆接口
			// The type is reset here because an earlier QQ or WeChat attempt may have left "2" or
			// "3".
			loginType="1";
			userLogin();
			break;
		case R.id.tv_login_register:// 点击注册，跳转到注册页面
			startActivity(new Intent(getPageContext(),
					RegisterVerifyCodeActivity.class));
			break;
		case R.id.tv_qq_login:
			// Starts QQ authorisation. Results go to loginListener, which then asks for the
			// profile through userInfoListener.
			mTencent.login(this, "all", loginListener);
			break;
		case R.id.tv_wechat_login:
			// If the WeChat app is not installed, no request is sent and no spinner is shown.
			boolean isWXAppInstalled = wxapi.isWXAppInstalled();

			if (!isWXAppInstalled) {
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.please_install_the_wechat_application_first);
				return;
			}
			HHTipUtils.getInstance().showProgressDialog(getPageContext(),
					R.string.hh_loading);
			// Asks WeChat for authorisation with the user-info scope, tagged with a fixed state
			// string. The spinner started above is cleared in onPause or by a later handler
			// message.
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "apartmentmeet_wechat_sdk";
			wxapi.sendReq(req);
			break;
		}
	}

	/**
	 * Copies the QQ token, expiry and openid into the Tencent client, and the openid into qqModel,
	 * but only when all three are non-empty. A missing key throws, the exception is swallowed, and
	 * both stay untouched.
	 */
	public void initOpenidAndToken(JSONObject jsonObject) {
		try {
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
			    mTencent.setAccessToken(token, expires);
			    mTencent.setOpenId(openId);
			    qqModel.setOpenid(openId);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * QQ login callback. BaseUiListener has already rejected null or empty responses, so
	 * doComplete stores the token and then fetches the profile with it.
	 */
	IUiListener loginListener = new BaseUiListener() {
		@Override
		protected void doComplete(JSONObject values) {
			initOpenidAndToken(values);
			UserInfo info = new UserInfo(getApplicationContext(),
					mTencent.getQQToken());
			info.getUserInfo(userInfoListener);
		}
	};

	/**
	 * QQ用户信息回调
	 */
	private IUiListener userInfoListener;

	/**
	 * Shared QQ callback base. It turns null, empty, failed and cancelled results into toasts, and
	 * passes only a non-empty JSON object on to doComplete, which subclasses override.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			if (null == response) {
				HHTipUtils.getInstance().showToast(
						getPageContext(),
						R.string.privilege_grant_failed);
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			if (null != jsonResponse && jsonResponse.length() == 0) {
				HHTipUtils.getInstance().showToast(
						getPageContext(),
						R.string.privilege_grant_failed);
				return;
			}
			doComplete((JSONObject) response);
		}

		@Override
		public void onError(UiError e) {
			HHTipUtils.getInstance().showToast(
					getPageContext(),
					getResources().getString(R.string.privilege_grant_failed)
							+ ":" + e.errorDetail);
		}

		@Override
		public void onCancel() {
			HHTipUtils.getInstance().showToast(
					getPageContext(),
					R.string.cancel_login);
		}

		/**
		 * Empty by default, so a listener that does not override it ignores successful responses.
		 */
		protected void doComplete(JSONObject values) {

		}
	}

	/**
	 * Validates and sends a login for the current loginType. The name and password are cleared
	 * first, so QQ and WeChat logins never send values left from an earlier attempt.
	 */
	private void userLogin() {
		loginName = "";
		loginPassword = "";
		if (loginType.equals("1")) {
			loginName = this.loginNameEditText.getText().toString().trim();
			if (TextUtils.isEmpty(loginName)) {
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.input_phone);
				return;
			} else if (loginName.length() != 11) {
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.input_correct_phone);
				return;
			}

			loginPassword = this.loginPasswordEditText.getText().toString()
					.trim();
			if (TextUtils.isEmpty(loginPassword)) {
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.input_password);
				return;
			}
		} 
		// Every login type sends the device token stored under clientid, plus the stored longitude
		// and latitude.
		String device_token = UserInfoUtils.getUserInfo(getPageContext(),
				"clientid");
		Log.i("Zsj", "device_token--" + device_token);
		final String longitude = CommonUtils.getLo(getPageContext());
		final String latitude = CommonUtils.getLa(getPageContext());
		// This spinner cannot be cancelled; it stays up until processHandlerMsg or onPause
		// dismisses it.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),
				getResources().getString(R.string.loginning), false);
		// The network call runs off the UI thread, and its result only reaches the UI as a handler
		// message.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 请求登录查询接口
				String result = ZsjDataManager.getLoginResult(longitude,
						latitude, qqModel.getImg(), qqModel.getNick(),
						qqModel.getOpenid(),loginType, "0", device_token,
						loginPassword, loginName);
				Log.i("Zsj", "result--" + result);
				// A code of 100 means success and -1 means a network failure. loginModel is parsed
				// only on 100, and processHandlerMsg reads it only in that case.
				int code = JsonParse.getResponceCode(result);
				if (code == 100) {
					loginModel = HHModelUtils.getModel("code", "result",
							LoginModel.class, result, true);
				}
				Message msg = getNewHandlerMessage();
				// 0 equals GET_LOGIN_RESULT, the only what value processHandlerMsg handles.
				msg.what = 0;
				msg.arg1 = code;
				// On -1 no message text is attached; the handler shows the network-error string
				// instead.
				if (code != -1) {
					msg.obj = JsonParse.getParamInfo(result, "message");
				}
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Every reply closes the spinner before its code is examined.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_LOGIN_RESULT:// 解析登录接口返回数据
			switch (msg.arg1) {
			case -1:// 网络异常
				HHTipUtils.getInstance().showToast(getPageContext(),
						getString(R.string.net_error));
				break;
			case 100: // 登录成功
				HHTipUtils.getInstance().showToast(getPageContext(),
						msg.obj.toString());
				// 解析用户数据，将用户数据保存到本地
				// 头像或昵称为空时先跳转到完善资料页面
				if (TextUtils.isEmpty(loginModel.getHead_image()) || TextUtils.isEmpty(loginModel.getNick_name())) {
					Intent intent = new Intent(
							getPageContext(),
							CompleteUserInfoActivity.class);
					intent.putExtra("model", loginModel);
					intent.putExtra("loginType", loginType);
					startActivity(intent);
					return;
				}
				// Password logins record the typed name in the saved model; third-party logins
				// instead clear the stored login_name and yujian_num keys.
				if(loginType.equals("1")){
					loginModel.setLogin_name(loginName);
				}
				else {
					UserInfoUtils.resetUserInfo(getPageContext(), "login_name");
					UserInfoUtils.resetUserInfo(getPageContext(), "yujian_num");
				}
				UserInfoUtils.saveLoginUserInfo(getPageContext(), loginModel);
				HHLog.i("lyb","login_token"+ !TextUtils.isEmpty(loginModel.getUser_rong_token())
								  );
				HHLog.i("lyb","本地token" +
						!TextUtils.isEmpty(UserInfoUtils.getUserInfo(getPageContext(),
								"user_rong_token")));
				// 初始化rong错误代码
				UserInfoUtils.saveUserInfo(getPageContext(), "rong_error", "000");
				// 重置当前位置为当前地址
				UserInfoUtils.saveUserInfo(getPageContext(), "main_city_id",
						"0");
				ServiceUtils.startService(getPageContext());// 开启融云服务
				// RESULT_OK tells any caller that started this page for a result that login
				// succeeded, before the main screen opens and this page finishes.
				setResult(RESULT_OK);
				// 跳转到主页面
				startActivity(new Intent(getPageContext(), MainActivity.class));
				finish();

				break;
			default:// 其他失败
				HHTipUtils.getInstance().showToast(getPageContext(),
						msg.obj.toString());
				break;
			}
			break;
		}
	}

	private static final int REGISTER_OK = 10;// 注册成功
	private static final int GET_LOGIN_RESULT = 0;// 登录请求结果
}
