/*
 * Advertises one DNS-SD service and browses one service type at a time over NsdManager, reporting
 * every outcome to the NsdListener. Registering or starting discovery first tears down the
 * previous registration or browse, so only one listener of each kind is live. Each found service
 * is reported unresolved, then resolved one at a time. resolve and resolveNext share a resolving
 * flag and a queue, both guarded by one lock. When the context is null, each start call reports
 * error -1 instead.
 */
package com.ss.cast.discovery.mdns;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import java.util.ArrayDeque;
import java.util.Map;

/**
 * INsdHelper over Android's NsdManager; results go to the NsdListener.
 */
public class NsdHelper implements INsdHelper {
    /**
     * Null when the helper was built without a context.
     */
    private final NsdManager manager;
    private final NsdListener listener;
    private NsdManager.RegistrationListener registration;
    private NsdManager.DiscoveryListener discovery;
    // NsdManager resolves one service at a time, so found services wait here for their turn.
    private final ArrayDeque<NsdServiceInfo> pendingResolves = new ArrayDeque<>();
    private boolean resolving;

    public NsdHelper(Context context, NsdListener listener) {
        this.manager = context == null ? null : (NsdManager) context.getSystemService(Context.NSD_SERVICE);
        this.listener = listener;
    }

    public void registerService(final NsdService service) {
        if (manager == null) {
            listener.onNsdError(service.getName(), -1, "no NSD service");
            return;
        }
        unregisterService();
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(service.getName());
        info.setServiceType(service.getType());
        info.setPort(service.getPort());
        if (service.getAttributes() != null) {
            for (Map.Entry<String, byte[]> entry : service.getAttributes().entrySet()) {
                // The bytes become text in the platform's default charset.
                info.setAttribute(entry.getKey(), new String(entry.getValue()));
            }
        }
        registration = new NsdManager.RegistrationListener() {
            public void onRegistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
                listener.onNsdError(service.getName(), errorCode, "register failed");
            }

            public void onUnregistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
                listener.onNsdError(service.getName(), errorCode, "unregister failed");
            }

            public void onServiceRegistered(NsdServiceInfo serviceInfo) {
                // Reports the name the system registered, which can differ from the one asked for
                // when that name was already taken.
                listener.onNsdRegistered(new NsdService(serviceInfo.getServiceName(), service.getType(), service.getPort(), service.getAttributes()));
            }

            public void onServiceUnregistered(NsdServiceInfo serviceInfo) {
                listener.onNsdUnRegistered(service);
            }
        };
        manager.registerService(info, NsdManager.PROTOCOL_DNS_SD, registration);
    }

    public void unregisterService() {
        if (manager != null && registration != null) {
            // Unregistering is asynchronous; its outcome arrives on the old listener, which still
            // reports the service it was built for.
            manager.unregisterService(registration);
        }
        registration = null;
    }

    public void startDiscovery(String serviceType) {
        if (manager == null) {
            listener.onNsdError(serviceType, -1, "no NSD service");
            return;
        }
        stopDiscovery();
        discovery = new NsdManager.DiscoveryListener() {
            public void onStartDiscoveryFailed(String type, int errorCode) {
                listener.onNsdError(type, errorCode, "start discovery failed");
            }

            public void onStopDiscoveryFailed(String type, int errorCode) {
                listener.onNsdError(type, errorCode, "stop discovery failed");
            }

            public void onDiscoveryStarted(String type) {
            }

            public void onDiscoveryStopped(String type) {
                listener.onNsdDiscoveryFinished();
            }

            public void onServiceFound(NsdServiceInfo serviceInfo) {
                // The found service has no attributes or host yet; those come with the resolved
                // report.
                listener.onNsdServiceFound(new NsdService(serviceInfo.getServiceName(), serviceInfo.getServiceType(), serviceInfo.getPort(), null));
                resolve(serviceInfo);
            }

            public void onServiceLost(NsdServiceInfo serviceInfo) {
                listener.onNsdServiceLost(new NsdService(serviceInfo.getServiceName(), serviceInfo.getServiceType(), serviceInfo.getPort(), null));
            }
        };
        manager.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, discovery);
    }

    public void stopDiscovery() {
        if (manager != null && discovery != null) {
            manager.stopServiceDiscovery(discovery);
        }
        discovery = null;
        // Queued services are dropped, so none from the old browse get resolved.
        synchronized (pendingResolves) {
            pendingResolves.clear();
        }
    }

    private void resolve(NsdServiceInfo serviceInfo) {
        synchronized (pendingResolves) {
            // One resolve is already in flight, so this one waits. For example, if three services
            // are found at once, the first resolves and the other two queue in order.
            if (resolving) {
                pendingResolves.add(serviceInfo);
                return;
            }
            resolving = true;
        }
        // Called outside the lock, so the callback's resolveNext can take the lock.
        manager.resolveService(serviceInfo, new NsdManager.ResolveListener() {
            public void onResolveFailed(NsdServiceInfo info, int errorCode) {
                listener.onNsdError(info.getServiceName(), errorCode, "resolve failed");
                // A failed resolve still frees the slot, so the queue keeps moving.
                resolveNext();
            }

            public void onServiceResolved(NsdServiceInfo info) {
                // getHost can be null; then hostIp is null too.
                String hostIp = info.getHost() == null ? null : info.getHost().getHostAddress();
                listener.onNsdServiceResolved(new NsdService(info.getServiceName(), info.getServiceType(), info.getPort(), info.getAttributes(), hostIp));
                resolveNext();
            }
        });
    }

    private void resolveNext() {
        NsdServiceInfo next;
        synchronized (pendingResolves) {
            // Clearing the flag and taking the next entry in one locked step stops a new find from
            // slipping in between and starting a second resolve.
            resolving = false;
            next = pendingResolves.poll();
        }
        if (next != null) {
            // resolve sets the flag again, or queues next if another find got there first.
            resolve(next);
        }
    }
}
