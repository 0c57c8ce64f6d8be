// Stand-in for the casting SDK's UPnP stack: a status line ("HTTP/1.1 200 OK") with headers.
package com.byted.cast.linkcommon.cybergarage.http;

import com.byted.cast.common.ContextManager;

public class HTTPResponse extends HTTPPacket {
    private int statusCode;

    public HTTPResponse(ContextManager.CastContext context) {
        super(context);
    }

    public void setStatusCode(int code) {
        this.statusCode = code;
    }

    public String getStatusLineString() {
        return "HTTP/" + getVersion() + " " + statusCode + " " + (statusCode == 200 ? "OK" : "") + "\r\n";
    }

    @Override
    public String toString() {
        return getStatusLineString() + getHeaderString() + "\r\n";
    }
}
