/*
 * Checks a server for a newer app build and, if the user accepts, downloads the APK to a file
 * while showing progress in a notification, then installs it or offers it for install.
 * getNewVersion runs the subclass's getNewVersionInfo on a worker thread and posts the result to
 * the handler, which compares version_num with the installed version code and shows an overlay
 * dialog. Accepting calls showNotification, which posts a progress notification and then starts a
 * download thread. That thread reports progress, completion or failure back through the same
 * handler using the message codes below. The flag field is shared between the download thread and
 * stopUpdate, and the VersionUtils value keeps a second download from starting.
 */
package com.albetia.apartmentmeet.utils.version;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHAppUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHSystemUtils;
import com.albetia.hhbaseutils.HHTipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从服务端获取新版本信息，從服務端下載新版本如果有，並自動安裝 
 */
public abstract class NewVersionUtils {
	public static final String tag = NewVersionUtils.class.getName();
	/**
	 * Values for Message.what, switched on in the handler; the three download codes come from the
	 * download thread.
	 */
	public static final int GET_NEW_VERSION = 2000;
	public static final int APP_DOWNLOAD_COMPLETE = 2001;
	public static final int APP_DOWNLOAD_ING = 2002;
	public static final int APP_DOWNLOAD_FAILED = 2003;
	/**
	 * A single id, so every progress post replaces the same notification instead of adding new
	 * ones.
	 */
	public static final int NOTIFY_ID = 10000;
	private NotificationManager manager;
	private Notification notification;
	private int processTextID;
	private int processBarID;
	/**
	 * Set true when a download starts and cleared by stopUpdate; the read loop checks it on every
	 * chunk, so clearing it ends the loop and also keeps the completion message from being sent.
	 */
	private boolean flag = false;
	private Context context;
	private String savePath; // 保存路径
	private VersionModel versionModel;
	/**
	 * When false, the "checking" progress dialog and the network-error, empty-version and
	 * already-latest toasts are skipped, so a background check only shows something when an update
	 * exists.
	 */
	private boolean isShow;

	protected NewVersionUtils() {
	}

	// 构造函数
	public NewVersionUtils(Context con, String path, boolean isShow) {
		context = con;
		this.isShow = isShow;
		manager = (NotificationManager) con
				.getSystemService(Context.NOTIFICATION_SERVICE);
		processTextID = HHSystemUtils.getResourceID(con, "tv_progress", "id");
		processBarID = HHSystemUtils.getResourceID(con, "pb_version_count",
				"id");
		savePath = path;
	}

