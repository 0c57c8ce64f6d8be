/*
 * Opens one CastSSDPSearchResponseSocket for each local address: the ones given at construction,
 * or otherwise every address HostInterface reports. Only the sockets that bound are kept. start
 * gives each socket a reader thread that hands each reply to the control point set at that moment,
 * and post sends one request from all sockets. The order is open, start, then stop and close. An
 * interrupt alone does not wake a thread blocked in receive, but closing its socket makes receive
 * throw, which ends the thread.
 */
package com.ss.cast.discovery.ssdp;

import com.byted.cast.common.ContextManager;
import com.byted.cast.linkcommon.cybergarage.cast.CastSSDPPacket;
import com.byted.cast.linkcommon.cybergarage.http.HTTPRequest;
import com.byted.cast.linkcommon.cybergarage.net.HostInterface;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * One search socket per local address: sends M-SEARCH to the SSDP group and hands each unicast
 * reply to the control point.
 */
public class CastSSDPSearchResponseSocketList extends Vector<CastSSDPSearchResponseSocket> {
    private static final String GROUP = "239.250.250.250";
    private final ContextManager.CastContext castContext;
    private final InetAddress[] binds;
    private final List<Thread> threads = new ArrayList<>();
    private CastControlPoint controlPoint;

    public CastSSDPSearchResponseSocketList(ContextManager.CastContext context, InetAddress[] binds) {
        this.castContext = context;
        this.binds = binds;
    }

    public void setControlPoint(CastControlPoint controlPoint) {
        this.controlPoint = controlPoint;
    }

    public boolean open(int port) {
        List<String> addrs = new ArrayList<>();
        if (binds != null) {
            for (InetAddress a : binds) {
                addrs.add(a.getHostAddress());
            }
        } else {
            addrs.addAll(HostInterface.getHostAddresses());
        }
        for (String addr : addrs) {
            CastSSDPSearchResponseSocket socket = new CastSSDPSearchResponseSocket(castContext);
            // A socket that fails to bind is dropped, so open reports success when at least one
            // address bound. An empty binds array gives false.
            if (socket.open(port, addr)) {
                add(socket);
            }
        }
        return !isEmpty();
    }

    public void start() {
        for (CastSSDPSearchResponseSocket socket : this) {
            Thread t = new Thread(() -> {
                try {
                    while (!Thread.currentThread().isInterrupted()) {
                        CastSSDPPacket packet = socket.receive();
                        if (packet == null || Thread.currentThread().isInterrupted()) {
                            return;
                        }
                        // Read for each packet, so a later setControlPoint reaches threads already
                        // running. With no control point set, the reply is dropped.
                        CastControlPoint cp = controlPoint;
                        if (cp != null) {
                            cp.searchResponseReceived(packet);
                        }
                    }
                } catch (IOException e) {
                    // a closed socket ends the thread
                }
            }, "CastSSDPSearchResponseSocket");
            threads.add(t);
            t.start();
        }
    }

    public void stop() {
        for (Thread t : threads) {
            t.interrupt();
        }
        threads.clear();
    }

    public void close() {
        for (CastSSDPSearchResponseSocket socket : this) {
            socket.close();
        }
    }

    public void post(HTTPRequest request, boolean broadcast) {
        String target = broadcast ? "255.255.255.255" : GROUP;
        // The Host header is set once to the chosen target, and then the same request goes out
        // from every socket. A failed send on one socket does not stop the others. broadcast picks
        // the broadcast address instead of GROUP.
        request.setHost(target, 1900);
        for (CastSSDPSearchResponseSocket socket : this) {
            socket.post(target, 1900, request);
        }
    }
}
