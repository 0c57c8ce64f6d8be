// Stand-in for the casting SDK's UPnP stack: a UDP multicast socket that joins an SSDP group and sends/receives packets.
package com.byted.cast.linkcommon.cybergarage.upnp.ssdp;

import com.byted.cast.common.ContextManager;
import com.byted.cast.linkcommon.cybergarage.cast.CastSSDPPacket;
import com.byted.cast.linkcommon.cybergarage.http.HTTPRequest;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;

/**
 * Joins one multicast group for receiving. Each post opens a short-lived socket, bound to the
 * given address on an ephemeral port, and sends to the stored group, so open or
 * setMulticastInetAddress must come first or post returns false. DatagramPacket cuts any received
 * datagram longer than 1024 bytes to that size.
 */
public class HTTPMUSocket {
    protected final ContextManager.CastContext castContext;
    private MulticastSocket socket;
    private InetSocketAddress group;
    private NetworkInterface netIf;
    private String bindAddr;

    public HTTPMUSocket(ContextManager.CastContext context) {
        this.castContext = context;
    }

    /** Joins the group on the interface that holds bindAddr (all interfaces when it has none). */
    public boolean open(String addr, int port, String bindAddr) {
        try {
            this.bindAddr = bindAddr;
            setMulticastInetAddress(addr, port);
            socket = new MulticastSocket(null);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(port));
            netIf = bindAddr == null ? null : NetworkInterface.getByInetAddress(InetAddress.getByName(bindAddr));
            socket.joinGroup(group, netIf);
            return true;
        } catch (Exception e) {
            close();
            return false;
        }
    }

    public boolean close() {
        if (socket == null) {
            return true;
        }
        try {
            if (group != null) {
                socket.leaveGroup(group, netIf);
            }
        } catch (Exception ignored) {
        }
        socket.close();
        socket = null;
        return true;
    }

    public void setMulticastInetAddress(String addr, int port) {
        group = new InetSocketAddress(addr, port);
    }

    public InetAddress getMulticastInetAddress() {
        return group == null ? null : group.getAddress();
    }

    public String getMulticastAddress() {
        return group == null ? "" : group.getAddress().getHostAddress();
    }

    public int getMulticastPort() {
        return group == null ? 0 : group.getPort();
    }

    public String getLocalAddress() {
        return bindAddr == null ? "" : bindAddr;
    }

    public int getLocalPort() {
        return socket == null ? 0 : socket.getLocalPort();
    }

    /** Sends the request to the stored destination from a socket bound to bindAddr; ttl 0 keeps the default. */
    public boolean post(HTTPRequest request, String bindAddr, int ttl) {
        return send(request, bindAddr, ttl, false);
    }

    public boolean postWithBroadcast(HTTPRequest request, String bindAddr, int ttl) {
        return send(request, bindAddr, ttl, true);
    }

    private boolean send(HTTPRequest request, String bindAddr, int ttl, boolean broadcast) {
        try (MulticastSocket out = new MulticastSocket(null)) {
            out.bind(new InetSocketAddress(bindAddr == null ? null : InetAddress.getByName(bindAddr), 0));
            out.setBroadcast(broadcast);
            if (ttl > 0) {
                out.setTimeToLive(ttl);
            }
            byte[] data = request.toString().getBytes(StandardCharsets.UTF_8);
            out.send(new DatagramPacket(data, data.length, group));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Blocks for the next datagram; null when the socket is not open. */
    public CastSSDPPacket receiveBDLink() throws IOException {
        MulticastSocket s = socket;
        if (s == null) {
            return null;
        }
        byte[] buf = new byte[1024];
        DatagramPacket packet = new DatagramPacket(buf, buf.length);
        s.receive(packet);
        return new CastSSDPPacket(packet);
    }
}
