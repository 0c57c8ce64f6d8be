package gardalor.nsd;

/**
 * Stops the sink's mDNS service on the GardaLor thread.
 */
public class CacheEntry implements Runnable {
    private final NsdServer server;

    public CacheEntry(NsdServer server) {
        this.server = server;
    }

    public void run() {
        if (server.nsdHelper != null) {
            server.nsdHelper.unregisterService();
        }
    }
}
