/*
 * Process-wide cache of per-SN LAN addresses and reachability, created lazily by getInstance and
 * written by DiscoveryEventAdapter with NSD results and by SnPollRunnable with poll results. Each
 * method here reads or writes entryMap while holding the lock on the map itself. Entries are
 * created on first write and this class never removes them. getEntry hands out the cached
 * CacheEntry itself, not a copy.
 */
package app.discovery;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Where each bound headset is on the LAN: the address the server reports or NSD resolves, and
 * whether the per-SN poll reached it.
 */
public final class DiscoveryManager {
    private static DiscoveryManager instance;

    public final Context context;
    public final Map<String, SnDiscoveryTask> snTasks = new HashMap<>();
    public final Map<String, CacheEntry> entryMap = new HashMap<>();
    public NsdDiscoverySession nsdSession;

    private DiscoveryManager(Context context) {
        this.context = context;
    }

    public static synchronized DiscoveryManager getInstance(Context context) {
        if (instance == null) {
            // Stores the application context when one exists, so the singleton doesn't hold an
            // activity; the first caller's context is kept and later ones are ignored.
            instance = new DiscoveryManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /**
     * Callers must already hold the entryMap lock; an unknown SN gets a new entry whose state
     * starts at 0.
     */
    private CacheEntry entry(String sn) {
        CacheEntry entry = entryMap.get(sn);
        if (entry == null) {
            entry = new CacheEntry(sn);
            entryMap.put(sn, entry);
        }
        return entry;
    }

    /** An empty ip or a zero port keeps what is known already. */
    public void updateDevice(String sn, String ip, int port) {
        synchronized (entryMap) {
            CacheEntry entry = entry(sn);
            if (!TextUtils.isEmpty(ip)) entry.ip = ip;
            if (port != 0) entry.port = port;
        }
    }

    public void setReachable(String sn, boolean reachable) {
        synchronized (entryMap) {
            // 1 means the TCP connect succeeded, 2 that it failed.
            entry(sn).state = reachable ? 1 : 2;
        }
    }

    public CacheEntry getEntry(String sn) {
        synchronized (entryMap) {
            return entryMap.get(sn);
        }
    }

    public String getIp(String sn) {
        CacheEntry entry = getEntry(sn);
        // null here, like 0 from getPort, means nothing is known for that SN yet.
        return entry == null ? null : entry.ip;
    }

    public int getPort(String sn) {
        CacheEntry entry = getEntry(sn);
        return entry == null ? 0 : entry.port;
    }
}
