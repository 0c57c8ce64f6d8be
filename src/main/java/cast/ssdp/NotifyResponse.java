package cast.ssdp;

import com.byted.cast.common.ContextManager;
import com.byted.cast.linkcommon.cybergarage.http.HTTPResponse;

/**
 * Reply carrying device details in custom headers; subclasses such as OkResponse set the status.
 */
public class NotifyResponse extends HTTPResponse {
    public NotifyResponse(ContextManager.CastContext context) {
        super(context);
        setVersion("1.1");
    }

    public String getResponseString() {
        StringBuffer sb = new StringBuffer();
        sb.append(getStatusLineString());
        sb.append(getHeaderString());
        // The extra CRLF is the blank line ending the header block; no body is written.
        sb.append("\r\n");
        return sb.toString();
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

    public void setProtocolVersion(String str) {
        setHeader("PROTOCOLVERSION", str);
    }

    public void setService(String str) {
        setHeader("SERVICE", str);
    }

    public void setSinkVersion(String str) {
        setHeader("SINKVERSION", str);
    }

    public void setMyName(String str) {
        setHeader("MYNAME", str);
    }
}
