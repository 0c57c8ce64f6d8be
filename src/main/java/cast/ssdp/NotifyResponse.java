/*
 * Builds HTTP/1.1 replies that carry the same device-description headers as NotifyRequest. It also
 * renders itself as the text sent on the wire. Subclasses such as OkResponse supply the status
 * code.
 */
package cast.ssdp;

import com.byted.cast.common.ContextManager;
import com.byted.cast.linkcommon.cybergarage.http.HTTPResponse;

public class NotifyResponse extends HTTPResponse {
    public NotifyResponse(ContextManager.CastContext context) {
        super(context);
        setVersion("1.1");
    }

    /**
     * The text is the status line, then every header, then one extra CRLF that ends the header
     * block. No body is appended, so the reply is headers only.
     */
    public String getResponseString() {
        StringBuffer sb = new StringBuffer();
        sb.append(getStatusLineString());
        sb.append(getHeaderString());
        sb.append("\r\n");
        return sb.toString();
    }

    public void setDeviceId(String deviceId) {
        setHeader("DEVICEID", deviceId);
    }

    public void setIp(String ip) {
        setHeader("IP", ip);
    }

    public void setPort(String port) {
        setHeader("PORT", port);
    }

    public void setProtocol(String protocol) {
        setHeader("PROTOCOL", protocol);
    }

    public void setProtocolVersion(String protocolVersion) {
        setHeader("PROTOCOLVERSION", protocolVersion);
    }

    public void setService(String service) {
        setHeader("SERVICE", service);
    }

    public void setSinkVersion(String sinkVersion) {
        setHeader("SINKVERSION", sinkVersion);
    }

    public void setMyName(String myName) {
        setHeader("MYNAME", myName);
    }
}
