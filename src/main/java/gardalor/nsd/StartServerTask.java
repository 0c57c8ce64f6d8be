/*
 * Sets up and registers the sink's mDNS service when run. It copies its name onto the shared
 * NsdServer, builds the server's NsdHelper on the first run and reuses it afterwards, then fills
 * the TXT attributes and registers one NsdService. The server's port, type, context, listener and
 * identity info are read when run() executes, not at construction.
 */
package gardalor.nsd;

import android.text.TextUtils;

import com.ss.cast.discovery.mdns.NsdHelper;
import com.ss.cast.discovery.mdns.NsdService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the sink's mDNS service on the GardaLor thread: name, type, invite port, protocols and
 * identity info in the TXT record.
 */
public class StartServerTask implements Runnable {
    private final NsdServer server;
    private final String serviceName;
    private final List<String> protocols;

    public StartServerTask(NsdServer server, String serviceName, List<String> protocols) {
        this.server = server;
        this.serviceName = serviceName;
        // The list is copied, so later changes by the caller do not alter what run() advertises. A
        // null list is treated as no protocols.
        this.protocols = protocols == null ? new ArrayList<String>() : new ArrayList<String>(protocols);
    }

    public void run() {
        server.serviceName = serviceName;
        // A second run keeps the existing helper and its listener rather than making another.
        if (server.nsdHelper == null) {
            server.nsdHelper = new NsdHelper(server.context, server.nsdListener);
        }
        Map<String, byte[]> attributes = new HashMap<>();
        attributes.put("portInvite", String.valueOf(server.invitePort).getBytes());
        attributes.put("protocols", TextUtils.join(",", protocols).getBytes());
        // The data attribute is left out entirely when there is no identity info.
        if (!TextUtils.isEmpty(server.identityInfo)) {
            attributes.put("data", server.identityInfo.getBytes());
        }
        server.nsdHelper.registerService(new NsdService(serviceName, server.serviceType, server.invitePort, attributes));
    }
}
