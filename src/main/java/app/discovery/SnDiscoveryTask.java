/*
 * Per-SN poll state: the SN, listener and context that SnPollRunnable reads on each run, plus the
 * scheduler and the future of the repeating schedule. Both start null and are set by whoever
 * schedules the poll.
 */
package app.discovery;

import android.content.Context;

import app.discovery.listener.DiscoveryListener;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * The repeating reachability poll of one SN; DeviceManager owns its executor and future.
 */
public final class SnDiscoveryTask {
    public final String sn;
    public final DiscoveryListener listener;
    public final boolean https;
    public final Context context;
    public ScheduledExecutorService executor;
    public ScheduledFuture future;

    public SnDiscoveryTask(String sn, DiscoveryListener listener, boolean https, Context context) {
        this.sn = sn;
        this.listener = listener;
        this.https = https;
        this.context = context;
    }
}
