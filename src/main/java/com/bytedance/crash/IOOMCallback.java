package com.bytedance.crash;

/** Told of an out-of-memory crash. */
public interface IOOMCallback {
    void onCrash(CrashType type, Throwable throwable, Thread thread, long time);
}
