// Stand-in for the maker's network library: a task that its task manager runs after a delay, then every period ms (0: once).
package com.bytedance.frameworks.baselib.network.asynctask;

public abstract class NetworkAsyncTask implements Runnable {
    final long delayMs;
    final long periodMs;

    public NetworkAsyncTask(long delayMs, long periodMs) {
        this.delayMs = delayMs;
        this.periodMs = periodMs;
    }
}
