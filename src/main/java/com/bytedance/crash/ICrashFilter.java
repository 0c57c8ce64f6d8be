package com.bytedance.crash;

/** Decides whether a crash is reported. */
public interface ICrashFilter {
    boolean onJavaCrashFilter(Throwable throwable, Thread thread);
}