	// 更新UI主线程
	// 线程间通信
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_NEW_VERSION:
				HHTipUtils.getInstance().dismissProgressDialog();
				// A null result from getNewVersionInfo is treated as a network error.
				if (msg.obj == null) {
					if (isShow) {
						int net_error = HHSystemUtils.getResourceID(context,
								"net_error", "string");
						HHTipUtils.getInstance().showToast(context, net_error);
					}
					break;
				} else {
					versionModel = (VersionModel) msg.obj;
					String versionCode = versionModel.getVersion_num();
					Log.i(tag, "get new vertion.version code is===" + versionCode);
					if (TextUtils.isEmpty(versionCode)) {
						if (isShow) {
							int version_null = HHSystemUtils.getResourceID(
									context, "version_null", "string");
							HHTipUtils.getInstance().showToast(context,
									version_null);
						}
						break;
					}
					int vertionCode = HHAppUtils.getVerCode(context, null);
					// Example: server "12" with installed code 11 shows the update dialog; "11" or
					// lower shows the already-latest toast when isShow is set.
					if (Integer.valueOf(versionModel.getVersion_num())
							.intValue() > vertionCode) {
						// 需要更新，显示dialog
						getVersionUpdateDialog(versionModel);
					} else {
						if (isShow) {
							int new_last_version = HHSystemUtils
									.getResourceID(context,
											"new_last_version", "string");
							HHTipUtils.getInstance().showToast(context,
									new_last_version);
						}
					}
				}
				break;
			case APP_DOWNLOAD_COMPLETE:
				manager.cancel(NOTIFY_ID);// 将notify取消
				uploadFinish(APP_DOWNLOAD_COMPLETE);
				// With direct install the installer opens at once; otherwise a tap-to-install
				// notification is posted under the same id.
				if (installDirect) {
					// 安装
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.parse("file://" + savePath),
							"application/vnd.android.package-archive");
					context.startActivity(intent);
				} else {
					int downfinish = HHSystemUtils.getResourceID(context,
							"down_finish", "string");
					int clickinstall = HHSystemUtils.getResourceID(context,
							"click_install", "string");
					RemoteViews v = notification.contentView;
					v.setTextViewText(processTextID,
							context.getString(downfinish));
					v.setProgressBar(processBarID, 100, 100, false);
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.defaults = Notification.DEFAULT_SOUND
							| Notification.DEFAULT_VIBRATE;
					Intent intent = new Intent(Intent.ACTION_VIEW); // 安装Apk
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.parse("file://" + savePath),
							"application/vnd.android.package-archive");
					PendingIntent pIntent = PendingIntent.getActivity(context
							.getApplicationContext(), 0, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					// A fresh notification whose content intent opens the installer for the saved
					// file; AUTO_CANCEL is not carried over, because the builder's notification
					// replaces the old object.
					Notification.Builder builder = new Notification.Builder(
							context.getApplicationContext());
					builder = builder.setContentTitle(
							context.getString(downfinish)).setContentText(
							context.getString(clickinstall));
					builder.setSmallIcon(R.mipmap.logo);
					builder = builder.setContentIntent(pIntent);
					notification = builder.getNotification();
					manager.notify(NOTIFY_ID, notification);
				}
				break;
			// msg.obj is a percentage from 0 to 100; the existing RemoteViews is edited and
			// reposted under NOTIFY_ID, so this needs showNotification to have run first.
			case APP_DOWNLOAD_ING:
				RemoteViews v = notification.contentView;
				v.setTextViewText(processTextID,
						getProgressString((Integer) msg.obj));
				v.setProgressBar(processBarID, 100, (Integer) msg.obj, false);
				manager.notify(NOTIFY_ID, notification);
				break;
			case APP_DOWNLOAD_FAILED:
				// Clearing the VersionUtils value lets a later "sure" tap start a new download.
				VersionUtils.getInstence().setVariableValue(false);
				uploadFinish(APP_DOWNLOAD_FAILED);
				manager.cancel(NOTIFY_ID);// 将notify取消
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Read only when the download completes, so installDirect(boolean) must be called before then.
	 */
	private boolean installDirect = false;

	/**
	 * The dialog is a view added straight to the WindowManager, screen width minus 40dp wide and
	 * half the screen tall, with a 50% dim behind it; both buttons remove it.
	 */
	private void getVersionUpdateDialog(final VersionModel model) {
		int dialog_version_update = HHSystemUtils.getResourceID(context,
				"dialog_version_update", "layout");
		int tv_update_cancel = HHSystemUtils.getResourceID(context,
				"tv_update_cancel", "id");
		int tv_update_content = HHSystemUtils.getResourceID(context,
				"tv_update_content", "id");
		int tv_update_sure = HHSystemUtils.getResourceID(context,
				"tv_update_sure", "id");

		final WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		final View dialogView = View.inflate(context, dialog_version_update,
				null);
		TextView tvCancel = (TextView) dialogView
				.findViewById(tv_update_cancel);
		TextView tvSure = (TextView) dialogView.findViewById(tv_update_sure);
		TextView tvContent = (TextView) dialogView
				.findViewById(tv_update_content);
		tvContent.setText(model.getUpdate_content());
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				windowManager.removeView(dialogView);
				// For a mandatory update ("1") cancelling finishes the screen, which requires
				// context to be an Activity.
				if ("1".equals(model.getIs_must_update())) {
					((Activity) context).finish();
				}
			}
		});

		tvSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				windowManager.removeView(dialogView);
				// For a mandatory update the user is sent to the home screen while the download
				// carries on in the background.
				if ("1".equals(model.getIs_must_update())) {
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addCategory(Intent.CATEGORY_HOME);
					context.startActivity(intent);
				}
				// Only the first accepted dialog starts a download; the value stays set until a
				// failure clears it.
				if (!VersionUtils.getInstence().getVariableValue()) {
					VersionUtils.getInstence().setVariableValue(true);
					showNotification();
				}

			}
		});

		WindowManager.LayoutParams windowManagerPara = new WindowManager.LayoutParams();
		windowManagerPara.format = PixelFormat.RGBA_8888;
		windowManagerPara.width = HHScreenUtils.getScreenWidth(context)
				- HHDensityUtils.dip2px(context, 40);
		windowManagerPara.height = HHScreenUtils.getScreenHeight(context) / 2;

		windowManagerPara.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		windowManagerPara.dimAmount = 0.5f;
		windowManager.addView(dialogView, windowManagerPara);
	}

	// 在通知栏显示进度
	protected void showNotification() {
		int downloading = HHSystemUtils.getResourceID(context, "downloading",
				"string");
		int dialog_version_notify = HHSystemUtils.getResourceID(context,
				"dialog_version_notify", "layout");
		int img_app_icon = HHSystemUtils.getResourceID(context, "img_app_icon",
				"id");
		ApplicationInfo info = context.getApplicationInfo();
		info.icon = R.mipmap.logo;
		notification = new Notification(info.icon,
				context.getString(downloading), System.currentTimeMillis());
		// Keeps the notification from being swiped away while the download runs.
		notification.flags = Notification.FLAG_NO_CLEAR
				| Notification.FLAG_ONGOING_EVENT; // 将此通知放到通知栏的"Ongoing"即"正在运行"组中
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				dialog_version_notify); // 指定个性化视图
		contentView.setTextViewText(processTextID, getProgressString(0));
		contentView.setProgressBar(processBarID, 100, 0, false);
		contentView.setImageViewResource(img_app_icon, info.icon);
		Intent intent = new Intent("xxx");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context
				.getApplicationContext(), 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentView = contentView; // 将contentView放到通知中
		notification.contentIntent = pendingIntent; // 为通知添加触发事件
		manager.notify(NOTIFY_ID, notification); // 这里的id是每个通知的标识
		// The download starts only after the notification exists, because progress updates write
		// into notification.contentView.
		downLoadApk(); // 开始下载
	}

	private void downLoadApk() { // 从服务器下载新版本
		// Without a download URL the notification is removed and no thread is started.
		if (TextUtils.isEmpty(versionModel.getItunes_url())) {
			manager.cancel(NOTIFY_ID);// 将notify取消
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() { // 开启线程下载
				getNewApk();
			}
		}).start();
	}

	private void getNewApk() { // 下载文件 并上传进度
		long downloadSize = 0;
		try { // 创建连接
			flag = true;
			URL url = new URL(versionModel.getItunes_url());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(6000);
			conn.setRequestMethod("GET");
			Log.i(tag, "启动下载111----------");
			// getContentLength returns -1 when the length is unknown; progress then stays 0 and no
			// progress messages are sent.
			int fileSize = conn.getContentLength();
			Log.i(tag, "启动下载----------file：" + fileSize);
			InputStream is = conn.getInputStream();
			File file = new File(savePath);
			FileOutputStream fos = new FileOutputStream(file); // 创建写入的内容
			int count = 0;
			byte[] buffer = new byte[1024];
			int oldPro = 0;
			while ((count = is.read(buffer)) != -1 && flag) { // 每次读取1k数据
				// Example with fileSize 51200: before a 1024-byte read downloadSize is 1024, so
				// oldPro is 2; after it 2048 gives 4, which is even and new, so 4 is posted. A
				// jump from 3 to 5 posts nothing.
				oldPro = fileSize > 0 ? (int) (((downloadSize) * 100) / fileSize) : 0; // 每次下载进度
				downloadSize += count; // 累计下载大小
				int currentProgress = fileSize > 0 ? (int) (((downloadSize) * 100) / fileSize) : 0; // 总的下载进度
				Log.i(tag, "下载进度==" + currentProgress);
				if (currentProgress % 2 == 0 && oldPro != currentProgress) { // 进度到达新的偶数百分比时更新一次
					Message msg = handler.obtainMessage();
					msg.what = APP_DOWNLOAD_ING;
					msg.obj = currentProgress;
					handler.sendMessage(msg);
				}
				fos.write(buffer, 0, count);
			}
			// Completion is reported only if not stopped and the byte count matches the length, or
			// the length was unknown; otherwise neither the complete nor the failed message is
			// sent.
			if (flag && (fileSize < 0 || downloadSize == fileSize))
				// 判断如果完成完全下载
				handler.sendEmptyMessage(APP_DOWNLOAD_COMPLETE);
			is.close();
			fos.close();
			conn.disconnect();
		} catch (Exception e) {
			Log.i(tag, "下载文件异常===" + e.getMessage() + "=="
					+ String.valueOf(e.getClass()));
			// Any exception while connecting, reading or writing is reported as a failed download.
			handler.sendEmptyMessage(APP_DOWNLOAD_FAILED);
			e.printStackTrace();
		}
	}

	private String getProgressString(int speed) {
		int version_down_count = HHSystemUtils.getResourceID(context,
				"version_down_count", "string");
		// The localized pattern is formatted with the number and "%" is appended, so 42 gives the
		// pattern's text for 42 followed by "%".
		String progress = String.format(context.getString(version_down_count),
				speed)
				+ "%";
		return progress;
	}

	/**
	 * Entry point; the progress dialog shown here is dismissed in the GET_NEW_VERSION case
	 * whatever the result.
	 */
	public void getNewVersion() {
		if (isShow) {
			int check_version_update = HHSystemUtils.getResourceID(context,
					"check_version_update", "string");
			HHTipUtils.getInstance().showProgressDialog(context,
					check_version_update);
		}
		/**
		 * 如果开启新线程，一定要考虑线程间通信
		 */
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				msg.what = GET_NEW_VERSION;
				msg.obj = getNewVersionInfo();
				handler.sendMessage(msg);
			}
		}).start();
	}

	public void installDirect(boolean direct) {
		installDirect = direct;
	}

	/**
	 * Cancels every notification this app has posted and clears flag, so the read loop stops after
	 * its current chunk.
	 */
	public void stopUpdate() {
		manager.cancelAll();
		flag = false;
	}

	/**
	 * Called on the handler's thread with APP_DOWNLOAD_COMPLETE or APP_DOWNLOAD_FAILED.
	 */
	public abstract void uploadFinish(int DownloadMessageID);

	/**
	 * 得到一个新版本信息
	 */
	public abstract VersionModel getNewVersionInfo();
}
