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

    public NsdService(String name, String type, int port, Map<String, byte[]> attributes) {
        this.name = name;
        this.type = type;
        this.port = port;
        this.attributes = attributes;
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

    @Override
    public String toString() {
        return "NsdService{name=" + name + ", type=" + type + ", port=" + port + "}";
    }
}
