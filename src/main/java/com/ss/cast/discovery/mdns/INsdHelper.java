package com.ss.cast.discovery.mdns;

/**
 * Advertises one mDNS service at a time, and browses for one service type at a time.
 */
public interface INsdHelper {
    void registerService(NsdService service);

    void unregisterService();

    void startDiscovery(String serviceType);

    void stopDiscovery();
}
