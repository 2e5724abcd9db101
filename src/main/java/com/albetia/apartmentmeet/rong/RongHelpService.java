package com.albetia.apartmentmeet.rong;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;

import com.albetia.apartmentmeet.ui.OnlyOneLoginActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHLog;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Owns the Rong connection: starting it sets the listeners and connects, and destroying it logs
 * out.
 */
public class RongHelpService extends Service {

	private static final String TAG = "RongHelpService";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		HHLog.i("zxk", "onStartCommand==" + intent);
		this.init();
		// Sticky, so the system may restart the service with a null intent, which only gets logged
		// here.
		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		RongIM.getInstance().logout();
		super.onDestroy();
	}

	private void init() {
		this.initListener();
	}

	private void initListener() {
		RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
		RongIM.setConnectionStatusListener(new MyConnectionStatusListener());
		//连接融云
		RongUtils.getInstance().connect(getApplicationContext());
	}

	/**
	 * 发送本地广播
	 * @param action
	 * @param object
	 */
	private void sendLocalBroadcastReceiver(String action,Object object){
		Intent intent = new Intent(action);
		if (object != null) {
			// Friend-added carries no extra; friend-deleted expects a String user id; any other
			// action expects a Parcelable, or the cast throws.
			if (action.equals(RongConstant.RongAction.RONG_FRIEND_ADDED)) {
			} else if (action.equals(RongConstant.RongAction.RONG_FRIEND_DEL)) {
				intent.putExtra("user_id",(String)object);
			} else{
				Bundle bundle = new Bundle();
				bundle.putParcelable("model", (Parcelable) object);
				intent.putExtras(bundle);
			}
		}
		LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

	}

	private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
		//每收到消息便会调用
		@Override
		public boolean onReceived(Message message, int i) {
			//开始监听未读数目
			HHLog.i("lyb", "onReceived==");
			// A new observer is added on every received message and none is removed, so observers
			// pile up.
			RongIM.getInstance().addUnReadMessageCountChangedObserver(new IUnReadMessageObserver() {
				@Override
				public void onCountChanged(int i) {
					HHLog.i("Lyb", "unRead===" + i);

				}
			}, Conversation.ConversationType.PRIVATE);
			return false;
		}
	}

	private class MyConnectionStatusListener implements RongIMClient.ConnectionStatusListener {

		@Override
		public void onChanged(ConnectionStatus connectionStatus) {
			switch (connectionStatus) {
				// On a login from another device, clear local user info and send the user to the
				// single-login page on top of a cleared stack.
				case KICKED_OFFLINE_BY_OTHER_CLIENT:
					//在其他设备登录
					RongIMClient.getInstance().logout();
					UserInfoUtils.resetUserInfo(getApplicationContext());
					Intent intent = new Intent(getApplicationContext(), OnlyOneLoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					break;
				case CONNECTED:
					// A successful connection removes any stored "rong_error" message.
					UserInfoUtils.resetUserInfo(getApplicationContext(), "rong_error");
					break;
			}
		}
	}
}
