// Stand-in for the Alipay SDK's pay task: Alipay is not installed, so pay() pays nothing and answers the
// user-cancelled result string (resultStatus 6001), logging the order it was given under the tag "PayTask".
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        String result = "resultStatus={6001};memo={用户中途取消};result={}";
        Log.i("PayTask", "pay(" + orderInfo + ") -> " + result);
        return result;
    }
}
