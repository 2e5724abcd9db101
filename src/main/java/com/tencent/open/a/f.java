/*
 * Process-wide singleton that takes log calls carrying a tag, message, optional throwable and
 * numeric level, and sends each one to e.a.b and, when d.a.a(c.b, level) agrees, to the instance's
 * b_3. The static a, b, c, d and e overloads map onto levels 1, 2, 4, 8 and 16. Level 32 is kept
 * for a one-off header holding the package name and SDK version. c_3 is built once at class load
 * from the file that c() picks, and each instance wraps it in b_3. b() tears down b_3 and clears
 * the singleton, so the next a() call builds a fresh instance that writes the header again.
 */
package com.tencent.open.a;

import android.os.Environment;
import android.text.TextUtils;

import com.tencent.open.utils.Global;

import java.io.File;

public class f
{

    protected static final b c_3 = new b(c(), c.m, c.g, c.h, c.c, c.i, 10, c.e, c.n);
    /**
     * Set true whenever a new instance is created and cleared only after the header is written, so
     * an empty package name postpones the header to a later call.
     */
    private static boolean d_3 = false;
    public static f a_3 = null;
    protected a b_3 = new a(c_3);

    private f()
    {
    }

    public static f a()
    {
        // Double-checked creation: the unlocked test skips locking once the instance exists, and
        // the inner test stops two threads that both saw null from each making one.
        if (a_3 == null)
        {
            synchronized (f.class)
            {
                if (a_3 == null)
                {
                    a_3 = new f();
                    d_3 = true;
                }
            }
        }
        return a_3;
    }

    protected void a(int level, String tag, String msg, Throwable tr)
    {
        // The package name and SDK version are written once, ahead of the first message.
        if (d_3)
        {
            String pendingLogMsg = Global.getPackageName();
            if (!TextUtils.isEmpty(pendingLogMsg))
            {
                pendingLogMsg = pendingLogMsg + " SDK_VERSION:" + "2.9.4.lite";
                a writer = b_3;
                // With b_3 null the method returns here, so neither the header nor the current
                // message is logged.
                if (writer == null)
                {
                    return;
                }
                e.a.b(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", pendingLogMsg, null);
                writer.b(32, Thread.currentThread(), System.currentTimeMillis(), "openSDK_LOG", pendingLogMsg, null);
                d_3 = false;
            }
        }
        e.a.b(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, tr);
        if (d.a.a(c.b, level))
        {
            a writer2 = b_3;
            if (writer2 == null)
            {
                return;
            }
            writer2.b(level, Thread.currentThread(), System.currentTimeMillis(), tag, msg, tr);
        }
    }

    public static final void a(String tag, String msg)
    {
        a().a(1, tag, msg, null);
    }

    public static final void b(String tag, String msg)
    {
        a().a(2, tag, msg, null);
    }

    public static final void a(String tag, String msg, Throwable tr)
    {
        a().a(2, tag, msg, tr);
    }

    public static final void c(String tag, String msg)
    {
        a().a(4, tag, msg, null);
    }

    public static final void d(String tag, String msg)
    {
        a().a(8, tag, msg, null);
    }

    public static final void e(String tag, String msg)
    {
        a().a(16, tag, msg, null);
    }

    public static final void b(String tag, String msg, Throwable tr)
    {
        a().a(16, tag, msg, tr);
    }

    /**
     * Calls a() first, so if no instance exists one is created and then immediately torn down.
     */
    public static void b()
    {
        synchronized (f.class)
        {
            a().d();
            if (a_3 != null)
                a_3 = null;

        }
    }

    protected static File c()
    {
        boolean useExternalStorage;
        String logFileName = c.d;
        d.c storageInfo = d.b.b();
        // External storage is chosen only when d.b.b() returns a value whose c() exceeds c.f;
        // otherwise, including on null, the file goes under Global.getFilesDir(), named c.d in
        // both cases.
        if (storageInfo != null && storageInfo.c() > c.f)
        {
            useExternalStorage = true;
        } else {
            useExternalStorage = false;
        }
        if (useExternalStorage)
        {
            return new File(Environment.getExternalStorageDirectory(), logFileName);
        }
        return new File(Global.getFilesDir(), logFileName);
    }


    protected void d()
    {
        // b_3 is nulled after its a() and b() calls, so repeat calls do nothing and later messages
        // stop at the null checks in a(int, ...).
        if (b_3 != null)
        {
            b_3.a();
            b_3.b();
            b_3 = null;
        }
    }
}
