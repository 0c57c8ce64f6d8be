package app.discovery.listener;

/**
 * Hears where a headset was found on the LAN, and whether a poll reached it.
 */
public interface DiscoveryListener {

    default void onDeviceFound(String sn, String ip, int port) {
    }

    default void onReachableChanged(String sn, boolean reachable) {
    }
}
