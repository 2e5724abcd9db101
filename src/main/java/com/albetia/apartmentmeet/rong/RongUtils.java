/*
 * Wraps the Rong IM calls the app uses. A lazily created shared instance connects with the token
 * saved in user info, and static helpers close chat screens and refresh the cached profile.
 * Connection results are written under the "rong_error" user info key, which a successful connect
 * clears, so other code can read it to tell the user to log in again.
 */
package com.albetia.apartmentmeet.rong;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.ui.ConversationActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHActivityUtils;
import com.albetia.hhbaseutils.HHLog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * <p>融云的帮助类</p>
 */
public class RongUtils {

	private static RongUtils instance;

	public static RongUtils getInstance() {
		// Double-checked locking: the outer check skips synchronizing once the instance exists,
		// and the inner check stops two threads from each creating one.
		if (instance == null) {
			synchronized (RongUtils.class){
				if(instance==null){
					instance = new RongUtils();
				}
			}
		}
		return instance;
	}


	/**
	 * 连接融云
	 */
	public void connect(final Context context) {
		String rong_token = UserInfoUtils.getUserInfo(context, "user_rong_token");
		HHLog.i("lybRongIM", "rong_token isEmpty==" + TextUtils.isEmpty(rong_token));
		// Without a saved token there is nothing to connect with, so no error is recorded either.
		if (TextUtils.isEmpty(rong_token)) {
			return;
		}
		RongIM.connect(rong_token, new RongIMClient.ConnectCallback() {
			@Override
			public void onTokenIncorrect() {
				//token过期
				HHLog.i("lybRongIM", "onTokenIncorrect==");
				UserInfoUtils.saveUserInfo(context, "rong_error", context.getString(R.string.please_log_in_again));
			}

			@Override
			public void onSuccess(String s) {
				HHLog.i("lybRongIM", "success==");
				UserInfoUtils.resetUserInfo(context, "rong_error");
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				HHLog.i("lybRongIM", "onError==");
				if (errorCode != null && "RC_CONN_USER_OR_PASSWD_ERROR".equals(errorCode.name())) {//用户名或密码错误
					UserInfoUtils.saveUserInfo(context, "rong_error", context.getString(R.string.please_log_in_again));
				} else {
					// Other failures are stored as the error code's string form, which is "null"
					// when no code is passed.
					UserInfoUtils.saveUserInfo(context, "rong_error", errorCode + "");
				}
			}
		});
	}
	
	/**
	 * 销毁指定会话页面
	 * @param targetId
	 */
	private static void destroyChat(String targetId) {
		List<Activity> list = HHActivityUtils.getInstance().getAliveActivity();
		for (Activity activity : list) {
			if (activity instanceof ConversationActivity) {
				ConversationActivity c_activity = (ConversationActivity) activity;
				// Each chat screen is matched by the targetId query parameter of its launch
				// intent's data URI, and every match is finished, not just the first.
				String t_id = c_activity.getIntent().getData().getQueryParameter("targetId");
				if (targetId.equals(t_id)) {
					c_activity.finish();
				}
			}
		}
	}

	/**
	 * 设置用户的融云信息
	 *
	 * @param user_id
	 * @param nick_name
	 * @param head_img
	 */
	public static void refreshUserInfo(String user_id, String nick_name,
	                                   String head_img) {
		RongIM.getInstance().refreshUserInfoCache(new UserInfo(user_id, nick_name,
				Uri.parse(head_img)));
	}
}
