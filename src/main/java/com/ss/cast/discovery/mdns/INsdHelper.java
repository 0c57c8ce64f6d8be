package com.ss.cast.discovery.mdns;

/**
 * Advertises one mDNS service at a time.
 */
public interface INsdHelper {
    void registerService(NsdService service);

    void unregisterService();
}
