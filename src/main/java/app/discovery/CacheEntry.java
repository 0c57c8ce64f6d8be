package app.discovery;

/**
 * Last known LAN address of one headset. state: 0 not polled yet, 1 reachable, 2 unreachable.
 */
public final class CacheEntry {
    public final String sn;
    public String ip;
    public int port;
    public int state;

    public CacheEntry(String sn) {
        this.sn = sn;
    }
}
