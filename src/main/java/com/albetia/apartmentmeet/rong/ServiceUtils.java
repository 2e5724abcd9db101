/*
 * Starts and stops the Rong helper service. It first checks whether the service is running by
 * scanning the system's running services for the service's class name.
 */
package com.albetia.apartmentmeet.rong;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.albetia.hhbaseutils.HHLog;

import io.rong.imlib.RongIMClient;

import java.util.List;

public class ServiceUtils {

	private static final String TAG = ServiceUtils.class.getSimpleName();

	/**
	 * 判断当前服务是否在工作
	 *
	 * @param context
	 * @param className
	 * @return
	 */
	public static boolean isServiceWork(Context context, String className) {
		boolean isWork = false;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service rather than a capped list.
		List<ActivityManager.RunningServiceInfo> listServiceInfo = activityManager.getRunningServices(Integer.MAX_VALUE);
		if (listServiceInfo.size() <= 0) {
			return false;
		}
		for (int i = 0; i < listServiceInfo.size(); i++) {
			ComponentName serviceName = listServiceInfo.get(i).service;
			// The match is on the fully qualified class name, such as
			// RongConstant.ClassName.RONG_SERVICE, not on the short name.
			if (serviceName.getClassName().toString().equals(className)) {
				isWork = true;
				break;
			}
		}
		HHLog.i(TAG, "ServiceUtils==" + isWork + "==" + className);
		return isWork;
	}

	/**
	 * 开启服务
	 *
	 * @param context
	 */
	public static void startService(Context context) {
		if (!isServiceWork(context, RongConstant.ClassName.RONG_SERVICE)) {
			context.startService(new Intent(context, RongHelpService.class));
		} else {
			// A running service whose client is not connected is stopped and started again rather
			// than left as it is.
			RongIMClient.ConnectionStatusListener.ConnectionStatus currentStatus = RongIMClient.getInstance().getCurrentConnectionStatus();
			if (currentStatus != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
				context.stopService(new Intent(context, RongHelpService.class));
				context.startService(new Intent(context, RongHelpService.class));
			}
		}
	}

	/**
	 * 关闭服务
	 *
	 * @param context
	 */
	public static void stopService(Context context) {
		// It only stops the service when the scan finds it running, so a second call does nothing.
		if (isServiceWork(context, RongConstant.ClassName.RONG_SERVICE)) {
			context.stopService(new Intent(context, RongHelpService.class));
		}
	}

}
