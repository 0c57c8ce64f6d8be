package com.ss.cast.discovery.mdns;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import java.util.Map;

/**
 * INsdHelper over Android's NsdManager; results go to the NsdListener.
 */
public class NsdHelper implements INsdHelper {
    private final NsdManager manager;
    private final NsdListener listener;
    private NsdManager.RegistrationListener registration;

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
            manager.unregisterService(registration);
        }
        registration = null;
    }
}
