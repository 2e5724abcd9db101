// Stand-in for the QQ SDK's global context: set by Tencent.createInstance; package name and files dir come from it, null before it is set.
package com.tencent.open.utils;

import android.content.Context;

import java.io.File;

public final class Global {
    private static Context context;

    private Global() {
    }

    public static void setContext(Context c) {
        context = c;
    }

    public static String getPackageName() {
        return context == null ? null : context.getPackageName();
    }

    public static File getFilesDir() {
        return context == null ? null : context.getFilesDir();
    }
}
