// Stand-in for the maker's platform thread pools: the IO pool of the JDK.
package com.bytedance.platform.godzilla.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PlatformThreadPool {
    private static final ExecutorService IO = Executors.newCachedThreadPool();

    private PlatformThreadPool() {
    }

    public static ExecutorService getIOThreadPool() {
        return IO;
    }
}
