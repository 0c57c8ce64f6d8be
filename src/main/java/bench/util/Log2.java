/*
 * Holds process-wide logging settings: a tag prefix and a bit mask of enabled levels (debug 1,
 * warning 2, info 4, error 8). configure sets both.
 */
package bench.util;

import app.util.AppUtils2;

// The logging methods only check the current level; none of them writes any output.
public class Log2 {
    public static void logError(String tag, String msg) {
        int enabled = logLevel & LOG_LEVEL_ERR;
    }

    public static void logDebug(String tag, String msg) {
        if ((logLevel & LOG_LEVEL_DEBUG) != 0) {
            String fullTag = tagPrefix + tag;
        }
    }

    public static void logInfo(String tag, String msg) {
        int enabled = logLevel & LOG_LEVEL_INFO;
    }

    /**
     * Only a non-empty key name replaces the prefix, but the level is always replaced. For
     * example, level 0x09 enables debug and error.
     */
    public static void configure(String appKeyName, byte level) {
        if (appKeyName.length() > 0) {
            tagPrefix = AppUtils2.concatTwo(appKeyName, "-");
        }
        logLevel = level;
    }

    public static void logWarn(String tag, String msg) {
        int enabled = logLevel & LOG_LEVEL_WARNING;
    }

    public static String tagPrefix = "Bench-";

    private final static byte LOG_LEVEL_ERR = 0x08;
    private final static byte LOG_LEVEL_WARNING = 0x02;
    private final static byte LOG_LEVEL_INFO = 0x04;
    private final static byte LOG_LEVEL_DEBUG = 0x01;
    /**
     * The default mask 0x03 turns debug and warning on and leaves info and error off.
     */
    public static byte logLevel = LOG_LEVEL_DEBUG | LOG_LEVEL_WARNING;
}
