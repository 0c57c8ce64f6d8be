package com.ss.cast.discovery.mdns;

import java.util.Map;

/**
 * One mDNS service: its name, type, port and TXT attributes.
 */
public class NsdService {
    private String name;
    private final String type;
    private final int port;
    private final Map<String, byte[]> attributes;
    private String hostIp;

    public NsdService(String name, String type, int port, Map<String, byte[]> attributes) {
        this.name = name;
        this.type = type;
        this.port = port;
        this.attributes = attributes;
    }

    public NsdService(String name, String type, int port, Map<String, byte[]> attributes, String hostIp) {
        this(name, type, port, attributes);
        this.hostIp = hostIp;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getPort() {
        return port;
    }

    public Map<String, byte[]> getAttributes() {
        return attributes;
    }

    /**
     * The resolved host address; null for a service that was only registered or found.
     */
    public String getHostIp() {
        return hostIp;
    }

    @Override
    public String toString() {
        return "NsdService{name=" + name + ", type=" + type + ", host=" + hostIp + ", port=" + port + "}";
    }
}
