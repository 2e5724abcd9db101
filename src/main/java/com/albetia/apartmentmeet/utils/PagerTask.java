/*
 * Auto-advances a ViewPager on the main thread: startChange schedules mChange 3000 ms later, and
 * each run moves one page on and reschedules itself, so the loop continues until cancelTask
 * removes it.
 */
package com.albetia.apartmentmeet.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;

/**
 * 轮播图自动翻页：每隔3秒切换到下一页，最后一页后回到第一页
 */
public class PagerTask {
    private static final long INTERVAL = 3000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mCount;
    private final ViewPager mViewPager;
    private final Runnable mChange = new Runnable() {
        @Override
        public void run() {
            // Wraps by modulo: with mCount 4, page 3 goes to (3 + 1) % 4 = 0; mCount 0 throws
            // ArithmeticException.
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mCount);
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    /**
     * @param count 页数
     */
    public PagerTask(int count, ViewPager viewPager) {
        mCount = count;
        mViewPager = viewPager;
    }

    public void startChange() {
        // Removing first keeps repeated startChange calls from stacking several loops.
        mHandler.removeCallbacks(mChange);
        mHandler.postDelayed(mChange, INTERVAL);
    }

    public void cancelTask() {
        mHandler.removeCallbacks(mChange);
    }
}
