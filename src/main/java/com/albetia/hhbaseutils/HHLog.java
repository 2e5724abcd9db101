/*
 * Thin wrappers over android.util.Log at info and error level; String.valueOf turns a null message
 * into the text "null" before it is passed on.
 */
package com.albetia.hhbaseutils;

import android.util.Log;

/**
 * 日志输出
 */
public class HHLog {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Exception e) {
        Log.i(tag, String.valueOf(msg), e);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
