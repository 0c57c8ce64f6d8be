// Stand-in for the casting SDK's UPnP stack: one received SSDP datagram, its sender and the group it came to.
package com.byted.cast.linkcommon.cybergarage.cast;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

public class CastSSDPPacket {
    private final String text;
    private final InetAddress remote;
    private final int remotePort;

    public CastSSDPPacket(DatagramPacket packet) {
        this.text = new String(packet.getData(), packet.getOffset(), packet.getLength(), StandardCharsets.UTF_8);
        this.remote = packet.getAddress();
        this.remotePort = packet.getPort();
    }

    /** The address of the packet's HOST header (the group it was sent to); the sender's when it has none. */
    public InetAddress getHostInetAddress() {
        String host = getHeaderValue("HOST");
        if (host != null) {
            int colon = host.lastIndexOf(':');
            String addr = colon > 0 && host.indexOf(':') == colon ? host.substring(0, colon) : host;
            if (addr.startsWith("[")) {
                addr = addr.substring(1, addr.indexOf(']'));
            }
            try {
                return InetAddress.getByName(addr);
            } catch (Exception ignored) {
            }
        }
        return remote;
    }

    public InetAddress getRemoteInetAddress() {
        return remote;
    }

    public String getHeaderValue(String name) {
        for (String line : text.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    public String getRemoteAddress() {
        return remote == null ? "" : remote.getHostAddress();
    }

    public int getRemotePort() {
        return remotePort;
    }

    public boolean isAlive() {
        return "ssdp:alive".equals(getHeaderValue("NTS"));
    }

    public boolean isByeBye() {
        return "ssdp:byebye".equals(getHeaderValue("NTS"));
    }

    public String getProtocol() {
        return getHeaderValue("PROTOCOL");
    }

    public String getService() {
        return getHeaderValue("SERVICE");
    }

    public String getSearchTarget() {
        return getHeaderValue("SEARCHTARGET");
    }

    public String getPort() {
        return getHeaderValue("PORT");
    }

    public String getIp() {
        return getHeaderValue("IP");
    }

    public String getDeviceId() {
        return getHeaderValue("DEVICEID");
    }

    public String getMyName() {
        return getHeaderValue("MYNAME");
    }

    public String getSinkVersion() {
        return getHeaderValue("SINKVERSION");
    }

    public boolean isDiscover() {
        return "\"ssdp:discover\"".equals(getHeaderValue("MAN"));
    }

    @Override
    public String toString() {
        return text;
    }
}
