/*
 * Each run looks up the SN's cached address in DiscoveryManager and tries a TCP connect to it with
 * a 1500 ms timeout. It then stores the result with setReachable and reports it to the task's
 * listener.
 */
package app.discovery;

import android.text.TextUtils;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One poll: opens a TCP connection to the SN's known address and records whether it answered.
 */
public final class SnPollRunnable implements Runnable {
    private static final int TIMEOUT_MS = 1500;
    private final SnDiscoveryTask task;

    public SnPollRunnable(SnDiscoveryTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        DiscoveryManager manager = DiscoveryManager.getInstance(task.context);
        CacheEntry entry = manager.getEntry(task.sn);
        // Until NSD or the server has filled in both ip and port there is nothing to probe, so the
        // run changes no state and calls no listener.
        if (entry == null || TextUtils.isEmpty(entry.ip) || entry.port == 0) {
            return;
        }
        boolean reachable;
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(entry.ip, entry.port), TIMEOUT_MS);
            reachable = true;
        } catch (Exception e) {
            reachable = false;
        }
        manager.setReachable(task.sn, reachable);
        // Called on every completed run, whether or not reachability differs from the last one.
        task.listener.onReachableChanged(task.sn, reachable);
    }
}
