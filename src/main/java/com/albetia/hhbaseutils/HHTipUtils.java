/*
 * A singleton that keeps at most one Toast and one progress dialog of its own: each new Toast
 * cancels the previous one, and each new dialog dismisses the old one first. The int overloads
 * resolve string resources, and every dialog overload ends in the four-argument
 * showProgressDialog, cancelable unless stated otherwise.
 */
package com.albetia.hhbaseutils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 提示：Toast和进度对话框
 */
public class HHTipUtils {
    private static HHTipUtils mInstance;
    private Toast mToast;
    private ProgressDialog mProgressDialog;

    private HHTipUtils() {
    }

    public static synchronized HHTipUtils getInstance() {
        if (mInstance == null) {
            mInstance = new HHTipUtils();
        }
        return mInstance;
    }

    public void showToast(Context context, int msgID) {
        showToast(context, context.getString(msgID));
    }

    /**
     * 显示Toast，新的提示替换还在显示的提示
     */
    public void showToast(Context context, String msg) {
        if (mToast != null) {
            mToast.cancel();
        }
        // The application context keeps the stored Toast from holding on to the caller's activity.
        mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public void showProgressDialog(Context context, int msgID) {
        showProgressDialog(context, context.getString(msgID), true);
    }

    public void showProgressDialog(Context context, int msgID, boolean cancelable) {
        showProgressDialog(context, context.getString(msgID), cancelable);
    }

    public void showProgressDialog(Context context, String msg) {
        showProgressDialog(context, msg, true);
    }

    /**
     * 显示进度对话框，同一时间只显示一个
     *
     * @param cancelable 是否可以按返回键取消
     */
    public void showProgressDialog(Context context, String msg, boolean cancelable) {
        dismissProgressDialog();
        // Unlike the Toast, the dialog is built on the caller's context, which must be able to
        // show a window, such as an Activity.
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(cancelable);
        // Touches outside never close it; only the back key does, and only when cancelable.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing, so repeated calls do
        // nothing more.
        mProgressDialog = null;
    }
}
