/*
 * Keeps one process-wide list of open activities in the order they were added, so callers can
 * finish the most recent ones or list those still open.
 */
package com.albetia.hhbaseutils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的页面的栈，基类页面创建时加入、销毁时移除
 */
public class HHActivityUtils {
    private static HHActivityUtils mInstance;
    /**
     * A plain ArrayList with no locking; only getInstance is synchronized.
     */
    private final List<Activity> mActivityList = new ArrayList<>();

    private HHActivityUtils() {
    }

    public static synchronized HHActivityUtils getInstance() {
        if (mInstance == null) {
            mInstance = new HHActivityUtils();
        }
        return mInstance;
    }

    public void addActivity(Activity activity) {
        // Duplicates are skipped, so each activity appears at most once.
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    /**
     * 关闭最后打开的count个页面
     */
    public void closeActivity(int count) {
        // Finishes from the end of the list: with [A, B, C] and count 2, C and then B are removed
        // and finished. A count of 0 or below does nothing, and a count above the size stops once
        // the list is empty.
        for (int i = 0; i < count && !mActivityList.isEmpty(); i++) {
            mActivityList.remove(mActivityList.size() - 1).finish();
        }
    }

    /**
     * 还没有销毁的页面
     */
    public List<Activity> getAliveActivity() {
        // Returns a copy, so later adds and removals leave the returned list unchanged.
        return new ArrayList<>(mActivityList);
    }
}
