/*
 * Passes the status bar height lookup on to HHScreenUtils, so both give the same value, 0 when the
 * platform dimension is not found.
 */
package com.albetia.hhbaseutils.activityanim;

import android.content.Context;

import com.albetia.hhbaseutils.HHScreenUtils;

/**
 * 页面切换动画的辅助方法
 */
public class ActivityOptionsCompatICS {
    /**
     * 状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        return HHScreenUtils.getStatusBarHeight(context);
    }
}
