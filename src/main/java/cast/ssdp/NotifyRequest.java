/*
 * Builds SSDP NOTIFY requests with the request line "NOTIFY * HTTP/1.1" and custom
 * device-description headers. Each setter writes one named header onto the inherited request, so
 * callers set only the fields they need before sending it through NotifySocket.
 */
package cast.ssdp;

import com.byted.cast.common.ContextManager;

public class NotifyRequest extends SsdpRequest {
    public NotifyRequest(ContextManager.CastContext context) {
        super(context);
        // NOTIFY is addressed to no resource, so the URI is the asterisk form.
        setMethod("NOTIFY");
        setURI("*");
    }

    public void setProtocolVersion(String protocolVersion) {
        setHeader("PROTOCOLVERSION", protocolVersion);
    }

    public void setSinkVersion(String sinkVersion) {
        setHeader("SINKVERSION", sinkVersion);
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

    public void setService(String service) {
        setHeader("SERVICE", service);
    }

    public void setMyName(String myName) {
        setHeader("MYNAME", myName);
    }

    /**
     * NTS carries the notification subtype, and only NotifyRequest exposes it; the response types
     * have no NTS setter.
     */
    public void setNts(String nts) {
        setHeader("NTS", nts);
    }
}
