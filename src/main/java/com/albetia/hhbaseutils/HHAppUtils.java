/*
 * Reads package information through PackageManager and turns a missing package into null, 0 or an
 * empty string instead of an exception.
 */
package com.albetia.hhbaseutils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 应用信息
 */
public class HHAppUtils {
    /**
     * 手机上是否安装了包名为packageName的应用
     */
    public static boolean isAppInstall(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    /**
     * 应用的版本号，packageName为空时取本应用的，取不到时为0
     */
    public static int getVerCode(Context context, String packageName) {
        // A null or empty packageName falls back to this app's own package.
        PackageInfo info = getPackageInfo(context, TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 本应用的版本名称，取不到时为""
     */
    public static String getVerName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        // versionName can be null in PackageInfo, so null also becomes an empty string.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        // Flags 0 ask for the basic info only; NameNotFoundException is the only failure turned
        // into null.
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
