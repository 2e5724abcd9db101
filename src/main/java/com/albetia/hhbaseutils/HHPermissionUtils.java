/*
 * Checks and requests Android runtime permissions for an app. Single checks go through
 * ActivityCompat and array checks through ContextCompat. On Xiaomi devices detected as MIUI from
 * system build properties, the three-argument check switches to an AppOpsManager query. Two
 * helpers list the permissions still not granted, one also recording the rationale flag. Two
 * methods read the app's manifest-declared permissions from PackageManager and pass them to
 * Activity.requestPermissions with request codes 1 and 2, so the Activity's
 * onRequestPermissionsResult can tell the two calls apart.
 */
package com.albetia.hhbaseutils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.albetia.hhbaseutils.model.HHPermissionModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 全局申请权限
 */

public class HHPermissionUtils {
    /**
     * Log tag used by the two manifest-request methods.
     */
    private static final String tag = "HHPermissionUtils";

    /**
     * 需要获取的权限
     */
    public static boolean isPermissionGrant(Context context, String permisiton) {
        return ActivityCompat.checkSelfPermission(context, permisiton) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The two arrays serve different checks: mPermissions is used only on MIUI, with the app-ops
     * check, and permissions is used everywhere else, with the runtime check.
     */
    public static boolean isPermissionGrant(Context context, String[] permissions, String[] mPermissions) {
        /**
         * 判断是否为小米系统
         */
        if (isMIUI()) {
            return isPermissionGrantForMiui(context, mPermissions);
        }
        return isPermissionGrant(context, permissions);
    }

    public static boolean isPermissionGrant(Context context, String[] permissions) {
        // Below Android M, install-time grants apply, so the method skips checking and returns
        // true; a null or empty array also gives true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissions != null && permissions.length > 0) {
                for (String permission : permissions) {
                    // Returns on the first denied permission, so the result is true only when
                    // every entry is granted.
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Build property keys; the presence of any one of them in build.prop marks the device as MIUI.
     */
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    public static boolean isMIUI() {
        String brand = Build.MANUFACTURER;// 手机品牌
        System.out.println("Build.MANUFACTURER = " + brand);
        // Exact, case-sensitive match, so only a manufacturer string of "Xiaomi" goes on to the
        // file read.
        if (brand.equals("Xiaomi")) {
            System.out.println("this is a xiaomi device");
            Properties properties = new Properties();
            try {
                // Reads build.prop from the system root directory; if the file can't be read, the
                // IOException makes the method report non-MIUI.
                properties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            boolean isMiui = properties.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                    || properties.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                    || properties.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
            return isMiui;
        } else {
            return false;
        }
    }

    /**
     * 适配小米手机 是否授权
     *
     * @return boolean
     */
    public static boolean isPermissionGrantForMiui(Context context, String[] permissions) {
        // A null or empty array skips the query and counts as granted.
        if (permissions != null && permissions.length > 0) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            //参数一：权限方法 参数二：申请权限的必填参数 参数三：包名
            for (String permission : permissions) {
                int invoke = appOpsManager.checkOp(
                        "android:fine_location",
                        Binder.getCallingUid(),
                        context.getPackageName());
                // Only MODE_IGNORED counts as refused; any other mode the service returns lets the
                // loop go on.
                if (invoke == AppOpsManager.MODE_IGNORED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 查找未分配权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static List<String> findDeniedPermissions(Context context, String[] permissions) {
        // Keeps the input order and any duplicates; a null array throws when the loop starts.
        List<String> runPerList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                runPerList.add(permission);
            }
        }
        return runPerList;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static List<HHPermissionModel> findRationalePermissions(Activity context, String... permissions) {
        List<HHPermissionModel> runPerList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                HHPermissionModel permissionModel = new HHPermissionModel();
                permissionModel.setName(permission);
                //当申请的权限，用户拒绝 因该申请的权限描述的时候
                HHLog.i("xiao", "findRationalePermissions==" + ActivityCompat.shouldShowRequestPermissionRationale(context, permission));
                //返回 false：表示已经勾选禁止提示，或这权限被禁止时被调用
                if (!ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                    permissionModel.setRationalNeed(true);
                } else {
                    permissionModel.setRationalNeed(false);
                }
                runPerList.add(permissionModel);
            }
        }
        return runPerList;
    }

    /**
     * 申请 manifest所有权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void requireAllPermission(Activity context) {
        // Same as SDK_INT >= M, which requestPermissions on Activity needs.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                HHLog.i(tag, context.getPackageName());
                // 获取当前应用在manifest中声明的权限
                packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException e) {
            }
            // A NameNotFoundException leaves packageInfo null, so nothing is requested.
            if (packageInfo != null) {
                String[] reqPermissions = packageInfo.requestedPermissions;
                for (String permission : reqPermissions) {
                    HHLog.i(tag, permission);
                }
                // Requests every declared permission, granted ones included, under request code 1.
                context.requestPermissions(reqPermissions, 1);
            }
        }
    }

    /**
     * 查找未授权权限 强制申请权限 执行
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void forceRequireAllPermission(Activity context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                HHLog.i(tag, context.getPackageName());
                // 获取当前应用在manifest中声明的权限
                packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (packageInfo != null) {
                String[] reqPermissions = packageInfo.requestedPermissions;
                List<String> list = new ArrayList<>();
                for (String permission : reqPermissions) {
                    HHLog.i(tag, permission);
                    //返回的int值 -1表示没有  0表示有这个权限
                    int selfPermissionState = context.checkSelfPermission(permission);
                    // -1 equals PackageManager.PERMISSION_DENIED, so only denied permissions are
                    // collected; for example, if three permissions are declared and one is already
                    // granted, two are requested.
                    if (selfPermissionState == -1) {
                        list.add(permission);
                    }
                }
                // When nothing is denied, no request is made and no result callback follows.
                if (list.size() > 0) {
                    String[] reqPer = new String[list.size()];
                    for (int i = 0; i < reqPer.length; i++) {
                        reqPer[i] = list.get(i);
                    }
                    // Request code 2 separates this call from requireAllPermission's code 1 in the
                    // result callback.
                    context.requestPermissions(reqPer, 2);
                }
            }
        }
    }


}
