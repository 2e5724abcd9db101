/*
 * Reads screen size and status bar height from the context's resources and changes a window's
 * alpha; every method is a stateless static call.
 */
package com.albetia.hhbaseutils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * 屏幕信息
 */
public class HHScreenUtils {
    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度（px），取不到时为0
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimension by name; an ID of 0 means it was not found, and 0 is
        // returned.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 设置页面窗口的透明度，弹出窗口时用来使背景变暗，1.0为恢复
     */
    public static void setWindowDim(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The alpha applies to the whole window, and setAttributes must be called for the change
        // to take effect.
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
