package com.albetia.apartmentmeet.utils;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the Alipay payment SDK (not available): pay() does not reach Alipay and reports the
 * payment as cancelled by the user (resultStatus 6001), so nothing is ever paid. The result is sent
 * to the handler as message 10000 with the result string in obj.
 */
public class AlipayTools {
    public static final int ALIPAY_RESULT = 10000;
    private static final String SUCCESS_STATUS = "9000";

    public static void pay(Activity activity, Handler handler, String payInfo) {
        handler.obtainMessage(ALIPAY_RESULT, "resultStatus={6001};memo={};result={}").sendToTarget();
    }

    /**
     * 支付结果resultStatus为9000时表示支付成功
     */
    public static boolean isSuccess(String result) {
        String key = "resultStatus={";
        int start = result == null ? -1 : result.indexOf(key);
        if (start < 0) {
            return false;
        }
        start += key.length();
        return SUCCESS_STATUS.equals(result.substring(start, result.indexOf('}', start)));
    }
}
