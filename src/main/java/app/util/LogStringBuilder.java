package app.util;

import com.bytedance.android.standard.tools.logging.Logger;

/**
 * Finishes a log line that was started in a StringBuilder and writes it at info level.
 */
public final class LogStringBuilder {
    private LogStringBuilder() {
    }

    public static void appendAndLog(StringBuilder builder, Object value, String tag) {
        builder.append(value);
        Logger.i(tag, builder.toString());
    }
}
