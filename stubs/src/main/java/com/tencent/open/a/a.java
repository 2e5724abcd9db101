// Stand-in for the QQ SDK's file log tracer, used by the app's logger f: buffers lines and appends them to <root>/<name><suffix> when the buffer fills, on a() (flush) and on b() (quit).
package com.tencent.open.a;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class a {
    private final b config;
    private final StringBuilder buffer = new StringBuilder();
    private boolean quit;

    public a(b config) {
        this.config = config;
    }

    public synchronized void b(int level, Thread thread, long time, String tag, String msg, Throwable tr) {
        if (quit) {
            return;
        }
        buffer.append(time).append(' ').append(level).append(' ').append(thread.getName()).append(' ')
                .append(tag).append(": ").append(msg).append('\n');
        if (tr != null) {
            buffer.append(Log.getStackTraceString(tr)).append('\n');
        }
        if (buffer.length() >= config.bufferSize) {
            a();
        }
    }

    public synchronized void a() {
        if (buffer.length() == 0) {
            return;
        }
        File file = new File(config.root, config.name + config.suffix);
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(buffer.toString());
            buffer.setLength(0);
        } catch (IOException e) {
            Log.w("openSDK_LOG", "log file not written", e);
        }
    }

    public synchronized void b() {
        a();
        quit = true;
    }
}
