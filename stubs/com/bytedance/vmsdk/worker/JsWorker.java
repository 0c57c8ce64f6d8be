// Stand-in for the vmsdk JS worker: there is no JS engine; initialize only records that it ran.
package com.bytedance.vmsdk.worker;

public class JsWorker {
    private static volatile boolean initialized;

    public static void initialize() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
