package app.push.sdk.pull.log;

import com.bytedance.push.utils.Logger;

/**
 * The pull module's log: debug lines only when push debug logging is on, errors always.
 */
public final class Logger2 {
    private Logger2() {
    }

    public static void log(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger.e(tag, msg, null);
    }
}
