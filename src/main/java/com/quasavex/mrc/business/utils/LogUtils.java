/*
 * Forwards debug and error messages to a shared logger under the single tag MRC_android. Each call
 * site passes its class name, but only dPico puts it into the logged text.
 */
package com.quasavex.mrc.business.utils;

import com.bytedance.android.standard.tools.logging.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class LogUtils {
    public static final String MRC_LOG_TAG = "MRC_android";
    public static final LogUtils INSTANCE = new LogUtils();
    /**
     * This is static, so the instance getter and setter change one flag shared by every caller.
     */
    private static boolean toLogcat = true;

    public boolean getToLogcat() {
        return toLogcat;
    }

    public void setToLogcat(boolean value) {
        toLogcat = value;
    }

    private LogUtils() {
    }


    public static void dPico(String clazzName, String msg) {
        Intrinsics.checkNotNullParameter(clazzName, "clazzName");

        Logger.d(MRC_LOG_TAG, "[pico]" + clazzName + ": " + msg);
    }

    public static void d(String clazzName, String msg) {
        Intrinsics.checkNotNullParameter(clazzName, "clazzName");
        // String.valueOf turns a null message into the text "null". A null clazzName throws from
        // the parameter check before anything is logged.
        Logger.d(MRC_LOG_TAG, String.valueOf(msg));
        if (toLogcat) {
        }
    }

    /**
     * 使用对象打印log
     */

    public static void testD(Object obj, String msg) {
        Intrinsics.checkNotNullParameter(obj, "obj");
        Logger.d(MRC_LOG_TAG, String.valueOf(msg));
        if (toLogcat) {
            String className = obj.getClass().getName();
        }
    }

    public static void e(String clazzName, String msg) {
        Intrinsics.checkNotNullParameter(clazzName, "clazzName");
        Logger.e(MRC_LOG_TAG, String.valueOf(msg));
        if (toLogcat) {
        }
    }
}
