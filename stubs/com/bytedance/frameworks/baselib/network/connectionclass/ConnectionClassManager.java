// Stand-in for the maker's network library: the measured bandwidth class; the stand-in takes no samples.
package com.bytedance.frameworks.baselib.network.connectionclass;

public class ConnectionClassManager {
    private static final ConnectionClassManager INSTANCE = new ConnectionClassManager();

    public enum ConnectionQuality {
        UNKNOWN
    }

    public static ConnectionClassManager getInstance() {
        return INSTANCE;
    }

    public ConnectionQuality getCurrentBandwidthQuality() {
        return ConnectionQuality.UNKNOWN;
    }
}
