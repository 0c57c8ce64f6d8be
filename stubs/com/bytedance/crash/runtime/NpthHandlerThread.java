// Stand-in for the crash SDK: its default background thread, made on first use.
package com.bytedance.crash.runtime;

public final class NpthHandlerThread {
    private static volatile ThreadWithHandler sDefault;

    private NpthHandlerThread() {
    }

    public static ThreadWithHandler getDefaultHandler() {
        if (sDefault == null) {
            synchronized (NpthHandlerThread.class) {
                if (sDefault == null) {
                    sDefault = new ThreadWithHandler("npth-default");
                }
            }
        }
        return sDefault;
    }
}
