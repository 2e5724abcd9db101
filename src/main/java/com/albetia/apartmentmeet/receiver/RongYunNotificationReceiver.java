/*
 * Handles taps on Rong push notifications. A sender id of "-1" opens the notification screen, and
 * any other sender closes the open chat with the notification's target.
 */
package com.albetia.apartmentmeet.receiver;

import android.content.Context;
import android.content.Intent;

import com.albetia.apartmentmeet.ui.TongZhiActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHLog;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class RongYunNotificationReceiver extends PushMessageReceiver {
	@Override
	public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
		// Returning false leaves arrived notifications to the push library's default handling.
		return false;
	}

	@Override
	public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
		HHLog.i("Lyb", "getSenderId==" + pushNotificationMessage.getSenderId());
		if ("-1".equals(pushNotificationMessage.getSenderId())) {
			Intent intent = new Intent(context, TongZhiActivity.class);
			// The receiver's context is not an activity, so the new-task flag is needed to start
			// an activity from it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		} else {
			CommonUtils.destroyChat(pushNotificationMessage.getTargetId());
			return false;
		}
	}
}
