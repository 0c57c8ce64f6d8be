// Stand-in for the ALog logging library: holds its config and lists its log files; lines already go to android.util.Log.
package com.ss.android.agilelogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ALog {
    public static ALogConfig sConfig;
    private static int sLevel;
    private static String sLastFetchError = "";

    public static void init(ALogConfig config) {
        new File(config.getLogDirPath()).mkdirs();
        sConfig = config;
    }

    public static boolean isInitSuccess() {
        return sConfig != null;
    }

    public static void changeLevel(int level) {
        sLevel = level;
    }

    public static void asyncFlush() {
    }

    public static void flush() {
    }

    public static void forceLogSharding() {
    }

    public static String getLastFetchErrorInfo() {
        return sLastFetchError;
    }

    /** The paths of the log files last written between the two times, in milliseconds. */
    public static List<String> getALogFiles(long startTime, long endTime) {
        List<String> paths = new ArrayList<>();
        File[] files = sConfig == null ? null : new File(sConfig.getLogDirPath()).listFiles();
        sLastFetchError = files == null ? "no log directory" : "";
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].lastModified() >= startTime && files[i].lastModified() <= endTime) {
                paths.add(files[i].getPath());
            }
        }
        return paths;
    }
}
