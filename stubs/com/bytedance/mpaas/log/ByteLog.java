// Stand-in for the maker's mPaaS logging: joins the message parts and writes them to the Android log.
package com.bytedance.mpaas.log;

import android.util.Log;

public final class ByteLog {
    private ByteLog() {
    }

    public static void d(String tag, Object... parts) {
        Log.d(tag, join(parts), throwable(parts));
    }

    public static void i(String tag, Object... parts) {
        Log.i(tag, join(parts), throwable(parts));
    }

    public static void w(String tag, Object... parts) {
        Log.w(tag, join(parts), throwable(parts));
    }

    public static void e(String tag, Object... parts) {
        Log.e(tag, join(parts), throwable(parts));
    }

    private static String join(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (!(part instanceof Throwable)) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    private static Throwable throwable(Object[] parts) {
        for (Object part : parts) {
            if (part instanceof Throwable) {
                return (Throwable) part;
            }
        }
        return null;
    }
}
