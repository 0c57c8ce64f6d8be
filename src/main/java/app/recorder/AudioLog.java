package app.recorder;

import android.util.Log;

/**
 * Log helper of the recorder. Each level is one bit of logLevel, and a message is written to
 * android.util.Log only while its bit is set.
 */
public class AudioLog {
    public static final byte ERROR = 1;
    public static final byte WARN = 2;
    public static final byte INFO = 4;
    public static final byte DEBUG = 8;

    public static byte logLevel = ERROR | WARN | INFO;
    /** Prefix the editor puts before its own log tags. */
    public static String tagPrefix = "VESDK";

    public static void error(String tag, String msg) {
        if ((logLevel & ERROR) != 0) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if ((logLevel & WARN) != 0) {
            Log.w(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if ((logLevel & INFO) != 0) {
            Log.i(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if ((logLevel & DEBUG) != 0) {
            Log.d(tag, msg);
        }
    }
}
