/*
 * Wraps one UDP socket bound to one local address. open binds it, post sends an HTTPPacket as
 * UTF-8 text to a host and port, and receive blocks for the next datagram and wraps it as a
 * CastSSDPPacket. After close the field is null, so post returns false and receive returns null
 * instead of touching a dead socket.
 */
package com.ss.cast.discovery.ssdp;

import com.byted.cast.common.ContextManager;
import com.byted.cast.linkcommon.cybergarage.cast.CastSSDPPacket;
import com.byted.cast.linkcommon.cybergarage.http.HTTPPacket;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * A unicast UDP socket that sends M-SEARCH requests or search answers and reads the replies.
 */
public class CastSSDPSearchResponseSocket {
    protected final ContextManager.CastContext castContext;
    private DatagramSocket socket;

    public CastSSDPSearchResponseSocket(ContextManager.CastContext context) {
        this.castContext = context;
    }

    public boolean open() {
        return open(0, null);
    }

    public boolean open(int port, String bindAddr) {
        try {
            // Created unbound so that reuse-address can be set before bind. A null bindAddr binds
            // the wildcard address, and port 0 lets the system pick a free port.
            socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(bindAddr == null ? null : InetAddress.getByName(bindAddr), port));
            return true;
        } catch (IOException e) {
            close();
            return false;
        }
    }

    public boolean close() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
        return true;
    }

    public boolean post(String addr, int port, HTTPPacket packet) {
        // Read once into a local so that a close on another thread cannot null the field between
        // the check and the send.
        DatagramSocket s = socket;
        if (s == null) {
            return false;
        }
        try {
            byte[] data = packet.toString().getBytes(StandardCharsets.UTF_8);
            s.send(new DatagramPacket(data, data.length, InetAddress.getByName(addr), port));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Blocks for the next reply; null when the socket is closed. */
    public CastSSDPPacket receive() throws IOException {
        DatagramSocket s = socket;
        if (s == null) {
            return null;
        }
        // A reply longer than 1024 bytes is cut to the buffer length by DatagramSocket.
        byte[] buf = new byte[1024];
        DatagramPacket packet = new DatagramPacket(buf, buf.length);
        s.receive(packet);
        return new CastSSDPPacket(packet);
    }
}
