/*
 * Checks the server for a newer app version and hands download and install to NewVersionUtils.
 * updateNewVersion builds an anonymous NewVersionUtils. Its getNewVersionInfo posts category=1
 * through checkVersion and parses the reply into a VersionModel using the "code" and "result"
 * keys. Its uploadFinish shows a toast when the download fails and clears isDownloading when it
 * completes. One lazily created instance keeps the download flag and the latest NewVersionUtils,
 * so stopUpdate can reach the update that is running.
 */
package com.albetia.apartmentmeet.utils.version;

import android.content.Context;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.hhbaseutils.HHAppUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHWebDataUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 版本升级
 */
public class VersionUtils {

	private static VersionUtils mVersionUtils;
	private boolean isDownloading = false;
	private NewVersionUtils versionUtils;
	public static final String tag = VersionUtils.class.getName();
	
	/**
	 * Created on the first call and reused afterwards, so isDownloading and versionUtils are
	 * shared by all callers.
	 */
	public static VersionUtils getInstence() {
		if (mVersionUtils == null) {
			mVersionUtils = new VersionUtils();
		}
		return mVersionUtils;
	}
	public void setVariableValue(boolean mIsDownloading) {
		this.isDownloading = mIsDownloading;
	}
	
	public boolean getVariableValue() {
		return this.isDownloading ;
	}

	public String getVersionName(Context context) {
		return HHAppUtils.getVerName(context);
	}
	
	public void stopUpdate() {
		// Logs 0 when no update has been started yet.
		HHLog.i("chen", "stopUpdate=="+(versionUtils == null ? Integer.valueOf(0) : versionUtils));
		if (versionUtils != null) {
			versionUtils.stopUpdate();
		}
	}

	public void updateNewVersion(final Context context, boolean isShow) {
		// Each call replaces the previous helper, so stopUpdate only reaches the most recent one.
		versionUtils = new NewVersionUtils(context, ConstantParam.APK_DOWNLOAD_PATH, isShow) {

			@Override
			public VersionModel getNewVersionInfo() {
				return HHModelUtils.getModel("code", "result",
						VersionModel.class, checkVersion(), true);
			}

			@Override
			public void uploadFinish(int DownloadMessageID) {
				switch (DownloadMessageID) {
				case APP_DOWNLOAD_FAILED:
					HHTipUtils.getInstance().showToast(context, R.string.version_download_failed);
					break;
				case APP_DOWNLOAD_COMPLETE:
					// Only completion clears the flag. A failed download shows a toast and leaves
					// isDownloading as it was.
					isDownloading = false;
					break;
				}
			}
		};
		versionUtils.installDirect(true);
		versionUtils.getNewVersion();
	}

	private String checkVersion() {
		String url = "http://api.service.example/checksoftversion";
		Map<String,String> params = new HashMap<String, String>();
		params.put("category", "1");
		// Waits synchronously for the reply and returns the raw response text, which
		// getNewVersionInfo then parses.
		String info = HHWebDataUtils.sendPostRequest(url, params);
		HHLog.i(tag, "checkVersion=="+info);
		return info;
	}
}
