/*
 * Forwards log messages to the processor in the current InitParams, under a fixed tag with the
 * caller's tag prefixed to the text. Messages are dropped silently when no parameters or processor
 * are set.
 */
package com.bytedance.account.sdk.login.util;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.config.XAccountLogProcessor;

public class LogWrapper {

    private static final String TAG = "XAccount";

    private LogWrapper() {
    }

    public static void debug(String tag, String message) {
        log(3, tag, message);
    }

    public static void error(String tag, String message) {
        log(1, tag, message);
    }

    public static void info(String tag, String message) {
        log(4, tag, message);
    }

    private static void log(int level, String tag, String message) {
        InitParams initParams = InitParams.getCurrentParams();
        if (initParams == null) {
            return;
        }
        XAccountLogProcessor processor = initParams.getLogProcessor();
        if (processor == null) {
            return;
        }
        int logLevel = processor.logLevel();
        // Lower numbers are more severe: error 1, warning 2, debug 3, info 4. Example: a processor
        // level of 2 passes error and warning and drops debug and info.
        if (level > logLevel) {
            return;
        }
        processor.log(level, TAG, tag + " ---------- " + message);
    }

    public static void warning(String tag, String message) {
        log(2, tag, message);
    }

}
