// Stand-in for the video editor SDK's native file logger: it makes the log folder and keeps the level.
package com.ss.android.ttve.nativePort;

import java.io.File;

public class TESpdLogInvoker {
    private static final TESpdLogInvoker INSTANCE = new TESpdLogInvoker();
    public int level = -1;

    public static TESpdLogInvoker getInstance() {
        return INSTANCE;
    }

    public int initSpdLog(String dir, int level, int maxFiles) {
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return -1;
        }
        this.level = level;
        return 0;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void close() {
        level = -1;
    }
}
