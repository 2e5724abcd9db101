/*
 * Process-wide uncaught-exception handler kept as a lazily created singleton. init must run before
 * any crash: it stores the context and restart settings, remembers the previous default handler
 * and installs this one in its place. On a crash the stack trace is always written to a
 * timestamped file first. Without restart the crash goes on to the previous handler if there was
 * one; with restart the restart page is opened in a new task with the trace as the "error" extra,
 * and the process is killed. uploadAppError sends such a trace to the server on a new thread.
 */
package com.albetia.apartmentmeet.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;

import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.data.BaseDataManager;
import com.albetia.hhbaseutils.HHLog;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * 未捕获异常的处理：把异常写入日志目录；需要重启时带着异常信息(error)重新打开启动页并结束进程，
 * 启动页再调用uploadAppError把异常上传到服务器
 */
public class HHCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String tag = HHCrashHandler.class.getSimpleName();
    private static HHCrashHandler mInstance;
    private Context mContext;
    private boolean mRestart;
    private Class<?> mRestartActivity;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static HHCrashHandler getInstance() {
        if (mInstance == null) {
            mInstance = new HHCrashHandler();
        }
        return mInstance;
    }

    /**
     * @param restart         崩溃后是否重新打开restartActivity
     * @param restartActivity 重新打开的页面
     */
    public void init(Context context, boolean restart, Class<?> restartActivity) {
        mContext = context;
        mRestart = restart;
        mRestartActivity = restartActivity;
        // Captured before replacing it, so the non-restart path can still pass the crash to the
        // handler that was installed before.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        String error = writer.toString();
        // Written before either branch, so the trace is kept even though the process is killed or
        // handed off right after.
        saveLog(error);
        if (!mRestart) {
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(thread, ex);
            }
            return;
        }
        Intent intent = new Intent(mContext, mRestartActivity);
        // NEW_TASK is needed because mContext need not be an Activity; CLEAR_TASK drops the
        // crashed back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("error", error);
        mContext.startActivity(intent);
        // Killed right after the start request, so the restart page comes up in a fresh process
        // rather than the crashed one.
        Process.killProcess(Process.myPid());
    }

    private void saveLog(String error) {
        // The name is the log directory constant plus crash_ and the current epoch milliseconds,
        // e.g. crash_<millis>.txt; try-with-resources closes the writer even if write fails, and
        // an IOException is only logged.
        try (FileWriter writer = new FileWriter(ConstantParam.LOG_SAVE_CACHE + "crash_" + System.currentTimeMillis() + ".txt")) {
            writer.write(error);
        } catch (IOException e) {
            HHLog.i(tag, "saveLog", e);
        }
    }

    /**
     * 把异常信息上传到服务器（子线程）
     */
    public void uploadAppError(final Context context, final String error) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", UserInfoUtils.getUserId(context));
                // Joined with spaces, e.g. "<maker> <model> Android 9".
                map.put("device_info", Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE);
                map.put("error_info", error);
                // The return value is discarded, so a failed upload is neither reported nor
                // retried.
                BaseDataManager.getResultWithVersion("addapperror", map);
            }
        }).start();
    }
}
