/*
 * Builds Messages for a caller's Handler and queues them: each helper takes a Message from the
 * handler's pool with obtainMessage and posts it with sendMessage, so it is handled on that
 * handler's thread. The error helper fixes what to ERROR_MSG_WHAT.
 */
package com.albetia.apartmentmeet.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 向页面的Handler发送消息
 */
public class HandlerUtils {
    /**
     * 请求失败的消息：what为100，arg1为状态码，obj为提示信息
     */
    public static final int ERROR_MSG_WHAT = 100;

    public static void sendHandlerErrorMsg(Handler handler, int code, String msg) {
        sendHandlerMessage(handler, ERROR_MSG_WHAT, code, msg);
    }

    public static void sendHandlerMessage(Handler handler, int what, int arg1, String msg) {
        // arg2 is left 0 in this overload.
        Message message = handler.obtainMessage(what, arg1, 0, msg);
        handler.sendMessage(message);
    }

    public static void sendHandlerMessage(Handler handler, int what, int arg1, int arg2, String msg) {
        Message message = handler.obtainMessage(what, arg1, arg2, msg);
        handler.sendMessage(message);
    }

    public static void sendHandlerMsgWithBundle(Handler handler, int what, int arg1, Bundle bundle) {
        // The Bundle travels as obj, not through setData, so the receiver reads it by casting
        // msg.obj.
        handler.sendMessage(handler.obtainMessage(what, arg1, 0, bundle));
    }
}
