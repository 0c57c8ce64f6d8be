package app.permission;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats forum times given in milliseconds: a date, a date with time, or a short form that drops
 * what the reader already knows (today shows the time only, this year the month and day).
 */
public final class TimeFormatter {
    private static TimeFormatter instance;

    private TimeFormatter() {
    }

    public static synchronized TimeFormatter getInstance(Context context) {
        if (instance == null) {
            instance = new TimeFormatter();
        }
        return instance;
    }

    public String formatDate(long millis) {
        return pattern("yyyy-MM-dd", millis);
    }

    public String formatDateTime(long millis) {
        return pattern("yyyy-MM-dd HH:mm", millis);
    }

    public String format(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return formatDate(millis);
        }
        if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            return pattern("MM-dd HH:mm", millis);
        }
        return pattern("HH:mm", millis);
    }

    public String formatTime(long millis) {
        return format(millis);
    }

    private static String pattern(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
