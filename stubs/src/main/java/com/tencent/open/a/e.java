// Stand-in for the QQ SDK's Logcat tracer used by the app's logger f: levels 1/2/4/8/16/32 go to verbose/debug/info/warn/error/info.
package com.tencent.open.a;

import android.util.Log;

public class e {
    public static final e a = new e();

    public void b(int level, Thread thread, long time, String tag, String msg, Throwable tr) {
        int priority;
        switch (level) {
            case 1:
                priority = Log.VERBOSE;
                break;
            case 2:
                priority = Log.DEBUG;
                break;
            case 8:
                priority = Log.WARN;
                break;
            case 16:
                priority = Log.ERROR;
                break;
            default:
                priority = Log.INFO;
                break;
        }
        Log.println(priority, tag, tr == null ? msg : msg + '\n' + Log.getStackTraceString(tr));
    }
}
