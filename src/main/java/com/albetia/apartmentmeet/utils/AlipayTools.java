/*
 * Runs an Alipay PayTask on a new thread and posts its raw result string to the caller's handler
 * with what ALIPAY_RESULT. isSuccess then reads the resultStatus field from that same string.
 */
package com.albetia.apartmentmeet.utils;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：在子线程里用订单信息调起支付宝的PayTask，结果字符串（resultStatus={...};memo={...};result={...}）
 * 以消息10000发给handler，obj为结果字符串。
 */
public class AlipayTools {
    public static final int ALIPAY_RESULT = 10000;
    private static final String SUCCESS_STATUS = "9000";

    public static void pay(final Activity activity, final Handler handler, final String payInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the payment flow returns, which is why it runs on its
                // own thread.
                String result = new PayTask(activity).pay(payInfo, true);
                handler.obtainMessage(ALIPAY_RESULT, result).sendToTarget();
            }
        }).start();
    }

    /**
     * 支付结果resultStatus为9000时表示支付成功
     */
    public static boolean isSuccess(String result) {
        String key = "resultStatus={";
        // Takes the text between "resultStatus={" and the next "}", so
        // "resultStatus={9000};memo={}" yields 9000 and true. A null string, or one without the
        // key, returns false.
        int start = result == null ? -1 : result.indexOf(key);
        if (start < 0) {
            return false;
        }
        start += key.length();
        return SUCCESS_STATUS.equals(result.substring(start, result.indexOf('}', start)));
    }
}
