// Stand-in for the casting SDK's UPnP stack: an HTTP-over-UDP message (version, headers in order, first line).
package com.byted.cast.linkcommon.cybergarage.http;

import com.byted.cast.common.ContextManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class HTTPPacket {
    protected final ContextManager.CastContext castContext;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String version = "1.1";

    public HTTPPacket(ContextManager.CastContext context) {
        this.castContext = context;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public String getHeaderValue(String name) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    public void setHost(String host, int port) {
        setHeader("HOST", (host.indexOf(':') >= 0 ? "[" + host + "]" : host) + ":" + port);
    }

    public String getHeaderString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            sb.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        }
        return sb.toString();
    }
}
