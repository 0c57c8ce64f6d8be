// Stand-in for the maker's shared thread pools: an IO pool and a normal pool of the JDK.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TTExecutors {
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static final ExecutorService NORMAL = Executors.newFixedThreadPool(4);

    private TTExecutors() {
    }

    public static ExecutorService getIOThreadPool() {
        return IO;
    }

    public static ExecutorService getNormalExecutor() {
        return NORMAL;
    }
}
