// Stand-in for the maker's thread utility: runs tasks on a shared background pool.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPlus implements Runnable {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void submitRunnable(Runnable runnable) {
        POOL.execute(runnable);
    }

    /** Runs this task on the pool. */
    public void start() {
        POOL.execute(this);
    }

    @Override
    public void run() {
    }
}
