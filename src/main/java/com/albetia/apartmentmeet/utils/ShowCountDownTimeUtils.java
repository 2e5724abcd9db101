/*
 * Singleton that holds at most one CountDownTimer: showTimer cancels any running timer, then
 * starts one ticking each second that writes hours, minutes and seconds into the given TextView
 * and calls the listener at the end.
 */
package com.albetia.apartmentmeet.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.albetia.apartmentmeet.imp.CountDownTimeFinishListener;

import java.util.Locale;

/**
 * 抢购倒计时：显示剩余的时:分:秒，结束时回调
 */
public class ShowCountDownTimeUtils {
    private static ShowCountDownTimeUtils mInstance;
    private CountDownTimer mTimer;

    public static ShowCountDownTimeUtils getInstence() {
        if (mInstance == null) {
            mInstance = new ShowCountDownTimeUtils();
        }
        return mInstance;
    }

    /**
     * @param seconds 剩余秒数；新的倒计时会取消上一个
     */
    public void showTimer(Context context, final TextView textView, int seconds, final CountDownTimeFinishListener listener) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // The 1000L makes the multiplication long, so large second counts don't overflow int.
        mTimer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds, since ticks arrive a little under each mark: 59,990
                // ms left shows as 60, not 59.
                long left = (millisUntilFinished + 999) / 1000;
                // E.g. left 3725 gives 01:02:05; hours are not capped, so 90000 gives 25:00:00.
                textView.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", left / 3600, left % 3600 / 60, left % 60));
            }

            @Override
            public void onFinish() {
                listener.countDownTimeFinish();
            }
        }.start();
    }
}
