// Stand-in for the crash SDK: collects the crash files of earlier runs for upload; the stand-in's Npth writes none, so a collect only ends the scan.
package com.bytedance.crash.runtime;

public final class CrashFileCollector {
    private static final CrashFileCollector INSTANCE = new CrashFileCollector();
    private volatile boolean uploadEnd;

    public static CrashFileCollector getInst() {
        return INSTANCE;
    }

    public void collect(boolean networkAvailable) {
        uploadEnd = true;
    }

    public boolean isUploadEnd() {
        return uploadEnd;
    }
}
