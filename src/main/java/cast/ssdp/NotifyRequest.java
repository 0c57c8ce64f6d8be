package cast.ssdp;

import com.byted.cast.common.ContextManager;

/**
 * SSDP NOTIFY announcement; each setter below writes one custom header of the same name.
 */
public class NotifyRequest extends SsdpRequest {
    public NotifyRequest(ContextManager.CastContext context) {
        super(context);
        // Method NOTIFY with request target "*" addresses the network as a whole rather than a
        // resource.
        setMethod("NOTIFY");
        setURI("*");
    }

    public void setProtocolVersion(String str) {
        setHeader("PROTOCOLVERSION", str);
    }

    public void setSinkVersion(String str) {
        setHeader("SINKVERSION", str);
    }

    public void setDeviceId(String str) {
        setHeader("DEVICEID", str);
    }

    public void setIp(String str) {
        setHeader("IP", str);
    }

    public void setPort(String str) {
        setHeader("PORT", str);
    }

    public void setProtocol(String str) {
        setHeader("PROTOCOL", str);
    }

    public void setService(String str) {
        setHeader("SERVICE", str);
    }

    public void setMyName(String str) {
        setHeader("MYNAME", str);
    }

    public void setNts(String str) {
        setHeader("NTS", str);
    }
}
