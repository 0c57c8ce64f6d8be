package app.upload.util;

public class Constants {
    /** Separators of the t-u-l-n-range-list header: ranges by comma, start and end by dash. */
    public static final char[] separator = {',', '-'};
}
