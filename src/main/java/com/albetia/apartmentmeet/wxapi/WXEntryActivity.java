/*
 * Receives WeChat SDK callbacks for login and sharing. A successful login code starts a chain on
 * two background threads. The first thread swaps the code for a token and reads the openid and
 * access_token from it; a handler message on the main thread then starts the second thread, which
 * fetches the user's profile into the shared model. A second message hands that model to
 * LoginActivity and closes the screen. Share results are sent out as broadcasts with one action
 * string per outcome.
 */
package com.albetia.apartmentmeet.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.ThirdUserInfoModel;
import com.albetia.apartmentmeet.ui.user.LoginActivity;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHWXEntryActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信回调页面
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	/**
	 * The tag is built from HHWXEntryActivity's class name, not this class.
	 */
	private static final String tag = HHWXEntryActivity.class.getName();
	private IWXAPI wxapi;
	/**
	 * Shared across threads: the token thread writes the openid, the user-info thread reads it and
	 * adds the image, nickname and sex. The handler chain orders these steps.
	 */
	private ThirdUserInfoModel qqModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		qqModel = new ThirdUserInfoModel();
		wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		
		// handleIntent sends the SDK result from the intent to onReq or onResp on this object.
		wxapi.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent is needed so that getIntent below returns the new intent rather than the one
		// the activity started with.
		setIntent(intent);
		wxapi.handleIntent(getIntent(), this);
	}
	
	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp instanceof SendAuth.Resp) {				//登录
			SendAuth.Resp newResp = (SendAuth.Resp) resp;
			String code = newResp.code;// 授权登录之后返回的code      
			// errCode 0 means success and -2 means the user cancelled; any other value is treated
			// as failure. Every non-success path shows a toast and finishes.
			if (newResp.errCode == 0) {//该常量如果为0代表授权登录成功      
				getToken(code);               
			} else if (newResp.errCode == -2) { //用户取消了授权登录       
				HHTipUtils.getInstance().showToast(WXEntryActivity.this, R.string.cancel_login);
				finish();        
			}else {        // 授权登录失败       
				HHTipUtils.getInstance().showToast(WXEntryActivity.this, R.string.privilege_grant_failed);
				finish();
			}         
		} else if (resp instanceof SendMessageToWX.Resp) {//分享
			// Share responses of any other type are ignored, and the activity stays open.
			if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
				Intent intent = null;
				switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK://分享成功			
					intent = new Intent("action_share_success");
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL://取消分享	
					intent = new Intent("action_share_cancel");
					break;
				default://分享失败	
					intent = new Intent("action_share_failed");
					break;
				}
				sendBroadcast(intent);
				finish();
			}
		}
	}
	
	private void getToken(final String code) {
		
		final Thread tokenRunnable = new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				// Runs off the main thread. The token response is a JSON string from which openid
				// and access_token are read by name.
				String token = TongXunLuShuJuGuanLi.getToken(code);
				
				String openid = JsonParse.getParamInfo(token, "openid");
				qqModel.setOpenid(openid);
				
				Message msg = new Message();
				msg.what = 1;
				msg.obj = JsonParse.getParamInfo(token, "access_token");
				// Message 1 carries the access token back to the main thread through the handler.
				handler.sendMessage(msg);
			}
		});
		tokenRunnable.start();
	}
	
	private void getUserInfo(final String token) {
		
		final Thread userinfo = new Thread(new Runnable() {
			
			@Override
			public void run() {
				String userInfo = TongXunLuShuJuGuanLi.getUserInfo(token, qqModel.getOpenid());
				String img = JsonParse.getParamInfo(userInfo, "headimgurl");
				String nick = JsonParse.getParamInfo(userInfo, "nickname");
				String sex = JsonParse.getParamInfo(userInfo, "sex");
				// WeChat's "1" becomes "0"; any other value, such as "2", becomes "1".
				if(sex.equals("1")){
					sex = "0";
				}else{
					sex = "1";
				}
				qqModel.setImg(img);
				qqModel.setNick(nick);
				qqModel.setSex(sex);
				
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			}
		});
		userinfo.start();
	}

	
	/**
	 * The handler is created with the activity on the main thread, so handleMessage runs there.
	 * Message 1 starts the profile fetch, and message 2 delivers the finished model.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// An empty token stops the chain: the dialog is dismissed and a network error
				// toast is shown, but the activity is not finished.
				if(!TextUtils.isEmpty(msg.obj.toString())){
					getUserInfo(msg.obj.toString());
				}else {
					HHTipUtils.getInstance().dismissProgressDialog();
					HHTipUtils.getInstance().showToast(WXEntryActivity.this, R.string.net_error);
				}
				break;
			case 2:
				HHTipUtils.getInstance().dismissProgressDialog();
				// The filled model goes to the LoginActivity instance returned by its static
				// getInstance, and this screen then closes.
				LoginActivity.getInstance().wxDengLu(qqModel);
				finish();
				break;
			}
		}
	};

}
