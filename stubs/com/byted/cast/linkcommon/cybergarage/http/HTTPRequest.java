// Stand-in for the casting SDK's UPnP stack: a request line ("M-SEARCH * HTTP/1.1") with headers.
package com.byted.cast.linkcommon.cybergarage.http;

import com.byted.cast.common.ContextManager;

public class HTTPRequest extends HTTPPacket {
    private String method = "GET";
    private String uri = "*";

    public HTTPRequest(ContextManager.CastContext context) {
        super(context);
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setURI(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return method + " " + uri + " HTTP/" + getVersion() + "\r\n" + getHeaderString() + "\r\n";
    }
}
