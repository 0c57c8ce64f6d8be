package app.permission;

import java.util.Locale;

/**
 * Formats a media duration given in milliseconds as "mm:ss", or "h:mm:ss" from one hour on.
 */
public final class FormatUtils {
    private FormatUtils() {
    }

    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
