// Stand-in for the QQ SDK's log helpers used by the app's logger f: the level-mask test and the external storage with its free space.
package com.tencent.open.a;

import android.os.Environment;

import java.io.File;

public class d {
    public static class a {
        public static boolean a(int mask, int level) {
            return (mask & level) == level;
        }
    }

    public static class b {
        /** The external storage, or null when it is not mounted. */
        public static c b() {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return null;
            }
            return new c(Environment.getExternalStorageDirectory());
        }
    }

    public static class c {
        private final File dir;

        c(File dir) {
            this.dir = dir;
        }

        /** Free bytes. */
        public long c() {
            return dir.getUsableSpace();
        }
    }
}
