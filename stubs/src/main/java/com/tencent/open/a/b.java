// Stand-in for the QQ SDK's file tracer settings, built by the app's logger f; the tracer a uses the folder, buffer size, name and suffix.
package com.tencent.open.a;

import java.io.File;

public class b {
    final File root;
    final int bufferSize;
    final String name;
    final String suffix;

    public b(File root, int level, int blockSize, int bufferSize, String name, long flushInterval, int blockCount,
             String suffix, long keepPeriod) {
        this.root = root;
        this.bufferSize = bufferSize;
        this.name = name;
        this.suffix = suffix;
    }
}
