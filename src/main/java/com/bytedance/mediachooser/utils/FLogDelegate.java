/*
 * Adapts Fresco's LoggingDelegate to the app's standard Logger so Fresco's messages go to the same
 * log output. Each tag gets a "fresco:" prefix from appendPrefix. The threshold is read from
 * Logger, and setMinimumLoggingLevel ignores its argument. log() and both wtf methods are routed
 * to info and warning calls.
 */
package com.bytedance.mediachooser.utils;

import com.bytedance.android.standard.tools.logging.Logger;

import com.facebook.common.logging.LoggingDelegate;

import kotlin.jvm.internal.Intrinsics;

public final class FLogDelegate implements LoggingDelegate {
    private final String appendPrefix(String tag) {
        // A null or empty tag becomes just "fresco:"; "Pipeline" becomes "fresco:Pipeline".
        return (tag == null || tag.length() == 0) ? "fresco:" : Intrinsics.stringPlus("fresco:", tag);
    }

    @Override
    public void d(String tag, String msg) {
        Logger.d(appendPrefix(tag), msg);
    }

    @Override
    public void d(String tag, String msg, Throwable throwable) {
        Logger.d(appendPrefix(tag), msg, throwable);
    }

    @Override
    public void e(String tag, String msg) {
        Logger.e(appendPrefix(tag), msg);
    }

    @Override
    public void e(String tag, String msg, Throwable throwable) {
        Logger.e(appendPrefix(tag), msg, throwable);
    }

    public int getMinimumLoggingLevel() {
        return Logger.getLogLevel();
    }

    @Override
    public void i(String tag, String msg) {
        Logger.i(appendPrefix(tag), msg);
    }

    public void i(String tag, String msg, Throwable throwable) {
        Logger.i(appendPrefix(tag), msg, throwable);
    }

    @Override
    public boolean isLoggable(int level) {
        // A level passes when it is at or above Logger's current level.
        return (getMinimumLoggingLevel() <= level);
    }

    public void log(int priority, String tag, String msg) {
        // Sent at info level whatever the priority, which is kept in the text: priority 3 and
        // "done" log as "[log] [3] done".
        Logger.i(appendPrefix(tag), "[log] [" + priority + "] " + msg);
    }

    /**
     * Left empty, so the level can only be changed through Logger.
     */
    public void setMinimumLoggingLevel(int level) {
    }

    @Override
    public void v(String tag, String msg) {
        Logger.v(appendPrefix(tag), msg);
    }

    public void v(String tag, String msg, Throwable throwable) {
        Logger.v(appendPrefix(tag), msg, throwable);
    }

    @Override
    public void w(String tag, String msg) {
        // Warnings tagged exactly "WrappingUtils" are dropped here; the overload with a Throwable
        // logs them.
        if (!Intrinsics.areEqual("WrappingUtils", tag))
            Logger.w(appendPrefix(tag), msg);
    }

    @Override
    public void w(String tag, String msg, Throwable throwable) {
        Logger.w(appendPrefix(tag), msg, throwable);
    }

    @Override
    public void wtf(String tag, String msg) {
        // Has no separate severity and is logged as a warning.
        Logger.w(appendPrefix(tag), msg);
    }

    @Override
    public void wtf(String tag, String msg, Throwable throwable) {
        Logger.w(appendPrefix(tag), msg, throwable);
    }
}
