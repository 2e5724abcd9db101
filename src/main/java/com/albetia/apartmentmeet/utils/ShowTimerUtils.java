/*
 * Singleton with no fields of its own: each showTimer call starts its own CountDownTimer, and
 * nothing here cancels an earlier one.
 */
package com.albetia.apartmentmeet.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：倒计时期间按钮不可点击并显示剩余秒数，结束后恢复原文字
 */
public class ShowTimerUtils {
    private static ShowTimerUtils mInstance;

    public static ShowTimerUtils getInstence() {
        if (mInstance == null) {
            mInstance = new ShowTimerUtils();
        }
        return mInstance;
    }

    public void showTimer(final TextView textView, int seconds, Context context) {
        // Captured before the first tick overwrites it, so onFinish can put the original label
        // back.
        final CharSequence text = textView.getText();
        textView.setEnabled(false);
        new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up to whole seconds, e.g. 59,400 ms left shows "60s".
                textView.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                textView.setText(text);
                textView.setEnabled(true);
            }
        }.start();
    }
}
