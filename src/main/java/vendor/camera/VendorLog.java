/*
 * Filters camera log messages by a bit mask: each method tests its level bit and, if the bit is
 * set, sends "[name] message" under one fixed tag to the current sink. The default sink discards
 * everything, so nothing appears until another LogSink is installed.
 */
package vendor.camera;

import android.util.Log;

public class VendorLog {
    public static final byte VERBOSE = 8;
    public static final byte DEBUG = 4;
    public static final byte WARN = 2;
    public static final byte ERROR = 1;

    /**
     * 1 | 2 | 4 = 7, so verbose output is off by default, since 7 & 8 is 0.
     */
    public static byte level = ERROR | WARN | DEBUG;
    public static final String TAG = "VendorCamera";
    /**
     * volatile so that a sink set on one thread is seen by threads that log afterwards.
     */
    public static volatile LogSink sink = new NullLogSink();

    public static void verbose(String name, String message) {
        if ((level & VERBOSE) != 0) {
            sink.log(VERBOSE, TAG, "[" + name + "] " + message);
        }
    }

    public static void error(String name, String message) {
        if ((level & ERROR) != 0) {
            sink.log(ERROR, TAG, "[" + name + "] " + message);
        }
    }

    public static void errorTrace(String name, String message, Throwable e) {
        if ((level & ERROR) != 0) {
            // The trace variants add a marker line followed by the text from
            // Log.getStackTraceString.
            sink.log(ERROR, TAG, "[" + name + "] " + message + "\n***StackTrace***\n" +
                    Log.getStackTraceString(e));
        }
    }

    public static void debug(String name, String message) {
        if ((level & DEBUG) != 0) {
            sink.log(DEBUG, TAG, "[" + name + "] " + message);
        }
    }

    public static void warn(String name, String message) {
        if ((level & WARN) != 0) {
            sink.log(WARN, TAG, "[" + name + "] " + message);
        }
    }

    public static void warnTrace(String name, String message, Throwable e) {
        if ((level & WARN) != 0) {
            sink.log(WARN, TAG, "[" + name + "] " + message + "\n***StackTrace***\n" +
                    Log.getStackTraceString(e));
        }
    }

    public static class NullLogSink implements LogSink {
        @Override
        public void log(byte type, String tag, String message) {

        }
    }

    public interface LogSink {
        void log(byte type, String tag, String message);
    }
}
