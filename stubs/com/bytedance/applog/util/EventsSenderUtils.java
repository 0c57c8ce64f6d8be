// Stand-in for the maker's analytics SDK: the switch and host of its event-verify sender (kept, nothing is sent).
package com.bytedance.applog.util;

import android.content.Context;

public final class EventsSenderUtils {
    private static boolean sEnabled;
    private static String sHost;

    private EventsSenderUtils() {
    }

    public static void setEventsSenderEnable(boolean enable, Context context) { sEnabled = enable; }
    public static void setEventVerifyHost(String host) { sHost = host; }
    public static boolean isEnabled() { return sEnabled; }
    public static boolean isEnable() { return sEnabled; }
    public static String getHost() { return sHost; }
}
