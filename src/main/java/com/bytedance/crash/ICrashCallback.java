package com.bytedance.crash;

/** Told of each crash of the types it was registered for, before the process goes down. */
public interface ICrashCallback {
    void onCrash(CrashType type, String message, Thread thread);
}
