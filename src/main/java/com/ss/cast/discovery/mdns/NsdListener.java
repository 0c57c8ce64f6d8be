package com.ss.cast.discovery.mdns;

/**
 * Callbacks of an mDNS helper, for both advertising and browsing.
 */
public interface NsdListener {
    void onNsdServiceLost(NsdService nsdService);

    void onNsdRegistered(NsdService nsdService);

    void onNsdUnRegistered(NsdService nsdService);

    void onNsdError(String s, int errorId, String errorInfo);

    void onNsdDiscoveryFinished();

    void onNsdServiceResolved(NsdService service);

    void onNsdServiceFound(NsdService service);
}
