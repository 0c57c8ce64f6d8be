/*
 * Passes each NSD-resolved address to DiscoveryManager.updateDevice, which keeps the known ip or
 * port when the new one is empty or zero; reachability callbacks keep the interface's empty
 * default.
 */
package app.discovery;

import app.discovery.listener.DiscoveryListener;

/**
 * Writes what NSD resolves into the manager's cache.
 */
public final class DiscoveryEventAdapter implements DiscoveryListener {
    private final DiscoveryManager manager;

    public DiscoveryEventAdapter(DiscoveryManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDeviceFound(String sn, String ip, int port) {
        manager.updateDevice(sn, ip, port);
    }
}
