package app.download.connection;

/**
 * Settings of pre-opened download connections.
 */
public final class ConnectionPool {
    /** A connection older than this is no longer reused. */
    public static long expireTimeMs = 10_000L;

    private ConnectionPool() {
    }
}
