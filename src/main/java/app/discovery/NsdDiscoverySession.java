/*
 * Wraps Android's NsdManager. start registers a single discovery listener for the DNS-SD type
 * SERVICE_TYPE. Each found service whose name is in snList is resolved, and each resolved host is
 * passed to the DiscoveryListener as service name, host address and port. The service name is used
 * as the SN, so snList must hold names exactly as advertised. Start, stop and resolve failures are
 * only logged.
 */
package app.discovery;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.bytedance.android.standard.tools.logging.Logger;

import app.discovery.listener.DiscoveryListener;

import java.util.List;

/**
 * Browses the LAN for the headsets' service; a service named after a bound SN is resolved and its
 * address handed to the listener.
 */
public final class NsdDiscoverySession {
    private static final String TAG = "NsdDiscoverySession";
    public static final String SERVICE_TYPE = "_hmd._tcp.";

    public final NsdManager nsdManager;
    public NsdManager.DiscoveryListener discoveryListener;
    private final DiscoveryListener listener;
    private final List<String> snList;

    public NsdDiscoverySession(Context context, DiscoveryListener listener, boolean https, List<String> snList) {
        this.nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
        this.listener = listener;
        this.snList = snList;
    }

    public void start() {
        // Returns when NSD is unavailable or discovery already runs, so a second start doesn't
        // register another listener.
        if (nsdManager == null || discoveryListener != null) return;
        discoveryListener = new NsdManager.DiscoveryListener() {
            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                Logger.e(TAG, "start failed " + errorCode);
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                Logger.e(TAG, "stop failed " + errorCode);
            }

            @Override
            public void onDiscoveryStarted(String serviceType) {
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
            }

            @Override
            public void onServiceFound(NsdServiceInfo info) {
                // List.contains compares with equals, so only an exact name match is resolved;
                // other services on the LAN are ignored.
                if (snList.contains(info.getServiceName())) resolve(info);
            }

            @Override
            public void onServiceLost(NsdServiceInfo info) {
            }
        };
        try {
            nsdManager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener);
        } catch (Exception e) {
            Logger.e(TAG, "discoverServices failed", e);
            // Clearing the listener after a failed start lets a later start try again.
            discoveryListener = null;
        }
    }

    private void resolve(NsdServiceInfo found) {
        nsdManager.resolveService(found, new NsdManager.ResolveListener() {
            @Override
            public void onResolveFailed(NsdServiceInfo info, int errorCode) {
                Logger.e(TAG, "resolve failed " + errorCode);
            }

            @Override
            public void onServiceResolved(NsdServiceInfo info) {
                // A resolve without a host is dropped instead of reporting a null address.
                if (info.getHost() != null) {
                    listener.onDeviceFound(info.getServiceName(), info.getHost().getHostAddress(), info.getPort());
                }
            }
        });
    }
}
